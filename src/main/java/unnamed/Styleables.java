/*
 * Copies the VerticalStepView styleable array and its attribute indices into public constants.
 * Each index names a position in the array, and obtainStyledAttributes results are read with these
 * indices.
 */
package unnamed;

import com.daldalia.xradio.R;

/** The styleable attributes of the widgets module's views, as the app's resources number them. */
public final class Styleables {
    /**
     * This field holds the same array object as R.styleable.VerticalStepView, not a copy, so
     * writing into it changes that array too.
     */
    public static final int[] VerticalStepView = R.styleable.VerticalStepView;
    public static final int VerticalStepView_circleRadius = R.styleable.VerticalStepView_circleRadius;
    public static final int VerticalStepView_labelTextSize = R.styleable.VerticalStepView_labelTextSize;
    public static final int VerticalStepView_subLabelTextSize = R.styleable.VerticalStepView_subLabelTextSize;
    public static final int VerticalStepView_normalColor = R.styleable.VerticalStepView_normalColor;
    public static final int VerticalStepView_lineThickness = R.styleable.VerticalStepView_lineThickness;
    public static final int VerticalStepView_labelTextColor = R.styleable.VerticalStepView_labelTextColor;
    public static final int VerticalStepView_subLabelTextColor = R.styleable.VerticalStepView_subLabelTextColor;
    public static final int VerticalStepView_progressColor = R.styleable.VerticalStepView_progressColor;

    private Styleables() {
    }
}
