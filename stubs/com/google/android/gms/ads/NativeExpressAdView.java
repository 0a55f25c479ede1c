// Stand-in for the ad service's native ad view (no ad service here): a plain view that
// shows a placeholder word once loadAd is called; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Library's doesn't extend AdView.
 */
public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
