// Stand-in for the AdMob SDK (an ad service that is not rebuilt here): only what the app calls.
package com.google.ads;

public class AdRequest {
	/**
	 * Only NO_FILL here; the real SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and
	 * INTERNAL_ERROR.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
