// Stand-in for the Flubber animation library, which no registry serves: written for this project.
// It builds the animation with the framework's animators.
package com.appolica.flubber;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.PathInterpolator;

public class Flubber {

    public enum AnimationPreset {
        /** The view swells and shrinks on each axis in turn, then settles. */
        MORPH
    }

    public enum Curve {
        BZR_EASE_IN(new PathInterpolator(0.42f, 0f, 1f, 1f));

        final TimeInterpolator interpolator;

        Curve(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
        }
    }

    public static Builder with() {
        return new Builder();
    }

    public static class Builder {
        private Curve curve = Curve.BZR_EASE_IN;
        private long duration;
        private float damping = 1000f;
        private int repeatCount;

        public Builder animation(AnimationPreset preset) {
            return this;
        }

        public Builder interpolator(Curve curve) {
            this.curve = curve;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** The larger the damping, the smaller the swing: 1000 swings by 30%. */
        public Builder damping(float damping) {
            this.damping = damping;
            return this;
        }

        public Builder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Animator createFor(View view) {
            float swing = 0.3f * 1000f / Math.max(damping, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1f + swing, 1f - swing, 1f + swing / 2, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1f - swing, 1f + swing, 1f - swing / 2, 1f));
            animator.setInterpolator(curve.interpolator);
            animator.setDuration(duration);
            animator.setRepeatCount(repeatCount);
            return animator;
        }
    }
}
