package animation;

import com.airbnb.lottie.f0_2;

import frames.FrameInfo;

/**
 * frameInfo is a single instance that every computeValue call overwrites.
 */
public class ValueCallback {
    public final f0_2 valueCallback;
    public final FrameInfo frameInfo = new FrameInfo();

    public ValueCallback() {
        this.valueCallback = null;
    }

    public ValueCallback(f0_2 valueCallback) {
        this.valueCallback = valueCallback;
    }

    /**
     * Returns the value given at construction; computeValue stores the frame values before calling it.
     */
    public Object getValue() {
        return valueCallback;
    }

    /**
     * Stores the start and end values before getValue runs, so an overriding getValue can read
     * them.
     */
    public final Object computeValue(Object startValue, Object endValue) {
        frameInfo.startValue = startValue;
        frameInfo.endValue = endValue;
        return getValue();
    }
}
