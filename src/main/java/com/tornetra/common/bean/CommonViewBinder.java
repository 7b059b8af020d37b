package com.tornetra.common.bean;

import android.view.View;

import java.lang.ref.WeakReference;

/** The host's native ad layout (a layout id or a ready view) and the ids of its asset views. */
public class CommonViewBinder {
    public int layoutId;
    public WeakReference<View> layoutReference;
    public int titleId;
    public int descriptionId;
    public int mediaId;
    public int adChoicesView;
    public int callToActionId;
}
