/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad, with no network: loadAd makes it loaded
 * at once, and show() uses it up and tells the listener that it was closed, as a user closing it
 * would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";
	private AdListener listener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public boolean isLoading() {
		return false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i(TAG, "loaded");
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i(TAG, "shown");
			listener.onAdClosed();
		}
	}
}
