// Stand-in for Google Mobile Ads, which can't be had here: not Google's code.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
