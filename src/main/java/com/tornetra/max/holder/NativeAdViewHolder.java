/*
 * Builds a MaxNativeAdView from the view ids held in a CommonViewBinder. setBinderLayoutId must
 * run before getContainer, which returns null until a binder is set. The layout comes from
 * binder.layoutId when it is positive, otherwise from the view held by layoutReference, and each
 * binder id fills the matching MaxNativeAdViewBinder slot. getIconView returns null and
 * addContentView does nothing, so this holder adds no views of its own.
 */
package com.tornetra.max.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.cloud.sdk.commonutil.util.ContextProvider;
import com.tornetra.common.R;
import com.tornetra.common.base.BaseNativeViewHolder;
import com.tornetra.common.bean.CommonViewBinder;
import com.tornetra.common.bean.TAdNativeInfo;

public class NativeAdViewHolder extends BaseNativeViewHolder {

    public CommonViewBinder binder;

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public View getIconView(Context context) {
        return null;
    }

    @Override
    public void setBinderLayoutId(CommonViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public void addContentView(View mainView) {

    }

    @Override
    public View getContainer(final TAdNativeInfo info, ViewGroup container) {
        if (binder == null) {
            return null;
        }
        MaxNativeAdViewBinder.Builder builder = null;
        // A positive layout id takes priority over the reference; when neither is usable,
        // including a reference whose get returns null, no container is built.
        if (binder.layoutId > 0) {
            builder = new MaxNativeAdViewBinder.Builder(binder.layoutId);
        } else if (binder.layoutReference != null && binder.layoutReference.get() != null) {
            builder = new MaxNativeAdViewBinder.Builder(binder.layoutReference.get());
        } else {
            return null;
        }
        // The icon slot always uses R.id.icon_image_view from the common resources instead of a
        // binder field; every other slot is taken from the binder.
        MaxNativeAdViewBinder adViewBinder = builder.setTitleTextViewId(binder.titleId).setBodyTextViewId(binder.descriptionId).setIconImageViewId(R.id.icon_image_view).setMediaContentViewGroupId(binder.mediaId).setOptionsContentViewGroupId(binder.adChoicesView).setCallToActionButtonId(binder.callToActionId).build();

        // The view is built on the ContextProvider context, not the container's; neither the info
        // nor the container argument is used.
        MaxNativeAdView nativeAdView = new MaxNativeAdView(adViewBinder, ContextProvider.getContext());
        return nativeAdView;
    }
}
