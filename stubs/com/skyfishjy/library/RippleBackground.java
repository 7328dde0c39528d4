// Stand-in for the skyfishjy RippleBackground: a RelativeLayout with circles that grow and fade
// behind its children while the animation runs.
package com.skyfishjy.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import ripple.RippleCircle;

import java.util.ArrayList;

/**
 * The caller starts and ends the animation itself: it shows the circles in n, starts k and sets
 * j, and on stop ends k and clears j.
 */
public class RippleBackground extends RelativeLayout {
    /**
     * Circle count, duration and colour are fixed here, and attrs reach only RelativeLayout; the
     * skyfishjy view reads these from its rb_ attributes.
     */
    private static final int CIRCLE_COUNT = 3;
    private static final long DURATION_MS = 3000L;

    /** True while the ripple animation runs. */
    public boolean j;
    /** The ripple animation. */
    public final AnimatorSet k = new AnimatorSet();
    /** The circle views, INVISIBLE until the animation is started. */
    public final ArrayList<RippleCircle> n = new ArrayList<>();

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < CIRCLE_COUNT; i++) {
            RippleCircle circle = new RippleCircle(context);
            circle.setVisibility(INVISIBLE);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            // Index 0 keeps the circles behind the layout's own children.
            addView(circle, 0, params);
            n.add(circle);
            // The circles start a third of a cycle apart.
            long delay = i * DURATION_MS / CIRCLE_COUNT;
            animators.add(repeating(circle, "scaleX", 0f, 1f, delay));
            animators.add(repeating(circle, "scaleY", 0f, 1f, delay));
            animators.add(repeating(circle, "alpha", 1f, 0f, delay));
        }
        k.setInterpolator(new AccelerateDecelerateInterpolator());
        k.playTogether(animators);
    }

    private static ObjectAnimator repeating(RippleCircle circle, String property, float from, float to, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(circle, property, from, to);
        animator.setDuration(DURATION_MS);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        return animator;
    }
}
