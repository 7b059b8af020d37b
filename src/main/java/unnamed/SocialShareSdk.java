package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Stand-in for the social networks' share SDKs (Facebook, Twitter, WhatsApp, Instagram), which
 * post through the networks' servers and sign-in. Here a share hands the link or picture to the
 * network's installed app with the system's send intent; a callback hears only of a failure to
 * reach the app (whether the user then posted is not known to the app).
 */
public final class SocialShareSdk {

    private static final String WHATSAPP = "com.whatsapp";
    private static final String INSTAGRAM = "com.instagram.android";
    private static final String TWITTER = "com.twitter.android";
    private static final String FACEBOOK = "com.facebook.katana";

    private SocialShareSdk() {
    }

    public static void shareToWhatsApp(Activity activity, String link) {
        send(activity, WHATSAPP, link, null);
    }

    public static void shareToWhatsApp(Activity activity, Uri image) {
        send(activity, WHATSAPP, null, image);
    }

    public static void shareToInstagram(Activity activity, String link) {
        send(activity, INSTAGRAM, link, null);
    }

    public static void shareToInstagram(Activity activity, Uri image) {
        send(activity, INSTAGRAM, null, image);
    }

    public static void shareToTwitter(Activity activity, String text, Uri image, TweetShareCallback callback) {
        try {
            send(activity, TWITTER, text, image);
        } catch (ActivityNotFoundException e) {
            callback.onError(e.getMessage(), e);
        }
    }

    public static void shareToFacebook(Activity activity, String link, FacebookShareCallback callback) {
        try {
            send(activity, FACEBOOK, link, null);
        } catch (ActivityNotFoundException e) {
            callback.onError(e.getMessage(), e);
        }
    }

    /** The picture is put in the device's pictures first, so the app can read it. */
    @SuppressWarnings("deprecation")
    public static void shareToFacebook(Activity activity, Bitmap picture, FacebookShareCallback callback) {
        try {
            String stored = MediaStore.Images.Media.insertImage(activity.getContentResolver(), picture, "share", null);
            if (stored == null) {
                callback.onError("picture not stored", null);
                return;
            }
            send(activity, FACEBOOK, null, Uri.parse(stored));
        } catch (ActivityNotFoundException | SecurityException e) {
            callback.onError(e.getMessage(), e);
        }
    }

    private static void send(Activity activity, String packageName, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        if (image != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        if (text != null && !text.isEmpty()) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(intent);
    }
}
