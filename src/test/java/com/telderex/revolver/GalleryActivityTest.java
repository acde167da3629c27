/*
 * Starts the gallery from the package's launch intent under Robolectric. It checks that the
 * launcher resolves to GalleryActivity and that the grid holds all 29 thumbnails. It also checks
 * that taps start the picture screen with the index and start the More wallpapers screen.
 */
package com.telderex.revolver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gallery, started through the package's launch intent. */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

	@Test
	public void launcherShowsThumbnailsThatOpenTheirPictures() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(GalleryActivity.class.getName(), launch.getComponent().getClassName());
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, launch).setup().get();

		GridView grid = gallery.findViewById(R.id.wallpapers_list);
		assertEquals(29, grid.getAdapter().getCount());
		// Child 3 is the fourth cell, which must show small_pic_4 and send index 3, not a resource
		// id.
		ImageView fourth = (ImageView) grid.getChildAt(3);
		assertEquals(R.drawable.small_pic_4, shadowOf(fourth.getDrawable()).getCreatedFromResId());
		grid.performItemClick(fourth, 3, 3);
		Intent image = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
		assertEquals(3, image.getIntExtra("image_key", -1));

		// getNextStartedActivity takes intents off a queue, so this call reads only the intent
		// started by the button.
		gallery.findViewById(R.id.more_wallpapers_button).performClick();
		Intent more = shadowOf(gallery).getNextStartedActivity();
		assertEquals(MoreWallpapersActivity.class.getName(), more.getComponent().getClassName());
	}
}
