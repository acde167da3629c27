// Stand-in for the AdMob SDK (an ad service that is not rebuilt here): only what the app calls.
// It is an empty layout; loadAd serves no ad and says so to the listener.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// The listener hears back at once, inside loadAd; the real SDK answers later, after its
		// network request.
		if (mAdListener != null)
			mAdListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
	}
}
