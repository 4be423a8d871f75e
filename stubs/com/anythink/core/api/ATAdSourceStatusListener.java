/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: told how each ad source request went.
 */
package com.anythink.core.api;

public interface ATAdSourceStatusListener {
    void onAdSourceAttempt(ATAdInfo adInfo);

    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);
}
