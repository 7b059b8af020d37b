package unnamed;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/** Glide's centre crop: the picture scaled to fill, the overflow cut off evenly. */
public class CenterCropTransform extends CenterCrop {
}
