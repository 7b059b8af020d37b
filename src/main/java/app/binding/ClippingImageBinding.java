package app.binding;

import com.transsion.base.deps.selector.image.clip.ClipImageView;
import com.transsion.base.deps.selector.image.clip.ClipView;

/**
 * The crop screen's views as the crop work reads them: the frame (ClipView) that marks the crop
 * square and the picture (ClipImageView) that is cut.
 */
public interface ClippingImageBinding {
    ClipView getClipFrame();

    ClipImageView getClipView();
}
