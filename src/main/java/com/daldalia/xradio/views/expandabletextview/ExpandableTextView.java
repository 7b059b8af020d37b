/*
 * Shows a block of text clipped to a set number of lines, with a toggle label that animates the
 * whole layout between the clipped height and the full text height. initFromAttributes reads
 * styling from XML attributes and inflates the children. initViews then applies that styling to
 * the child TextViews. setText flags a pending measure; the next onMeasure measures the text
 * unclipped to record fullHeight, leaves the toggle hidden when the text fits, and otherwise clips
 * it and records collapsedHeight. A click on the toggle flips the expanded flag and runs an
 * ExpandAnimation that resizes this layout's height and the text's max height together.
 */
package com.daldalia.xradio.views.expandabletextview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.xradio.R;


public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    // ==============================================================================================
    // Inner and Anonymous Classes
    // ==============================================================================================

    /**
     * Listener for callbacks to be invoked when the expanded state changes.
     */
    public interface OnExpandStateChangeListener {

        /**
         * Called when the expanded state of a TextView changes.
         *
         * @param textView The TextView whose state has changed.
         * @param isExpanded The new expanded state of the TextView.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Extends Animation to expand or collapse a view by adjusting the layout
     * params
     */
    public class ExpandAnimation extends Animation {

        /**
         * Heights in pixels of this whole layout at the start and end of the animation; the text's
         * share is derived from them by subtracting extraHeight.
         */
        public final int startHeight;
        public final int endHeight;
        public final View view;

        /**
         * The duration is copied from the outer view's animationDuration when the animation is
         * built, so a later change to that field only affects animations created afterwards.
         */
        public ExpandAnimation(View v, int start, int end) {
            view = v;
            startHeight = start;
            endHeight = end;
            setDuration(animationDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation of the layout height: start 200 and end 500 at interpolatedTime
            // 0.5 give 350, and with extraHeight 40 the text may use at most 310 pixels, leaving
            // the rest for the toggle.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentView.setMaxHeight(newHeight - extraHeight);
            // The height is written into the layout params, so it persists after the animation,
            // which is why setText resets it to WRAP_CONTENT.
            view.getLayoutParams().height = newHeight;
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework that each frame changes the view's bounds, not only its drawing.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    // ==============================================================================================
    // Fields
    // ==============================================================================================

    public int animationDuration;
    public float lineSpacingMultiplier;
    public int collapsedMaxLines;
    public boolean animating;
    /**
     * Starts true; while it is true, onMeasure clips the text to collapsedMaxLines and the toggle
     * shows expandText, so true corresponds to the clipped display.
     */
    public boolean expanded = true;
    public OnExpandStateChangeListener listener;
    /**
     * Optional per-position record of the flag, written on each click under the key held in
     * position; neither field is assigned by this class.
     */
    public SparseBooleanArray positionStates;
    public int position;
    /**
     * Measured height of the whole layout in its clipped form, used as the target when the flag
     * turns back to true.
     */
    public int collapsedHeight;
    /**
     * Height of the complete text including compound padding, computed by measureTextHeight.
     */
    public int fullHeight;

    public int textSize;
    public int textColor;
    public Drawable expandDrawable;
    public Drawable collapseDrawable;
    public int toggleTextColor;
    public String expandText;
    public String collapseText;
    public int gravity;
    /**
     * Height of everything in this layout besides the text view, such as the toggle; heightUpdater
     * sets it after layout.
     */
    public int extraHeight;
    public TextView contentView;
    public TextView toggleView;

    /**
     * Set by setText and consumed by the next onMeasure, so the two-pass measure runs once for
     * each new text.
     */
    public boolean pendingMeasure;

    /**
     * Posted from onMeasure so that it runs after the layout pass, when both heights reflect the
     * clipped layout.
     */
    public Runnable heightUpdater = new Runnable() {
        @Override
        public void run() {
            extraHeight = getHeight() - contentView.getHeight();
        }
    };

    // ==============================================================================================
    // Methods
    // ==============================================================================================

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * Initialize internal call members.
     *
     * @param context Context.
     * @param attrs AttributeSet.
     */
    public final void initFromAttributes(Context context, AttributeSet attrs) {
        // Inflates the child views into this layout; initViews looks them up later, so this
        // inflation must happen first.
        LayoutInflater.from(context).inflate(R.layout.view_expandabletextview, this, true);
        setOrientation(VERTICAL);
        // The view stays hidden until setText receives non-empty text.
        setVisibility(GONE);

        final TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        // Attributes are read by index. When an attribute is absent, the defaults are 8 lines, a
        // 300 ms animation, 16 px text, line spacing 1, black text and toggle colours, and gravity
        // value 2, which initViews maps to END.
        collapsedMaxLines = typedArray.getInt(10, 8);
        animationDuration = typedArray.getInt(0, 300);
        textSize = typedArray.getDimensionPixelSize(5, 16);
        lineSpacingMultiplier = typedArray.getFloat(3, 1f);
        textColor = typedArray.getColor(4, Color.BLACK);

        expandDrawable = typedArray.getDrawable(8);
        collapseDrawable = typedArray.getDrawable(1);

        gravity = typedArray.getInt(6, 2);

        expandText = typedArray.getString(9);
        collapseText = typedArray.getString(2);
        toggleTextColor = typedArray.getColor(7, Color.BLACK);

        // Missing drawables and labels fall back to app resources; both drawables fall back to the
        // same image.
        if (expandDrawable == null) {
            expandDrawable = loadDrawable(getContext(), R.drawable.ic_enter_album);
        }

        if (collapseDrawable == null) {
            collapseDrawable = loadDrawable(getContext(), R.drawable.ic_enter_album);
        }

        if (expandText == null) {
            expandText = getContext().getString(R.string.more);
        }

        if (collapseText == null) {
            collapseText = getContext().getString(R.string.less);
        }

        // The TypedArray is recycled only after all of its values have been copied into fields.
        typedArray.recycle();
    }

    /**
     * Runs from onFinishInflate; setText and onMeasure both use contentView and toggleView, so
     * they depend on this method having run first.
     */
    public final void initViews() {
        contentView = (TextView) findViewById(R.id.expandable_text);
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setLineSpacing(0, lineSpacingMultiplier);

        toggleView = (TextView) findViewById(R.id.expand_collapse);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Values 0, 1 and 2 map to START, CENTER_HORIZONTAL and END; any other value leaves the
        // params' default gravity.
        if (gravity == 0)
            params.gravity = Gravity.START;
        else if (gravity == 1)
            params.gravity = Gravity.CENTER_HORIZONTAL;
        else if (gravity == 2)
            params.gravity = Gravity.END;

        toggleView.setLayoutParams(params);
        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setTextColor(toggleTextColor);

        // The drawable sits on the end side of the label, 10 px from the text, and is swapped
        // together with the label text on each click.
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null
                , expanded ? expandDrawable : collapseDrawable, null);
        toggleView.setCompoundDrawablePadding(10);

        toggleView.setOnClickListener(this);
    }

    @TargetApi(21)
    public static Drawable loadDrawable(final Context context, final int resId) {
        Resources resources = context.getResources();
        // hasResourceThemeSupport returns true, so the themed getDrawable(int, Theme) overload is
        // the one that gets called.
        if (hasResourceThemeSupport()) {
            return resources.getDrawable(resId, context.getTheme());
        } else
            return resources.getDrawable(resId);
    }

    public static boolean hasResourceThemeSupport() {
        return true;
    }

    /**
     * Toggles the expanded state of this view when it is clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(final View view) {
        // Nothing to expand.
        if (toggleView.getVisibility() != View.VISIBLE)
            return;

        // The label, the icon and the optional position record are updated before the animation
        // starts, so they show the new state at once.
        expanded = !expanded;
        toggleView.setText(expanded ? expandText : collapseText);
        toggleView.setCompoundDrawablesWithIntrinsicBounds(null, null
                , expanded ? expandDrawable : collapseDrawable, null);
        if (positionStates != null) {
            positionStates.put(position, expanded);
        }

        // Show the content.
        animating = true;
        final Animation animation;
        if (expanded) {
            // Flag now true: the layout shrinks from its current height back to the recorded
            // collapsedHeight.
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        } else {
            // Flag now false: the layout grows by the hidden part of the text; for example, a
            // layout of 300, a text view of 240 and full text of 600 give a target of 660.
            animation = new ExpandAnimation(this,
                    getHeight(), getHeight() + fullHeight - contentView.getHeight());
        }
        // Keeps the final frame applied until onAnimationEnd clears the animation; by then
        // applyTransformation has already written the final height into the layout params.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing animating lets onInterceptTouchEvent pass touches to the children
                // again.
                clearAnimation();
                animating = false;

                if (listener != null) {
                    listener.onExpandStateChanged(contentView, !expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // Cancels any animation still running before the new one starts.
        clearAnimation();
        startAnimation(animation);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishInflate() {
        // initViews runs once inflation is complete, so the child lookups find their views.
        super.onFinishInflate();
        initViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is pending - skip all incoming touch events until the
        // animation has finished.
        return animating;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the first measure after setText does the two-pass work; a GONE view is measured
        // normally.
        if (!pendingMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        pendingMeasure = false;
        // Hides the toggle and lifts the line limit, so the first pass measures the complete text
        // on its own.
        toggleView.setVisibility(View.GONE);
        contentView.setMaxLines(Integer.MAX_VALUE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, with collapsedMaxLines 8, a 5-line text returns below with the toggle still
        // gone, so onClick ignores clicks; a 12-line text gets the toggle shown.
        fullHeight = measureTextHeight(contentView);

        // The whole text fits into the collapsed line count, so no toggle is needed.
        if (contentView.getLineCount() <= collapsedMaxLines) {
            return;
        }

        // Only the clipped state limits the lines; with the flag false, the full text stays
        // visible.
        if (expanded) {
            contentView.setMaxLines(collapsedMaxLines);
        }
        toggleView.setVisibility(View.VISIBLE);
        // The second pass measures the final arrangement with the toggle visible.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            // collapsedHeight is recorded only while measuring the clipped state, so it keeps the
            // value from the last clipped measure.
            contentView.post(heightUpdater);
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the full text height after each size change, since a new width can change the
        // line count.
        fullHeight = measureTextHeight(contentView);
    }

    /**
     * Sets a listener which gets callbacks about the expanded state be invoked
     * when toggling the state.
     *
     * @param listener The listener to be notified when expanded state changes.
     */
    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // initFromAttributes itself sets VERTICAL, and any HORIZONTAL request throws.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException(
                    "ExpandableTextView only supports Vertical Orientation.");
        }

        super.setOrientation(orientation);
    }

    /**
     * Sets the text to be displayed with an expand/collapse toggle.
     *
     * @param text The text to be displayed.
     */
    public void setText(final CharSequence text) {
        // The flag is set before requestLayout, so the next onMeasure redoes the full and clipped
        // measurements for the new text.
        pendingMeasure = true;
        contentView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // Stops any running animation and lifts the touch block that it imposed.
        clearAnimation();
        animating = false;
        if (getLayoutParams() != null) {
            // Undoes the fixed pixel height that a previous animation left in the layout params.
            getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
        requestLayout();
    }

    /**
     * Get the current text.
     *
     * @return The text being displayed.
     */
    public CharSequence getText() {
        // contentView is null until initViews runs, and an empty string is returned in that case.
        if (contentView == null) {
            return "";
        }
        return contentView.getText();
    }

    public TextView getTextView() {
        return contentView;
    }

    /**
     * Measures the text height through the {@link TextView}'s current layout,
     * including the compound top and bottom padding.
     */
    public static int measureTextHeight(final TextView textView) {
        // Uses the Layout built by the TextView's last measure; getLineTop at the line count gives
        // the bottom of the last line, so 12 lines of 50 px give 600 before padding is added.
        final Layout layout = textView.getLayout();

        int height = layout.getLineTop(textView.getLineCount());
        final int padding = textView.getCompoundPaddingTop()
                + textView.getCompoundPaddingBottom();
        height += padding;

        return height;
    }
}
