// Stand-in for the ad SDK (not served here): no ad network, so an ad that is asked for counts as
// loaded, and a rewarded video that is shown counts as watched to the end. Only the members that
// KidsAppo calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; it stays empty. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
