/*
 * Stand-in for the AppBrain ad SDK's AdId (an ad service, not served by any registry here):
 * only the member the app names.
 */
package com.appbrain;

public final class AdId {
    public static final AdId HOME_SCREEN = new AdId();

    private AdId() {
    }
}
