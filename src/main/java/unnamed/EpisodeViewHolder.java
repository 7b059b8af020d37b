/*
 * Holds the views of one episode row so the play state can be restyled later, without looking them
 * up again. The class keeps plain references through getters and setters and has no logic of its
 * own. Each field stays null until its setter is called, so whoever builds the row must set every
 * view that later code reads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one episode row of the home feed, kept so its play state can be restyled later. */
public class EpisodeViewHolder {
    /**
     * Callers restyling a row get null from any getter whose setter was never called, so the
     * inflating code must set all views it expects to change.
     */
    private View blackView;
    private ImageView playStatusView;
    private TextView titleView;
    /**
     * Icon and text are separate references; setting one leaves the other unset.
     */
    private ImageView durationIcon;
    private TextView durationText;
    private ImageView sizeIcon;
    private TextView sizeText;
    /**
     * The guide animation view and its layout are likewise set independently.
     */
    private ImageView guideAnimationView;
    private LinearLayout guideLayout;

    public View getBlackView() {
        return blackView;
    }

    public void setBlackView(View blackView) {
        this.blackView = blackView;
    }

    public ImageView getPlayStatusView() {
        return playStatusView;
    }

    public void setPlayStatusView(ImageView playStatusView) {
        this.playStatusView = playStatusView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public ImageView getDurationIcon() {
        return durationIcon;
    }

    public void setDurationIcon(ImageView durationIcon) {
        this.durationIcon = durationIcon;
    }

    public TextView getDurationText() {
        return durationText;
    }

    public void setDurationText(TextView durationText) {
        this.durationText = durationText;
    }

    public ImageView getSizeIcon() {
        return sizeIcon;
    }

    public void setSizeIcon(ImageView sizeIcon) {
        this.sizeIcon = sizeIcon;
    }

    public TextView getSizeText() {
        return sizeText;
    }

    public void setSizeText(TextView sizeText) {
        this.sizeText = sizeText;
    }

    public ImageView getGuideAnimationView() {
        return guideAnimationView;
    }

    public void setGuideAnimationView(ImageView guideAnimationView) {
        this.guideAnimationView = guideAnimationView;
    }

    public LinearLayout getGuideLayout() {
        return guideLayout;
    }

    public void setGuideLayout(LinearLayout guideLayout) {
        this.guideLayout = guideLayout;
    }
}
