/*
 * Small view animations: bounceUp lifts a view by half its height and lets it fall back (the
 * map picker's centre pin, when the map comes to rest); a new lift first ends the one running.
 */
package com.telrera.anywhere.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewAnimationUtils {
    private static final Map<View, Animator> running = new WeakHashMap<>();

    public static void bounceUp(View view) {
        Animator old = running.get(view);
        if (old != null) {
            old.end();
        }
        float y = view.getTranslationY();
        Animator animator = ObjectAnimator.ofFloat(view, "translationY", y, y - view.getHeight() / 2f, y).setDuration(300);
        running.put(view, animator);
        animator.start();
    }
}
