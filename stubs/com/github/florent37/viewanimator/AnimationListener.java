// Stand-in for the listener interfaces of the ViewAnimator library (com.github.florent37.viewanimator).
package com.github.florent37.viewanimator;

public class AnimationListener {

    /** Runs when a step starts. */
    public interface Start {
        void onStart();
    }

    /** Runs when a step ends. */
    public interface Stop {
        void onStop();
    }
}
