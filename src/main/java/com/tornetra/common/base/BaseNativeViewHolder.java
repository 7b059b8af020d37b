package com.tornetra.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornetra.common.bean.CommonViewBinder;
import com.tornetra.common.bean.TAdNativeInfo;

/**
 * Builds a network's native ad views inside the host's layout: the container, media, icon and
 * choices views. A network without one of these views returns null for it.
 */
public abstract class BaseNativeViewHolder {
    protected View mainView;
    /** The ad's icon view, once a network's holder has built it. */
    protected View iconView;

    /** The network's ad container for this ad, or null when it uses the host's own layout. */
    public abstract View getContainer(TAdNativeInfo info, ViewGroup container);

    public void setBinderLayoutId(CommonViewBinder binder) {
    }

    /** The host's main view that goes into the network's container. */
    public void addContentView(View mainView) {
        this.mainView = mainView;
    }

    public View getIconView(Context context) {
        return null;
    }

    /** A plain image view for a network's icon, which the holder then fills. */
    protected View createIconView(Context context) {
        return new ImageView(context);
    }

    public View createMediaView(Context context, TAdNativeInfo info, ViewGroup group) {
        return null;
    }

    public View createChoicesView(Context context, TAdNativeInfo info) {
        return null;
    }

    public void destroy() {
        mainView = null;
    }
}
