/*
 * Stand-in for the AppBrain ad SDK's InterstitialBuilder (an ad service, not served by any registry here).
 * It shows no ad: preload does nothing and show answers that no ad was shown.
 */
package com.appbrain;

import android.content.Context;

public class InterstitialBuilder {
    private AdId adId;
    private Runnable onDoneCallback;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    public boolean show(Context context) {
        return false;
    }
}
