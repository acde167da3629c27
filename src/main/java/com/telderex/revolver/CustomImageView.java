package com.telderex.revolver;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the picture fitted and centred, with a frame of the wallpaper's shape over it
 * that a finger drags. The frame marks the part of the picture that becomes the wallpaper.
 */
public class CustomImageView extends ImageView {

	/**
	 * Called each time the size changes while a picture is set, after the frame is placed. It is
	 * not called from setImageResource.
	 */
	public interface OnClipRectInitListener {
		void onClipRectInit();
	}

	private final ArrayList<OnClipRectInitListener> mListeners = new ArrayList<OnClipRectInitListener>();
	private final RectF mImageRect = new RectF();
	private final RectF mClipRect = new RectF();
	/**
	 * Set by setSavedClipRect together with the picture rect it was measured in. Used once, at the
	 * next size change.
	 */
	private RectF mSavedClipRect;
	private RectF mSavedImageRect;
	/**
	 * Stays false until a size change with a picture. Until then setImageResource leaves the frame
	 * alone, since no rects are known yet.
	 */
	private boolean mClipRectInit = false;
	private float mLastX;
	private float mLastY;
	private final Paint mPaint = new Paint();

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(3);
		mPaint.setColor(Color.WHITE);
	}

	public void addOnClipRectInitListener(OnClipRectInitListener listener) {
		mListeners.add(listener);
	}

	public void setSavedClipRect(float clipLeft, float clipTop, float clipRight, float clipBottom,
			float imageLeft, float imageTop, float imageRight, float imageBottom) {
		mSavedClipRect = new RectF(clipLeft, clipTop, clipRight, clipBottom);
		mSavedImageRect = new RectF(imageLeft, imageTop, imageRight, imageBottom);
	}

	public RectF getClipRect() {
		return new RectF(mClipRect);
	}

	public RectF getImageRect() {
		return new RectF(mImageRect);
	}

	/** The frame in the picture's own pixels. */
	public RectF getFinalRect() {
		Drawable drawable = getDrawable();
		RectF rect = new RectF(mClipRect);
		// Needs a picture. For example, frame (0, 279.6875, 600, 720.3125) in image rect (0, 250,
		// 600, 750) of a 960x800 picture scales by 1.6 to (0, 47.5, 960, 752.5).
		map(rect, mImageRect, new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
		return rect;
	}

	/** The part of the final rect that the screen shows when held upright. */
	public RectF getPortraitFinalRect() {
		return fit(getFinalRect(), portraitRatio());
	}

	/** The part of the final rect that the screen shows when held on its side. */
	public RectF getLandscapeFinalRect() {
		return fit(getFinalRect(), 1 / portraitRatio());
	}

	@Override
	public void setImageResource(int resId) {
		// Copied first because updateImageRect overwrites mImageRect. The frame then keeps its
		// relative place on the new picture.
		RectF oldImageRect = new RectF(mImageRect);
		super.setImageResource(resId);
		if (mClipRectInit) {
			updateImageRect();
			map(mClipRect, oldImageRect, mImageRect);
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no picture no frame is set and listeners are not told.
		if (getDrawable() == null)
			return;
		updateImageRect();
		// A saved frame is re-placed by its position within the saved picture rect, then dropped.
		// A later size change centres a new frame and loses any drag.
		if (mSavedClipRect != null) {
			mClipRect.set(mSavedClipRect);
			map(mClipRect, mSavedImageRect, mImageRect);
			mSavedClipRect = null;
		} else {
			// For a 600x500 picture rect at 640:470 this gives width 600, height 440.625 and top
			// 250 + 29.6875.
			mClipRect.set(fit(mImageRect, wallpaperRatio()));
		}
		mClipRectInit = true;
		for (OnClipRectInitListener listener : mListeners)
			listener.onClipRectInit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - mLastX;
				float dy = event.getY() - mLastY;
				// Clamped so the frame never leaves the picture rect; a drag past an edge stops
				// with the frame on that edge.
				dx = Math.max(mImageRect.left - mClipRect.left, Math.min(mImageRect.right - mClipRect.right, dx));
				dy = Math.max(mImageRect.top - mClipRect.top, Math.min(mImageRect.bottom - mClipRect.bottom, dy));
				mClipRect.offset(dx, dy);
				invalidate();
				// fall through
			case MotionEvent.ACTION_DOWN:
				// Moves also record their point, so each move shifts by the distance from the last
				// event.
				mLastX = event.getX();
				mLastY = event.getY();
		}
		// True for every event, so the view keeps getting the moves after a down.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(mClipRect, mPaint);
	}

	/** Where the fitted, centred picture sits in the view. */
	private void updateImageRect() {
		Drawable drawable = getDrawable();
		mImageRect.set(fit(new RectF(0, 0, getWidth(), getHeight()),
				(float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()));
	}

	/** Width to height of the wallpaper: the desired minimum size, or twice the screen's width by its height. */
	private float wallpaperRatio() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
		float width = wallpaperManager.getDesiredMinimumWidth();
		float height = wallpaperManager.getDesiredMinimumHeight();
		// Zero or negative means the manager gives no size. A 320x470 screen then gives 640:470.
		if (width <= 0 || height <= 0) {
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			width = 2 * metrics.widthPixels;
			height = metrics.heightPixels;
		}
		return width / height;
	}

	/** The screen's short side to its long side. */
	private float portraitRatio() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		return (float) Math.min(metrics.widthPixels, metrics.heightPixels)
				/ Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	/** The largest rect of the given width to height that fits in bounds, centred. */
	private static RectF fit(RectF bounds, float ratio) {
		// Takes the full width unless that would be too tall. For example, 600x500 bounds at
		// 640:470 give 600x440.625.
		float width = Math.min(bounds.width(), bounds.height() * ratio);
		float height = width / ratio;
		float left = bounds.centerX() - width / 2;
		float top = bounds.centerY() - height / 2;
		return new RectF(left, top, left + width, top + height);
	}

	/** Moves rect from its place relative to one rect to the same place relative to another. */
	private static void map(RectF rect, RectF from, RectF to) {
		Matrix matrix = new Matrix();
		// FILL scales x and y apart, so a rect keeps its relative place even when the two rects
		// differ in shape.
		matrix.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
		matrix.mapRect(rect);
	}
}
