/*
 * Immutable settings object made through its nested Builder: each setter stores one value and
 * returns the same builder so calls chain, and build copies the three values into final public
 * fields.
 */
package com.transsion.push.bean;

/** How the push channel draws the app's notifications: small icon, layout type, default large icon. */
public final class PushNotification {
    public final int smallIcon;
    public final int type;
    public final boolean showDefaultLargeIcon;

    private PushNotification(Builder builder) {
        this.smallIcon = builder.smallIcon;
        this.type = builder.type;
        this.showDefaultLargeIcon = builder.showDefaultLargeIcon;
    }

    public static final class Builder {
        private int smallIcon;
        private int type;
        /**
         * A builder that never calls setShowDefaultLargeIcon yields true here, while smallIcon and
         * type stay 0 when unset.
         */
        private boolean showDefaultLargeIcon = true;

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setShowDefaultLargeIcon(boolean show) {
            this.showDefaultLargeIcon = show;
            return this;
        }

        public PushNotification build() {
            return new PushNotification(this);
        }
    }
}
