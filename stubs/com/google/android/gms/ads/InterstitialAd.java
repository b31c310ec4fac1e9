// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): named as a type only.
package com.google.android.gms.ads;

public interface InterstitialAd {
    String getMediationAdapterClassName();
}
