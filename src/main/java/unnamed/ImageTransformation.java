package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** The round crop of avatars and list covers. */
public class ImageTransformation extends CircleCrop {
}
