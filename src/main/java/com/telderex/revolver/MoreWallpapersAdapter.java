/*
 * Backs the list of wallpaper apps with MoreWallpapersData entries that addItem appends before the
 * adapter is set on the list. getView reuses row views through a ViewHolder kept in the row's tag.
 * It shows the entry's name, clears the old icon and starts a DownloadImageTask to fetch the
 * entry's icon. The image view's tag holds the position it is currently bound to, so a download
 * that finishes after its row has been reused for another position is discarded.
 */
package com.telderex.revolver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MoreWallpapersAdapter extends BaseAdapter {
	/**
	 * Static, so every constructor call replaces the inflater that all instances share.
	 */
	private static LayoutInflater inflater = null;
	
	/**
	 * Kept in each row's tag so that a reused row skips the findViewById lookups.
	 */
	public static class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}
	
	private ArrayList<MoreWallpapersData> mData;
	
	public MoreWallpapersAdapter(Context ctx) {
		inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mData = new ArrayList<MoreWallpapersData>();
	}
	
	public void addItem(MoreWallpapersData item) {
		mData.add(item);
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public MoreWallpapersData getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
        ViewHolder holder; 
        if (convertView == null) {
        	vi = inflater.inflate(R.layout.more_wallpapers_list_item, null);
        	holder = new ViewHolder();
        	holder.imageView = (ImageView)vi.findViewById(R.id.image);
            holder.textView = (TextView)vi.findViewById(R.id.name);
            vi.setTag(holder);
        } else {
        	holder = (ViewHolder)vi.getTag();            
        }
        ImageView imageView = holder.imageView;
        TextView textView = holder.textView;
        // Clears the icon a reused row may still show until the new download arrives.
        imageView.setImageBitmap(null);
        textView.setText(mData.get(position).name);
        // Records the position this view now displays; onPostExecute compares against it.
        imageView.setTag(position);
        // Starts a new download on every bind, including rows whose icon was fetched before, since
        // nothing is cached.
        new DownloadImageTask().execute(new DownloadImageData(imageView, position, null));
		return vi;
	}
	
	private class DownloadImageTask extends AsyncTask<DownloadImageData, Void, DownloadImageData> {

		@Override
		protected void onPostExecute(DownloadImageData data) {
			// The int is boxed to Integer for equals. If a row bound to position 3 is rebound to
			// 10 before the task ends, the tag is 10, so the bitmap for 3 is dropped.
			if (data.imageView.getTag().equals(data.dataPosition))
				data.imageView.setImageBitmap(data.bitmap);
		}

		@Override
		protected DownloadImageData doInBackground(DownloadImageData... data) {
			Bitmap bitmap = null;
			BufferedInputStream buf = null;
			try {         
				// Reads the entry's icon URL by position on the background thread.
				URL myFileUrl = new URL(mData.get(data[0].dataPosition).iconURL);		        
				URLConnection ucon = myFileUrl.openConnection();
				ucon.connect();
				buf = new BufferedInputStream(myFileUrl.openStream());
				bitmap = BitmapFactory.decodeStream(buf);
			} catch (IOException ex) {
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
			// The bitmap is null if the fetch failed or the data could not be decoded, and the row
			// then stays blank.
			return new DownloadImageData(data[0].imageView, data[0].dataPosition, bitmap);
		}
	}
	
	/**
	 * Carries the target view and position into the task and returns them with the downloaded
	 * bitmap added.
	 */
	public class DownloadImageData {
		public ImageView imageView;
		public int dataPosition;
		public Bitmap bitmap;
		
		public DownloadImageData(ImageView _imageView, int _dataPosition, Bitmap _bitmap) {
			imageView = _imageView;
			dataPosition = _dataPosition;
			bitmap = _bitmap;
		}
	}
}
