/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: why an ad request failed.
 */
package com.anythink.core.api;

public class AdError {
    private final String reason;

    public AdError(String reason) {
        this.reason = reason;
    }

    public String getFullErrorInfo() {
        return reason;
    }
}
