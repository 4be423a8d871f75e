/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: extra binding options of prepare.
 */
package com.anythink.nativead.api;

public class ATNativePrepareExInfo {
}
