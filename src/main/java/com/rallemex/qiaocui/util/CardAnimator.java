/*
 * Builds matching show and hide animations for a card view. Both spin the view two full turns
 * about its centre while sliding it sideways and fading it, all over 500 ms. The show set enters
 * from two view widths to the right and fades in; the hide set mirrors it, leaving to the right
 * and fading out.
 */
package com.rallemex.qiaocui.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

public class CardAnimator {

    public Animation getShowAnimation() {
        // Passing true makes the three parts share one interpolator. The setDuration call on the
        // set applies 500 ms to every part.
        AnimationSet as = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation tran = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        Animation alpha = new AlphaAnimation(0f, 1f);
        as.addAnimation(rotate);
        as.addAnimation(tran);
        as.addAnimation(alpha);
        as.setDuration(500);
        return as;
    }

    public Animation getHiddenAnimation() {
        AnimationSet cbAs = new AnimationSet(true);
        Animation rotate = new RotateAnimation(0, 720,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation alpha = new AlphaAnimation(1f, 0f);
        // The slide ends two widths to the right of the start, the reverse of the show entry.
        Animation tran = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        cbAs.addAnimation(rotate);
        cbAs.addAnimation(tran);
        cbAs.addAnimation(alpha);
        cbAs.setDuration(500);
        return cbAs;
    }
}
