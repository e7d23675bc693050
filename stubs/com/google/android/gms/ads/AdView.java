// Stand-in for the Google Mobile Ads SDK's banner view: no registry serves that SDK and an ad
// service is not rebuilt here. It shows nothing and logs each request it is asked to load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "AdView asked to load " + request);
    }
}
