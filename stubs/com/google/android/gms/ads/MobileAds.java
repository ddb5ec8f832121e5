/*
 * Stand-in for the Google Mobile Ads SDK, which no package registry here serves: it lets the
 * app's ad calls run and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationId) {
	}
}
