/*
 * Replacement for the Easy Android Animations library's BounceAnimation (not served by any registry here):
 * bounces the view up by the bounce distance and back, twice, the second time half as high.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceAnimation {
    private final View view;
    private float bounceDistance = 50;
    private long duration = 500;

    public BounceAnimation(View view) {
        this.view = view;
    }

    public BounceAnimation setBounceDistance(float bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    public BounceAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        ObjectAnimator bounce = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                0, -bounceDistance, 0, -bounceDistance / 2, 0);
        bounce.setDuration(duration);
        bounce.start();
    }
}
