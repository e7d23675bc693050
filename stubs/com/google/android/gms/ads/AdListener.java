// Stand-in for the Google Mobile Ads SDK's ad listener: no registry serves that SDK and an ad
// service is not rebuilt here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
