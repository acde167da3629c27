/*
 * Shows the thumbnails in a grid, one cell per entry of Const.SMALL_IMAGES. Tapping a cell opens
 * ImageActivity with the cell's zero-based index as the "image_key" extra, and a button opens
 * MoreWallpapersActivity. The ad view is looked up once in onCreate and asked for a new ad on
 * every onResume, which always follows onCreate, so the field is set by then.
 */
package com.telderex.revolver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class GalleryActivity extends Activity {

	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);

		// Initialize ad view
		mAdView = (AdView) findViewById(R.id.ad_frame);

		GridView gridView = (GridView) findViewById(R.id.wallpapers_list);
		gridView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return Const.SMALL_IMAGES.length;
			}

			@Override
			public Object getItem(int position) {
				return Const.SMALL_IMAGES[position];
			}

			@Override
			public long getItemId(int position) {
				// The id is the position, so onItemClick receives the same number as position and
				// id.
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is kept and only given the new thumbnail. A new cell is inflated
				// with the grid as parent for its layout params but is not attached, because the
				// grid adds it itself.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null)
					imageView = (ImageView) getLayoutInflater().inflate(R.layout.grid_list_item, parent, false);
				imageView.setImageResource(Const.SMALL_IMAGES[position]);
				return imageView;
			}

		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GalleryActivity.this, ImageActivity.class);
				// The index travels, not the resource id; the tests read it back under this key.
				intent.putExtra("image_key", position);
				startActivity(intent);
			}

		});

		Button moreWallpapersButton = (Button) findViewById(R.id.more_wallpapers_button);
		moreWallpapersButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(GalleryActivity.this, MoreWallpapersActivity.class));
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mAdView.loadAd(new AdRequest());
	}
}
