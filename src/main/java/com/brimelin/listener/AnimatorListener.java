package com.brimelin.listener;

import com.nineoldandroids.animation.Animator;

/**
 * An animator listener whose callbacks do nothing, so users override only the ones they need.
 */
public class AnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
