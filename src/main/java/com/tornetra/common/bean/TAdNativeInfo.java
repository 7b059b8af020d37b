/*
 * Holds what a native ad shows and the data needed to manage it, filled by an executor through
 * setters. The nested Image keeps one picture's size, URL, drawable and cached flag. The only
 * logic is isExpired, which joins the network wrapper's own expiry with a time to live counted
 * from when this object was made.
 */
package com.tornetra.common.bean;

import android.graphics.drawable.Drawable;

import java.util.List;

/** What a native ad shows (title, text, icon, images, button) and where it came from. */
public class TAdNativeInfo {
    /** An icon or image of the ad. */
    public static class Image {
        /**
         * Image fields start as 0, null or false, and nothing here fetches the URL or fills the
         * drawable.
         */
        private int width;
        private int height;
        private String url;
        private Drawable drawable;
        private boolean cached;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        public boolean isCached() {
            return cached;
        }

        public void setCached(boolean cached) {
            this.cached = cached;
        }
    }

    private String adId;
    private String title;
    private String description;
    private String socialContext;
    private String sponsoredTranslation;
    private String adCallToAction;
    private double ecpmPrice;
    /**
     * May stay null; BaseNative.filter judges the icon and image through the wrapper, not through
     * these fields.
     */
    private Image icon;
    /**
     * The list is stored as given, not copied, and may be null.
     */
    private List<Image> imageList;
    private String triggerId;
    /**
     * A null wrapper makes BaseNative.filter pass the ad and leaves isExpired to the time check
     * alone; AdUtil.release sets it to null after destroying it.
     */
    private NativeAdWrapper nativeAdWrapper;
    private int adType;
    /**
     * Time to live in seconds; 0 or less turns the time check off.
     */
    private int ttl;
    private int adSource;
    /**
     * Stamped once at construction, so the time to live counts from when the object is created,
     * not from when setTtl is called.
     */
    private final long createTime = System.currentTimeMillis();

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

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

    public String getSocialContext() {
        return socialContext;
    }

    public void setSocialContext(String socialContext) {
        this.socialContext = socialContext;
    }

    public String getSponsoredTranslation() {
        return sponsoredTranslation;
    }

    public void setSponsoredTranslation(String sponsoredTranslation) {
        this.sponsoredTranslation = sponsoredTranslation;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public void setAdCallToAction(String adCallToAction) {
        this.adCallToAction = adCallToAction;
    }

    public double getEcpmPrice() {
        return ecpmPrice;
    }

    public void setEcpmPrice(double ecpmPrice) {
        this.ecpmPrice = ecpmPrice;
    }

    public Image getIcon() {
        return icon;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    public NativeAdWrapper getNativeAdWrapper() {
        return nativeAdWrapper;
    }

    public void setNativeAdWrapper(NativeAdWrapper nativeAdWrapper) {
        this.nativeAdWrapper = nativeAdWrapper;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    /** Expired when the network says so or its time to live (seconds) has passed. */
    public boolean isExpired() {
        // The network's verdict is checked first and wins even when the time to live has not run
        // out.
        if (nativeAdWrapper != null && nativeAdWrapper.isExpired()) {
            return true;
        }
        // ttl * 1000L multiplies in long, so a large ttl can't overflow int. Example: ttl 30, made
        // at 1,000 ms; at 31,000 ms the age is 30,000, not more than 30,000, so not expired; at
        // 31,001 ms it is.
        return ttl > 0 && System.currentTimeMillis() - createTime > ttl * 1000L;
    }
}
