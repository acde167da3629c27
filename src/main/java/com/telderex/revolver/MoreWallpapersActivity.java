/*
 * Lists further wallpaper apps read from a remote text file and opens an entry's link when it is
 * tapped. DownloadTask fills a new MoreWallpapersAdapter on a background thread, and its
 * onPostExecute attaches that adapter to the list on the UI thread. The banner ad is requested
 * again on every resume and switches to wrap-content size once an ad arrives.
 */
package com.telderex.revolver;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class MoreWallpapersActivity extends Activity {

	private ListView mListView;
	private MoreWallpapersAdapter mAdapter;
	
	private AdView mAdView;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_wallpapers);
		
		// Initialize ad view
		mAdView = (AdView) findViewById(R.id.ad_frame);
		// Only onReceiveAd acts: it resizes the banner to wrap its content once an ad has been
		// received. The other callbacks do nothing.
		mAdView.setAdListener(new AdListener() {

			@Override
			public void onDismissScreen(Ad ad) {}

			@Override
			public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {}

			@Override
			public void onLeaveApplication(Ad ad) {}

			@Override
			public void onPresentScreen(Ad ad) {}

			@Override
			public void onReceiveAd(Ad ad) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mAdView.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mAdView.setLayoutParams(params);				
			}
			
		});
		
		// Run task
		new DownloadTask().execute();
	}	
	
    @Override
    protected void onResume() {
    	super.onResume();
        mAdView.loadAd(new AdRequest());
    }

	/**
	 * Fetches and parses the listing in doInBackground and binds it to the list view in
	 * onPostExecute.
	 */
	private class DownloadTask extends AsyncTask<Void, Void, Void> {
		
		@Override
		protected Void doInBackground(Void... params) {
			// The adapter is built and filled off the UI thread and is attached to the list only
			// in onPostExecute, after all rows have been added.
			mAdapter = new MoreWallpapersAdapter(MoreWallpapersActivity.this);
			BufferedInputStream buf = null;
			try {         
				URL myFileUrl = new URL("http://wallpapers.example/db.txt");         
				URLConnection ucon = myFileUrl.openConnection();
				ucon.connect();
				buf = new BufferedInputStream(myFileUrl.openStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(buf));
				// The first line gives a count N, followed by N groups of three lines: name, icon
				// URL and link. A file with "2" and then six lines yields two entries. A
				// non-numeric first line throws NumberFormatException, which is caught and leaves
				// the list empty, while entries read before an IOException are kept.
				int length = Integer.parseInt(reader.readLine());
				for (int i = 0; i < length; ++i) {
					String name = reader.readLine();
					String iconURL = reader.readLine();
					String link = reader.readLine();
					MoreWallpapersData data = new MoreWallpapersData(name, iconURL, link);
					mAdapter.addItem(data);
				}
			} catch (IOException | NumberFormatException ex) {
				ex.printStackTrace();
			} finally {
				if(buf != null) {
					try {
						buf.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void params) {
			// The list is bound only after the download, and tapping a row opens that entry's link
			// in a viewer.
			mListView = (ListView) findViewById(R.id.list_view);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAdapter.getItem(position).link));
					startActivity(intent);
				}
			});
		}
	}
}
