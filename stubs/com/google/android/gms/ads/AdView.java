// Stand-in for the ad service's banner view (no ad service here): a plain view that
// shows a placeholder word once loadAd is called; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // No ad fetch, unlike library.
        setText("Ad");
    }
}
