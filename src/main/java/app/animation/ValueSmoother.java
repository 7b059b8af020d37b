/*
 * Moves value toward target in steps driven by repeated update calls: setTarget arms it and fixes
 * a minimum step, and update advances value until it equals target, then returns false.
 */
package app.animation;

import android.support.v4.media.session.StringHashHelpers;

/**
 * 平滑数值过程类
 *
 */
public final class ValueSmoother {

    public float target;
    public volatile float value;
    public volatile boolean running;

    public float threshold;
    public float smoothing = 0.2f;
    public float rate = 1 / 8f;  // threshold = |target - value| * rate

    /**
     * Only a changed target re-arms; the minimum step is one eighth of the remaining distance with
     * a floor of 0.0001, e.g. value 0 and target 8 give 1.
     */
    public final void setTarget(float target) {
        if (this.target != target) {
            this.target = target;
            float d = target - value;
            if (d != 0) {
                threshold = Math.abs(d * rate);
                if (threshold < 0.0001f) {
                    threshold = 0.0001f;
                }
            }
            running = true;
        }
    }

    public final boolean update(float dt) {
        if (running) {
            float t = value;
            float e = target;
            float s = smoothing;
            float threshold = this.threshold;

            // check stop
            final float delta = e - t;
            // Within one minimum step the value snaps straight to target, which ends the run.
            if (!(Math.abs(delta) <= threshold)) {
                e = t + delta * s;
                if (t != e) {
                    // The helper's result is kept only if it moves at least 0.0001 and does not
                    // pass the smoothed point.
                    float next = StringHashHelpers.a(e, t, dt, t);
                    // clamp
                    if (!(Math.abs(next - t) < 0.0001f)
                            && next != t
                            && (!(t > e) || !(next < e))
                            && (!(t < e) || !(next > e))) {
                        e = next;
                    }
                }
                // Forcing at least one threshold per call makes the run finish: from 0 toward 8
                // with threshold 1, a step of 1.6 stands, while smaller steps become 1.
                if (Math.abs(e - t) < threshold) {
                    e = t + threshold * Math.signum(delta);
                }
            }
            value = e;

            running = value != target;
        }
        return running;
    }

}
