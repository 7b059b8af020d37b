package com.cloud.hisavana.sdk.common.bean;

import android.text.TextUtils;

/**
 * What a native ad shows: its title, description, call-to-action text, main image and icon, and
 * the material style code of the template it is drawn with (empty when the ad has no template).
 */
public class TaNativeInfo {
    private String title;
    private String description;
    private String ctatext;
    private AdImage image;
    private AdImage iconImage;
    private String materialStyle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCtatext() {
        return ctatext;
    }

    public void setCtatext(String ctatext) {
        this.ctatext = ctatext;
    }

    public AdImage getImage() {
        return image;
    }

    public void setImage(AdImage image) {
        this.image = image;
    }

    public AdImage getIconImage() {
        return iconImage;
    }

    public void setIconImage(AdImage iconImage) {
        this.iconImage = iconImage;
    }

    public String getMaterialStyle() {
        return materialStyle;
    }

    public void setMaterialStyle(String materialStyle) {
        this.materialStyle = materialStyle;
    }

    /** True when the ad names a template style, whose rendering rules then apply to its views. */
    public boolean isMaterialStyleValid() {
        return !TextUtils.isEmpty(materialStyle);
    }
}
