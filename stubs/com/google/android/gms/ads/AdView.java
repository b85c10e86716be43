/*
 * Stand-in for the ad service's banner view (an ad service is not rebuilt here): it only marks
 * where the banner goes, with the word "Ad" once loadAd is called. No ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
    }
}
