/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: the view a native ad is bound to.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
