/*
 * Shows one bundled image cropped to a rectangle that the launching intent gives for each screen
 * orientation, with an ad banner above it. onCreate reads the image index and both rectangles from
 * the extras, then updateImageView picks the rectangle for the current orientation, decodes, crops
 * and displays the image. The set button only returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.telderex.revolver;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class PreviewActivity extends Activity {
	
	private AdView mAdView;
	private ImageView mImageView;
	private int mImagePos;
	private RectF mPortraitClipRect;
	private RectF mLandscapeClipRect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		
		mAdView = (AdView) findViewById(R.id.ad_frame);
		
		// The index into Const.IMAGES that updateImageView uses; -1 is returned when the extra is
		// absent.
		mImagePos = getIntent().getIntExtra("image_key", -1);
		mPortraitClipRect = new RectF();
		mLandscapeClipRect = new RectF();
		// Missing coordinates default to 0, so a rectangle with no extras is empty.
		float portraitClipRectLeft = getIntent().getFloatExtra("portrait_clip_rect_left", 0f);	
		float portraitClipRectTop = getIntent().getFloatExtra("portrait_clip_rect_top", 0f);
		float portraitClipRectRight = getIntent().getFloatExtra("portrait_clip_rect_right", 0f);
		float portraitClipRectBottom = getIntent().getFloatExtra("portrait_clip_rect_bottom", 0f);
		mPortraitClipRect.set(portraitClipRectLeft, portraitClipRectTop, 
								portraitClipRectRight, portraitClipRectBottom);
		float landscapeClipRectLeft = getIntent().getFloatExtra("landscape_clip_rect_left", 0f);	
		float landscapeClipRectTop = getIntent().getFloatExtra("landscape_clip_rect_top", 0f);
		float landscapeClipRectRight = getIntent().getFloatExtra("landscape_clip_rect_right", 0f);
		float landscapeClipRectBottom = getIntent().getFloatExtra("landscape_clip_rect_bottom", 0f);
		mLandscapeClipRect.set(landscapeClipRectLeft, landscapeClipRectTop, 
								landscapeClipRectRight, landscapeClipRectBottom);
		
		mImageView = (ImageView) findViewById(R.id.image_view);
		updateImageView();
		
		Button setButton = (Button) findViewById(R.id.set_button);
		setButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				setResult(RESULT_OK);
				finish();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A fresh ad request is made each time the activity returns to the foreground.
		mAdView.loadAd(new AdRequest());
	}
	

	private void updateImageView() {
		RectF clippedRect = new RectF();
		// Any orientation other than portrait falls to the landscape rectangle.
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			clippedRect.set(mPortraitClipRect);
		} else {
			clippedRect.set(mLandscapeClipRect);
		}
		
		Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), Const.IMAGES[mImagePos]);
		// The casts truncate, so left 10.7 and right 330.2 give x 10 and width 319 (from 319.5);
		// the region must fit inside the decoded bitmap.
		Bitmap clippedBitmap = Bitmap.createBitmap(imageBitmap, 
				(int)clippedRect.left, 
				(int)clippedRect.top, 
				(int)clippedRect.width(), 
				(int)clippedRect.height());
		// createBitmap can return the source itself when nothing changes, so it is recycled only
		// when it is a separate full-size decode.
		if (imageBitmap != null && imageBitmap != clippedBitmap) {
			imageBitmap.recycle();
		}
		
		mImageView.setImageBitmap(clippedBitmap);
		
	}
	
}
