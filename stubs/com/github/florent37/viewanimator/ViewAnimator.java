// Stand-in for the ViewAnimator library (com.github.florent37.viewanimator), with the methods the
// app calls. Built on android.animation.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of steps. Each step animates some views together; the next step starts when the
 * previous one ends.
 */
public class ViewAnimator {

    // One step of the chain
    private static class Step {
        View[] views;
        List<ObjectAnimator> animators = new ArrayList<>();
        long duration = 300;
        int repeatCount = 0;
        int repeatMode = ValueAnimator.RESTART;
        AnimationListener.Start start;
        AnimationListener.Stop stop;

        Step(View[] views) {
            this.views = views;
        }
    }

    private final List<Step> steps = new ArrayList<>();
    private AnimatorSet running;
    private boolean cancelled;

    private ViewAnimator(View[] views) {
        steps.add(new Step(views));
    }

    /** Starts a chain whose first step animates the given views. */
    public static ViewAnimator animate(View... views) {
        return new ViewAnimator(views);
    }

    private Step current() {
        return steps.get(steps.size() - 1);
    }

    private ViewAnimator property(String name, float... values) {
        for (View view : current().views) {
            current().animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    /** Appear: scale in and fade in. */
    public ViewAnimator zoomIn() {
        property("alpha", 0f, 1f);
        property("scaleX", 0f, 1f);
        return property("scaleY", 0f, 1f);
    }

    /** Alpha values. */
    public ViewAnimator alpha(float... values) {
        return property("alpha", values);
    }

    /** Pulse: grow a little and back. */
    public ViewAnimator pulse() {
        property("scaleX", 1f, 1.1f, 1f);
        return property("scaleY", 1f, 1.1f, 1f);
    }

    /** Duration of the current step in ms. */
    public ViewAnimator duration(long duration) {
        current().duration = duration;
        return this;
    }

    /** Repeat count of the current step; ValueAnimator.INFINITE repeats forever. */
    public ViewAnimator repeatCount(int repeatCount) {
        current().repeatCount = repeatCount;
        return this;
    }

    /** Repeat mode of the current step: ValueAnimator.RESTART or REVERSE. */
    public ViewAnimator repeatMode(int repeatMode) {
        current().repeatMode = repeatMode;
        return this;
    }

    /** Adds a step on other views that starts when the current one ends. */
    public ViewAnimator thenAnimate(View... views) {
        steps.add(new Step(views));
        return this;
    }

    public ViewAnimator onStart(AnimationListener.Start start) {
        current().start = start;
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        current().stop = stop;
        return this;
    }

    /** Starts the chain. */
    public ViewAnimator start() {
        play(0);
        return this;
    }

    /** Stops the chain: the running step ends and no later step starts. */
    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.cancel();
        }
    }

    private void play(final int index) {
        if (cancelled || index >= steps.size()) {
            return;
        }
        final Step step = steps.get(index);
        for (ObjectAnimator animator : step.animators) {
            animator.setDuration(step.duration);
            animator.setRepeatCount(step.repeatCount);
            animator.setRepeatMode(step.repeatMode);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new ArrayList<Animator>(step.animators));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (step.start != null) {
                    step.start.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (step.stop != null) {
                    step.stop.onStop();
                }
                play(index + 1);
            }
        });
        running = set;
        set.start();
    }
}
