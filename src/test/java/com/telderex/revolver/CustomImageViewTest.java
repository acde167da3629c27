/*
 * Checks CustomImageView's frame under Robolectric: where it starts, how it maps to picture
 * pixels, and whether it keeps its place across a restore and a picture swap. setUp sets the
 * picture before any layout, so the first layout call computes the rects and fires the listener
 * once.
 */
package com.telderex.revolver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The frame's rules. A 960x800 picture in a 600x1000 view sits at (0, 250, 600, 750);
 * the screen is 320x470, so the wallpaper is 640:470.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomImageViewTest {

	private CustomImageView mView;
	private int mInits;

	@Before
	public void setUp() {
		mView = new CustomImageView(RuntimeEnvironment.getApplication(), null);
		mView.addOnClipRectInitListener(() -> mInits++);
		mView.setImageResource(R.drawable.pic_1);
	}

	private static void assertRect(float left, float top, float right, float bottom, RectF rect) {
		assertArrayEquals(new float[] {left, top, right, bottom},
				new float[] {rect.left, rect.top, rect.right, rect.bottom}, 0.01f);
	}

	@Test
	public void frameHasWallpaperShapeAndIsCentredInPicture() {
		mView.layout(0, 0, 600, 1000);
		assertRect(0, 250, 600, 750, mView.getImageRect());
		// The 640:470 shape gives a height of 600 * 470 / 640 = 440.625, centred on y 500, so the
		// top is 279.6875.
		assertRect(0, 279.6875f, 600, 720.3125f, mView.getClipRect());
		assertEquals(1, mInits);
	}

	@Test
	public void finalRectsAreInPicturePixels() {
		mView.layout(0, 0, 600, 1000);
		// Mapping (0, 250, 600, 750) onto the 960x800 picture scales by 1.6: the top is (279.6875
		// - 250) * 1.6 = 47.5.
		assertRect(0, 47.5f, 960, 752.5f, mView.getFinalRect());
		// The portrait ratio 320:470 on a 705-high rect gives a width of 705 * 320 / 470 = 480,
		// centred on x 480.
		assertRect(240, 47.5f, 720, 752.5f, mView.getPortraitFinalRect());
		assertEquals(960 * 320 / 470f, mView.getLandscapeFinalRect().height(), 0.01);
		assertEquals(400, mView.getLandscapeFinalRect().centerY(), 0.01);
	}

	@Test
	public void frameKeepsItsPlaceInPictureWhenRestoredAndOnNewPicture() {
		mView.setSavedClipRect(10, 20, 110, 70, 0, 0, 200, 100);
		mView.layout(0, 0, 600, 1000);
		// The saved rect scales 3 across and 5 down onto (0, 250, 600, 750): left 30, top 250 + 20
		// * 5 = 350.
		assertRect(30, 350, 330, 600, mView.getClipRect());
		assertEquals(1, mInits);

		mView.setImageResource(R.drawable.back);
		assertRect(0, 200, 600, 800, mView.getImageRect());
		// The new picture fills (0, 200, 600, 800), so y scales by 600 / 500: the top is 200 + 100
		// * 1.2 = 320.
		assertRect(30, 320, 330, 620, mView.getClipRect());
	}
}
