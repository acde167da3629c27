// Stands in for the part of the host that Robolectric 4.18.1's WallpaperManager shadow needs at
// SDK 35 and that the SDK 35 android-all jar lacks.
package android.app.wallpaper;

/**
 * Left empty; the shadow only needs the class to exist.
 */
public class WallpaperDescription {
}
