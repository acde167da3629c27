/*
 * Shows one wallpaper from Const.IMAGES, chosen by mImagePos, in a CustomImageView where the user
 * picks a crop, and offers buttons to step through the images with wraparound, share the image,
 * preview the crop and set it as the wallpaper. Setting the wallpaper runs SetWallpaperTask, which
 * decodes the resource, crops it to the view's final rectangle and hands the result to
 * WallpaperManager. When the preview returns OK, the wallpaper is set right away if the view has
 * already initialized its clip rectangle. Otherwise the request is held in mToSetWallpaper until
 * the view's listener reports that the rectangle is ready. The clip rectangle, image rectangle and
 * index are written to the instance-state bundle and restored in onCreate.
 */
package com.telderex.revolver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageActivity extends Activity {
    
	/**
	 * Bundle keys that onSaveInstanceState writes and onCreate reads back, one per rectangle
	 * coordinate plus the image index.
	 */
	private static final String STATE_CLIP_RECT_LEFT = "clip_rect_left";
	private static final String STATE_CLIP_RECT_TOP = "clip_rect_top";
	private static final String STATE_CLIP_RECT_RIGHT = "clip_rect_right";
	private static final String STATE_CLIP_RECT_BOTTOM = "clip_rect_bottom";
	private static final String STATE_IMAGE_RECT_LEFT = "image_rect_left";
	private static final String STATE_IMAGE_RECT_TOP = "image_rect_top";
	private static final String STATE_IMAGE_RECT_RIGHT = "image_rect_right";
	private static final String STATE_IMAGE_RECT_BOTTOM = "image_rect_bottom";
	private static final String STATE_IMAGE_POS = "image_pos";
	
	private AdView mAdView;
	
	private CustomImageView mImageView;
	/**
	 * Index into Const.IMAGES of the image on screen; the arrow buttons keep it in 0..length-1 by
	 * wrapping around.
	 */
	private int mImagePos;
	
	/**
	 * Becomes true once the view reports that its clip rectangle is ready; SetWallpaperTask reads
	 * the view's final rectangle, so it must not run before this.
	 */
	private boolean mClipRectInit = false;
	/**
	 * Records a wallpaper request that arrived from the preview before the clip rectangle was
	 * ready; the init listener carries it out.
	 */
	private boolean mToSetWallpaper = false;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        
        // Initialize ad view
        mAdView = (AdView) findViewById(R.id.ad_frame);
        
        // Get pos of image
        Intent intent = getIntent();
        mImagePos = intent.getIntExtra("image_key", -1);  
        
        mImageView = (CustomImageView) findViewById(R.id.image_view);     
        // When the view finishes setting up its clip rectangle, this runs any wallpaper request
        // that was deferred by onActivityResult.
        mImageView.addOnClipRectInitListener(new CustomImageView.OnClipRectInitListener() {

			@Override
			public void onClipRectInit() {
				mClipRectInit = true;
				if (mToSetWallpaper)
					new SetWallpaperTask().execute();
			}
        	
        });
        updateImageView();
        
        Button setButton = (Button) findViewById(R.id.set_button);
        setButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				new SetWallpaperTask().execute();
			}
        	
        });
        
        Button shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
        	
        });        
        
        Button previewButton = (Button) findViewById(R.id.preview_button);
        previewButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes both orientation crops and the index to PreviewActivity; request code 1
				// is the code that onActivityResult checks before setting the wallpaper.
				Intent intent = new Intent(ImageActivity.this, PreviewActivity.class);
				
				RectF portraitFinalRect = mImageView.getPortraitFinalRect();
				RectF landscapeFinalRect = mImageView.getLandscapeFinalRect();
				
				intent.putExtra("portrait_clip_rect_left", portraitFinalRect.left);
				intent.putExtra("portrait_clip_rect_top", portraitFinalRect.top);
				intent.putExtra("portrait_clip_rect_right", portraitFinalRect.right);
				intent.putExtra("portrait_clip_rect_bottom", portraitFinalRect.bottom);
				
				intent.putExtra("landscape_clip_rect_left", landscapeFinalRect.left);
				intent.putExtra("landscape_clip_rect_top", landscapeFinalRect.top);
				intent.putExtra("landscape_clip_rect_right", landscapeFinalRect.right);
				intent.putExtra("landscape_clip_rect_bottom", landscapeFinalRect.bottom);
				
				intent.putExtra("image_key", mImagePos);
				startActivityForResult(intent, 1);
			}
        	
        });        
        
        Button rightButton = (Button) findViewById(R.id.right_button);
        rightButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps forward: with 5 images, index 4 goes back to 0.
				if (mImagePos < Const.IMAGES.length - 1)
					mImagePos++;
				else
					mImagePos = 0;
				updateImageView();
			}
        	
        });                
        
        Button leftButton = (Button) findViewById(R.id.left_button);
        leftButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Wraps backward: with 5 images, index 0 goes to 4.
				if (mImagePos > 0)
					mImagePos--;
				else 
					mImagePos = Const.IMAGES.length - 1;				
				updateImageView();
			}
        	
        });        
        
        // On recreation the saved rectangles are handed to the view, and the saved index replaces
        // the one taken from the intent before the image is reloaded.
        if (savedInstanceState != null) {
        	float clipLeft = savedInstanceState.getFloat(STATE_CLIP_RECT_LEFT);
        	float clipTop = savedInstanceState.getFloat(STATE_CLIP_RECT_TOP);
        	float clipRight = savedInstanceState.getFloat(STATE_CLIP_RECT_RIGHT);
        	float clipBottom = savedInstanceState.getFloat(STATE_CLIP_RECT_BOTTOM);
        	float imageLeft = savedInstanceState.getFloat(STATE_IMAGE_RECT_LEFT);
        	float imageTop = savedInstanceState.getFloat(STATE_IMAGE_RECT_TOP);
        	float imageRight = savedInstanceState.getFloat(STATE_IMAGE_RECT_RIGHT);
        	float imageBottom = savedInstanceState.getFloat(STATE_IMAGE_RECT_BOTTOM);
        	mImageView.setSavedClipRect(
        			clipLeft, 
        			clipTop,
        			clipRight, 
        			clipBottom,
        			imageLeft,
        			imageTop,
        			imageRight,
        			imageBottom);
        	mImagePos = savedInstanceState.getInt(STATE_IMAGE_POS);
        	updateImageView();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an OK result from the preview request sets the wallpaper; if the view has not yet
    	// initialized its clip rectangle, the request is deferred to the init listener.
    	if (requestCode == 1 && resultCode == RESULT_OK) {
    		if (mClipRectInit)
    			new SetWallpaperTask().execute();
    		else
    			mToSetWallpaper = true;
    	}
    }
    
    /**
     * Shares only when the active network is connected. It writes the full image as share.jpg into
     * a folder named after the app on external storage, replacing any earlier share.jpg, and sends
     * a file URI to that copy through a chooser.
     */
    private void share() {
		ConnectivityManager cn = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if(nf != null && nf.isConnected()){
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), Const.IMAGES[mImagePos]);
			String path = Environment.getExternalStorageDirectory().getPath() + "/" + getString(R.string.app_name);
			String name = "share.jpg";
			saveBitmapOnSdCard(bmp, path, name, Bitmap.CompressFormat.JPEG, 100);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path + "/" + name));
			startActivity(Intent.createChooser(intent, "Share image"));
		} else {
			Toast.makeText(this, "Network is not available! Please, check your network connection and try again!", Toast.LENGTH_LONG).show();
		}    	
    }	
    
	/**
	 * Creates the directory, deletes any existing file with the same name, then compresses the
	 * bitmap into it at the given quality (0 to 100). I/O errors are only printed, so the method
	 * returns normally either way.
	 */
	public static void saveBitmapOnSdCard(Bitmap bmp, String dir, String name, Bitmap.CompressFormat format, int quality) {
		FileOutputStream fos;
		File fileDir = new File(dir);
		fileDir.mkdirs();
		
		File file = new File(fileDir, name);
		if (file.exists())
			file.delete();
		try {
			fos = new FileOutputStream(file);
			bmp.compress(format, quality, fos);
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}			
	}
    
    @Override
    protected void onSaveInstanceState(Bundle state) {
    	super.onSaveInstanceState(state);
    	RectF rect = mImageView.getClipRect();
    	RectF imageRect = mImageView.getImageRect();
    	state.putFloat(STATE_CLIP_RECT_LEFT, rect.left);
    	state.putFloat(STATE_CLIP_RECT_TOP, rect.top);
    	state.putFloat(STATE_CLIP_RECT_RIGHT, rect.right);
    	state.putFloat(STATE_CLIP_RECT_BOTTOM, rect.bottom); 	
    	state.putFloat(STATE_IMAGE_RECT_LEFT, imageRect.left);
    	state.putFloat(STATE_IMAGE_RECT_TOP, imageRect.top);
    	state.putFloat(STATE_IMAGE_RECT_RIGHT, imageRect.right);
    	state.putFloat(STATE_IMAGE_RECT_BOTTOM, imageRect.bottom);
    	state.putInt(STATE_IMAGE_POS, mImagePos);
    }  
    
    /**
     * Indexes Const.IMAGES directly, so callers must keep mImagePos within its bounds.
     */
    private void updateImageView() {
		mImageView.setImageResource(Const.IMAGES[mImagePos]);    	
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
        // Requests a fresh ad every time the activity comes to the foreground.
        mAdView.loadAd(new AdRequest());
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_image, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Returns true for the two items handled here; any other item goes to the superclass.
    	boolean ret = true;
        switch (item.getItemId()) {
	        case R.id.more_wallpapers:
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
	        	startActivity(intent);
	        	break;
	        case R.id.save_to_sd:
	        	saveToSd();
	        	break;
	        default:
	        	ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }    
	
	/**
	 * Shows a progress dialog on the UI thread, then decodes, crops and sets the wallpaper in the
	 * background, and finally dismisses the dialog and shows a toast.
	 */
	class SetWallpaperTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog dialog;
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(ImageActivity.this);
			dialog.setMessage(getString(R.string.setting_wallpaper));
			dialog.show();
		}		
		
		@Override
		protected Void doInBackground(Void... params) {
			WallpaperManager wallpaperManager = 
    				(WallpaperManager) getSystemService(WALLPAPER_SERVICE);
			// The view's final rectangle is used directly as pixel offsets and sizes into the
			// decoded resource bitmap.
			RectF clippedRect = mImageView.getFinalRect();
			Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), Const.IMAGES[mImagePos]);	
			if (clippedRect.left == Float.NaN || clippedRect.top == Float.NaN || clippedRect.right == Float.NaN || clippedRect.bottom == Float.NaN)
				clippedRect = mImageView.getFinalRect();
			// Trims 5 pixels from every edge. For example, left=100, top=0, width=1080,
			// height=1920 gives x=105, y=5, w=1070, h=1910. The left and top values are cast to
			// int before the 5 is added.
			Bitmap clippedBitmap = Bitmap.createBitmap(
				imageBitmap, 
				(int) clippedRect.left + 5, 
				(int) clippedRect.top + 5, 
				(int) clippedRect.width() - 10, 
				(int) clippedRect.height() - 10);
			// Once the crop exists, the full decoded image is released and only clippedBitmap is
			// passed on.
			if (imageBitmap != null) {
				imageBitmap.recycle();
			}
			try {
				wallpaperManager.setBitmap(clippedBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			dialog.dismiss();
			Toast.makeText(ImageActivity.this, getString(R.string.wallpaper_has_been_set), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Saves the current image as pic_<index>.jpg in the same folder that share() uses, so index 3
	 * becomes pic_3.jpg, and saving it again replaces the file.
	 */
	private void saveToSd() {
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), Const.IMAGES[mImagePos]);
		String path = Environment.getExternalStorageDirectory().getPath() + "/" 
			+ getString(R.string.app_name);
		String name = "pic_" + mImagePos + ".jpg";
		saveBitmapOnSdCard(bmp, path, name, Bitmap.CompressFormat.JPEG, 100);
		Toast.makeText(this, getString(R.string.image_has_been_saved), Toast.LENGTH_SHORT).show();		
	}
}
