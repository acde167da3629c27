/*
 * Drives ImageActivity under Robolectric as the gallery starts it, on index 3 (pic_4), and checks
 * its controls. These cover stepping through pictures with wrap-around, dragging the frame and
 * keeping it across rotation, and setting the cropped wallpaper directly or after a preview.
 * Sharing, saving and the store link are checked too. AsyncTask bodies run inline and each click
 * idles the main looper, so results posted back to the UI thread have landed before the asserts.
 */
package com.telderex.revolver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The wallpaper screen, opened on the 4th picture as the gallery opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

	private ActivityController<ImageActivity> mController;
	private ImageActivity mActivity;
	private CustomImageView mImageView;
	private final File mDir = new File(Environment.getExternalStorageDirectory(), "Revolver");

	@Before
	public void setUp() {
		// Runs each AsyncTask body on the calling thread, so background work finishes inside the
		// click that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		GalleryActivity gallery = Robolectric.setupActivity(GalleryActivity.class);
		GridView grid = gallery.findViewById(R.id.wallpapers_list);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		// The activity is built from the intent that the gallery queued, so its extras are exactly
		// what a real tap sends.
		mController = Robolectric.buildActivity(ImageActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
		mActivity = mController.get();
		mImageView = mActivity.findViewById(R.id.image_view);
	}

	private static int shown(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private void click(int id) {
		mActivity.findViewById(id).performClick();
		// Lets work that the click posted to the main looper, such as task results and toasts, run
		// before the caller asserts.
		shadowOf(getMainLooper()).idle();
	}

	private void drag(float dx, float dy) {
		RectF clip = mImageView.getClipRect();
		long time = SystemClock.uptimeMillis();
		// Both events carry the same time and start at the frame's centre. The move then asks for
		// a shift of dx, dy, which the view clamps to the picture.
		mImageView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, clip.centerX(), clip.centerY(), 0));
		mImageView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, clip.centerX() + dx, clip.centerY() + dy, 0));
	}

	private Bitmap wallpaper() {
		return shadowOf(WallpaperManager.getInstance(mActivity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
	}

	@Test
	public void leftAndRightWrapAround() {
		// From index 3, four steps left pass 2, 1 and 0 and wrap to 28, which is pic_29; one step
		// right wraps back to 0.
		for (int i = 0; i < 4; i++)
			click(R.id.left_button);
		assertEquals(R.drawable.pic_29, shown(mImageView));
		click(R.id.right_button);
		assertEquals(R.drawable.pic_1, shown(mImageView));
	}

	@Test
	public void dragMovesFrameToPictureEdgeAndFrameOutlivesRotation() {
		RectF start = mImageView.getClipRect();
		// A 10-pixel drag down lands in full, so the frame starts with at least that much room
		// below it.
		drag(0, 10);
		assertEquals(start.top + 10, mImageView.getClipRect().top, 0.01);
		// The oversized drag is clamped, leaving the frame flush with the picture's left and
		// bottom edges.
		drag(-1000, 1000);
		RectF image = mImageView.getImageRect();
		RectF clip = mImageView.getClipRect();
		assertEquals(image.left, clip.left, 0.01);
		assertEquals(image.bottom, clip.bottom, 0.01);

		click(R.id.right_button);
		// Switching to landscape and recreating gives the view a new size. The checks therefore
		// compare the frame's place as a fraction of the picture, since its pixel values change.
		RuntimeEnvironment.setQualifiers("+land");
		mController.recreate();
		CustomImageView rotated = mController.get().findViewById(R.id.image_view);
		shadowOf(getMainLooper()).idle();
		assertEquals(R.drawable.pic_5, shown(rotated));
		RectF newImage = rotated.getImageRect();
		RectF newClip = rotated.getClipRect();
		// Requires the picture rects to differ by more than one pixel, so matching fractions
		// cannot come from the same rect simply being kept.
		assertNotEquals(image.width(), newImage.width(), 1);
		assertEquals((clip.top - image.top) / image.height(), (newClip.top - newImage.top) / newImage.height(), 0.001);
		assertEquals(clip.width() / image.width(), newClip.width() / newImage.width(), 0.001);
	}

	@Test
	public void setCropsPictureToFrame() {
		RectF rect = mImageView.getFinalRect();
		click(R.id.set_button);
		Bitmap wallpaper = wallpaper();
		// The set bitmap is 10 pixels smaller on each axis than the frame in picture pixels, cut
		// down to whole pixels, and its first pixel matches the picture's first pixel.
		assertEquals((int) rect.width() - 10, wallpaper.getWidth());
		assertEquals((int) rect.height() - 10, wallpaper.getHeight());
		Bitmap picture = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.pic_4);
		assertEquals(picture.getPixel(0, 0), wallpaper.getPixel(0, 0));
		assertEquals(mActivity.getString(R.string.wallpaper_has_been_set), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void previewShowsCropForOrientationAndItsSetSetsWallpaper() {
		click(R.id.preview_button);
		Intent intent = shadowOf(mActivity).getNextStartedActivityForResult().intent;
		assertEquals(3, intent.getIntExtra("image_key", -1));
		// The same preview intent is built once upright and once after switching to landscape.
		// Each preview's bitmap width must match the crop that CustomImageView gives for that
		// orientation.
		PreviewActivity portrait = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		RuntimeEnvironment.setQualifiers("+land");
		PreviewActivity landscape = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		assertEquals((int) mImageView.getPortraitFinalRect().width(), previewWidth(portrait));
		assertEquals((int) mImageView.getLandscapeFinalRect().width(), previewWidth(landscape));
		assertNotEquals(previewWidth(portrait), previewWidth(landscape));

		landscape.findViewById(R.id.set_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(landscape).getResultCode());
		assertTrue(landscape.isFinishing());
		// The preview's set button only returns RESULT_OK and finishes; the wallpaper is written
		// once that result reaches ImageActivity.
		assertNull(wallpaper());
		shadowOf(mActivity).receiveResult(intent, Activity.RESULT_OK, null);
		shadowOf(getMainLooper()).idle();
		assertEquals((int) mImageView.getFinalRect().width() - 10, wallpaper().getWidth());
	}

	@Test
	public void previewOfWholePictureKeepsItsBitmap() {
		Intent intent = new Intent(mActivity, PreviewActivity.class).putExtra("image_key", 3)
				.putExtra("portrait_clip_rect_right", 960f).putExtra("portrait_clip_rect_bottom", 800f);
		PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
		ImageView view = preview.findViewById(R.id.image_view);
		assertFalse(((BitmapDrawable) view.getDrawable()).getBitmap().isRecycled());
	}

	private static int previewWidth(PreviewActivity preview) {
		ImageView view = preview.findViewById(R.id.image_view);
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void shareWritesPictureAndStartsChooser() {
		click(R.id.share_button);
		File file = new File(mDir, "share.jpg");
		// Sharing writes share.jpg into the Revolver folder on external storage and sends it as a
		// file URI through a chooser.
		assertTrue(file.length() > 0);
		Intent chooser = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareWithoutNetworkOnlyShowsToast() {
		// With no active network, sharing writes nothing, starts nothing and only shows a toast.
		shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(R.id.share_button);
		assertFalse(new File(mDir, "share.jpg").exists());
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network is not available!"));
	}

	@Test
	public void saveToSdWritesPicture() {
		shadowOf(mActivity).clickMenuItem(R.id.save_to_sd);
		// The saved file carries the picture's index, 3, in its name.
		assertTrue(new File(mDir, "pic_3.jpg").length() > 0);
		assertEquals(mActivity.getString(R.string.image_has_been_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreWallpapersOpensStorePage() {
		shadowOf(mActivity).clickMenuItem(R.id.more_wallpapers);
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", intent.getDataString());
	}
}
