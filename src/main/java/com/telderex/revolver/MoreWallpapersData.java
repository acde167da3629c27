/*
 * Holds one listing entry's name, icon URL and link, as parsed by DownloadTask.
 */
package com.telderex.revolver;

public class MoreWallpapersData {
	public String name;
	public String iconURL;
	public String link;
	
	public MoreWallpapersData(String _name, String _iconURL, String _link) {
		name = _name;
		iconURL = _iconURL;
		link = _link;
	}
}
