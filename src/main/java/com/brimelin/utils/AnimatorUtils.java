/*
 * Static helpers that animate views: one uses the framework TranslateAnimation, the others drive
 * NineOldAndroids ObjectAnimators on the translationY, rotation, scaleX, scaleY and alpha
 * properties. Most start at once; rotation returns an unstarted animator for the caller to start,
 * and the two set builders return the AnimatorSet they start.
 */
package com.brimelin.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 动画帮助类
 *
 */
public class AnimatorUtils {
    public static void TranslationYTween(View view, long time, float... values) {
        // The values are fromX, toX, fromY, toY in TranslateAnimation order, and fewer than four
        // does nothing; fillAfter keeps the view at the end offset once finished.
        if (values.length < 4) return;
        view.clearAnimation();
        TranslateAnimation translateYAnimation = new TranslateAnimation(values[0], values[1], values[2], values[3]);
        translateYAnimation.setDuration(time);
        translateYAnimation.setFillAfter(true);
        view.startAnimation(translateYAnimation);
    }

    public static void translationY(View view, long time, float... values) {
        // The values are keyframes for translationY, spread evenly over time milliseconds.
        ObjectAnimator xboj = ObjectAnimator.ofFloat(view, "translationY", values);
        xboj.setDuration(time);
        xboj.start();
    }

    public static ObjectAnimator rotation(View view, long time, float... values) {
        ObjectAnimator xboj = ObjectAnimator.ofFloat(view, "rotation", values);
        xboj.setDuration(time);
        //设置动画重复次数
        xboj.setRepeatCount(99999);
        //设置动画重复模式：循环、从头
        xboj.setRepeatMode(ValueAnimator.RESTART);

        return xboj;
    }

    public static AnimatorSet setTransYAndAlpha(View view, long time, float fromY, float toY, float aloFrom, float aloTo){
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        translationY.setDuration(time);
        // Each child animator is started on its own before the set is told to play them together.
        translationY.start();

        ObjectAnimator alphaY = ObjectAnimator.ofFloat(view, "alpha", aloFrom, aloTo);
        alphaY.setDuration(time);
        alphaY.start();

        animSet.playTogether(translationY,alphaY);
        animSet.start();
        return animSet;
    }

    public static AnimatorSet setScaleAndAlpha(View view, long time, float scaleFrom, float scaleTo, float aloFrom, float aloTo){
        AnimatorSet animSet = new AnimatorSet();
        // scaleX and scaleY share the same from and to values, so the view scales uniformly.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleFrom, scaleTo);
        scaleY.setDuration(time);
        scaleY.start();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleFrom, scaleTo);
        scaleX.setDuration(time);
        scaleX.start();

        ObjectAnimator alphaY = ObjectAnimator.ofFloat(view, "alpha", aloFrom, aloTo);
        alphaY.setDuration(time);
        alphaY.start();

        animSet.playTogether(scaleX,scaleY,alphaY);
        animSet.start();
        return animSet;
    }
}
