// Stand-in for Google Mobile Ads, which can't be had here: not Google's code.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
