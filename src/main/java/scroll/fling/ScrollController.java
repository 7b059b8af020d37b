/*
 * Sets up a FlingScroller's public fields for three motions: a fling, a fixed-duration scroll and
 * a spring back to 0. Each entry point stamps startTime for update() to measure from. Fling and
 * startOverScroll hand any nonzero start to startSpringBack instead of timed motion.
 */
package scroll.fling;

import android.content.Context;
import android.view.animation.AnimationUtils;

public final class ScrollController {
    /**
     * 0 after startScroll, 1 after fling or startOverScroll.
     */
    public int mode;
    public final FlingScroller scroller;


    public ScrollController(final Context context) {
        scroller = new FlingScroller(context);
    }

    public final void fling(int startY, int velocityY, int flingDistance) {
        FlingScroller scroller = this.scroller;
        // A fling in the same direction as a running one adds the current velocity, so repeated
        // flings speed up.
        if (!scroller.finished) {
            float velocity = scroller.currVelocity;
            if (Math.signum(velocityY) == Math.signum(velocity)) {
                velocityY = (int) (velocityY + velocity);
            }
        }


        mode = 1;
        scroller.flingDistance = flingDistance;

        scroller.finished = false;

        // Speeds below density × 1500 become 1500 with the same sign, and 0 becomes +1500; at
        // density 3, a velocity of 3000 becomes 1500.
        if (Math.abs(velocityY) < scroller.density * 1500f) {
            velocityY = velocityY < 0 ? (int) (-1500) : (int) (1500);
        }

        scroller.initialVelocity = velocityY;
        scroller.currVelocity = velocityY;


        scroller.startY = startY;
        scroller.currY = startY;

        scroller.splineDuration = 0;
        scroller.duration = 0;

        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();

        // Away from 0 the fling velocity is dropped and the scroller springs back with velocity 0.
        if (scroller.startY > 0 || scroller.startY < 0) {
            scroller.startSpringBack(startY, 0, 0);
        } else {
            scroller.mState = 0;


            double totalDistance;
            if (velocityY != 0) {
                // Assuming friction 0.015 and density 3, velocity 1500 gives l ≈ -1.49, which
                // yields about 333 ms and about 175 units.
                double l = Math.log(0.35f * Math.abs(velocityY) / (scroller.scrollFriction * scroller.physicalCoeff));
                scroller.duration = scroller.splineDuration = (int) (1000.0 * Math.exp(l / (scroller.DECELERATION_RATE - 1.0)));
                double d = Math.log(0.35f * Math.abs(velocityY) / (scroller.scrollFriction * scroller.physicalCoeff));
                totalDistance = scroller.scrollFriction * scroller.physicalCoeff * Math.exp(scroller.DECELERATION_RATE / (scroller.DECELERATION_RATE - 1.0) * d);
            } else {
                totalDistance = 0;
            }

            scroller.splineDistance = (int) (totalDistance * Math.signum(scroller.currVelocity));
            scroller.finalY = scroller.startY + scroller.splineDistance;
            // Either nonzero sign rescales duration and resets finalY, so this branch always ends
            // with finalY at 0.
            if (scroller.finalY < 0) {
                scroller.adjustDuration(scroller.startY, scroller.finalY);
                scroller.finalY = 0;

            }
            if (scroller.finalY > 0) {
                scroller.adjustDuration(scroller.startY, scroller.finalY);
                scroller.finalY = 0;
            }


        }

    }


    /**
     * Leaves mState unchanged, so update() advances with whichever state the scroller last had.
     */
    public final void startScroll(int startY, int distanceY, int duration) {
        mode = 0;

        scroller.finished = false;

        scroller.currY = scroller.startY = startY;
        scroller.finalY = startY + distanceY;

        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
        scroller.duration = duration;

        scroller.acceleration = 0f;
        scroller.initialVelocity = 0;
    }


    /**
     * Pins all three positions to startY with duration 0; a startY of 0 starts nothing and leaves
     * finished as it was.
     */
    public final void startOverScroll(int startY) {
        mode = 1;

        scroller.finalY = startY;
        scroller.startY = startY;
        scroller.currY = startY;
        scroller.initialVelocity = 0;


        scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
        scroller.duration = 0;

        if (startY < 0) {
            scroller.startSpringBack(startY, 0, 0);
        } else if (startY > 0) {
            scroller.startSpringBack(startY, 0, 0);
        }
    }


}
