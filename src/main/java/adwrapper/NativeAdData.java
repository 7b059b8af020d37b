package adwrapper;

import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.hisavana.sdk.common.bean.AdImage;
import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;
import com.tornetra.common.base.BaseNative;
import com.tornetra.common.bean.AdNativeInfo;
import com.tornetra.common.bean.NativeAdWrapper;

/**
 * The wrapper of one native ad of the in-tree ad SDK: it holds the SDK's native info, the executor
 * that loaded it and the AdNativeInfo handed to the host, and answers the validity checks from the
 * SDK info's images and texts.
 */
public class NativeAdData extends NativeAdWrapper {
    private final BaseNative owner;
    private final AdNativeInfo info;
    private final Object extendCallback;
    private final TaNativeInfo source;

    public NativeAdData(TaNativeInfo nativeAd, BaseNative adImpl, BaseNative owner, AdNativeInfo info,
                        Object extendCallback, TaNativeInfo source) {
        super(nativeAd, adImpl);
        this.owner = owner;
        this.info = info;
        this.extendCallback = extendCallback;
        this.source = source;
    }

    /** What the host asked each native ad to be extended with. */
    public Object getExtendCallback() {
        return extendCallback;
    }

    private static boolean usable(AdImage image) {
        return image != null && !image.isAdImageRecycled();
    }

    @Override
    public boolean isImageValid() {
        return source != null && usable(source.getImage());
    }

    @Override
    public boolean isIconValid() {
        return source != null && usable(source.getIconImage());
    }

    @Override
    public boolean isMaterielValid() {
        return source != null && (!TextUtils.isEmpty(source.getTitle()) || isImageValid() || isIconValid());
    }

    /** The ad leaves its executor's loaded list. */
    @Override
    public void destroy() {
        if (owner != null) {
            owner.destroySingleAd(info);
        }
    }

    @Override
    public Bundle getTrackBundle() {
        return owner != null ? owner.mBundle : new Bundle();
    }
}
