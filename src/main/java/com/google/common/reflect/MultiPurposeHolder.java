package com.google.common.reflect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.transsion.palmsdk.network.RequestCallback;

import java.io.Serializable;
import java.util.Locale;

import codecs.CodecAdapter;
import image.ImageSaveListener;

/**
 * The small holder the account, profile, favourites and codec code share: three slots (b, c, d)
 * whose meaning depends on the constructor that made it.
 * - (minYear offset, flag): the birthday picker; b the picker state, c the chosen "yyyy-MM-dd" date,
 *   d the listener told about the choice.
 * - (uploader id, session, pager): the profile page's reporter; b the pager, c the uploader id,
 *   d the user type ("self" for one's own profile, else "other").
 * - (activity, callback): the upgrade dialog helper; b the dialog, c the activity, d the callback.
 * - (activity, data, image view): the avatar loader; the saved avatar file is shown in the view.
 * - (data): a list's current tab data in b; c the drag listener the fragment sets.
 * - (codec): a started platform codec.
 * - (request): an authorize request whose PalmAuthRequest is b.
 */
public class MultiPurposeHolder implements RequestCallback, ImageSaveListener, CodecAdapter {
    private static final int BIRTHDAY = 0;
    private static final int REPORTER = 1;
    private static final int DIALOG = 2;
    private static final int AVATAR = 3;
    private static final int DATA = 4;
    private static final int CODEC = 5;

    private final int kind;
    public final int a;
    public final boolean e;
    public Object b;
    public Object c;
    public Object d;
    private ImageView imageView;
    private MediaCodec codec;

    public MultiPurposeHolder(int a, boolean e) {
        this.kind = BIRTHDAY;
        this.a = a;
        this.e = e;
    }

    public MultiPurposeHolder(String uploaderId, Object session, ViewPager2 pager) {
        this.kind = REPORTER;
        this.a = 0;
        this.e = TextUtils.isEmpty(uploaderId);
        this.b = pager;
        this.c = uploaderId;
        String own = null;
        if (session instanceof config.ConfigService) {
            com.transsion.base.common.data.bean.UserInfo info = ((config.ConfigService) session).getUserInfo();
            own = info != null ? info.getUserId() : null;
        }
        // No uploader id, or one's own id, is one's own profile.
        this.d = (TextUtils.isEmpty(uploaderId) || TextUtils.equals(uploaderId, own)) ? "self" : "other";
    }

    public MultiPurposeHolder(Activity activity, Object callback) {
        this.kind = DIALOG;
        this.a = 0;
        this.e = false;
        this.c = activity;
        this.d = callback;
    }

    public MultiPurposeHolder(Activity activity, Object data, ImageView imageView) {
        this.kind = AVATAR;
        this.a = 0;
        this.e = false;
        this.c = activity;
        this.d = data;
        this.imageView = imageView;
    }

    public MultiPurposeHolder(Object data) {
        this.kind = DATA;
        this.a = 0;
        this.e = false;
        this.b = data;
    }

    public MultiPurposeHolder(MediaCodec codec) {
        this.kind = CODEC;
        this.a = 0;
        this.e = false;
        this.codec = codec;
        this.b = codec;
    }

    /**
     * The avatar loader: shows the avatar saved at path (nothing when the save failed). Other
     * holders keep the finished request's tag in c.
     */
    public void a(String path) {
        if (kind != AVATAR) {
            if (kind == DIALOG && d == null) {
                c = path;
            }
            return;
        }
        if (TextUtils.isEmpty(path) || imageView == null) {
            return;
        }
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Activity activity = (Activity) c;
        final ImageView view = imageView;
        if (activity != null) {
            activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
        } else {
            view.post(() -> view.setImageBitmap(bitmap));
        }
    }

    /** The birthday picker: keeps the chosen date as "yyyy-MM-dd" in c. */
    public void d(int year, int month, int day) {
        this.c = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public void onSaved(String path) {
        a(path);
    }

    @Override
    public void onSuccess(Serializable result) {
        // The authorize request: the raw response goes to the waiting request.
        if (b instanceof com.transsion.palmsdk.data.PalmAuthRequest) {
            String str = (String) result;
            if (str == null || !str.contains("code")) {
                ((com.transsion.palmsdk.data.PalmAuthRequest) b).deliverError(40104, "authorize data error");
            } else {
                android.os.Bundle bundle = new android.os.Bundle();
                bundle.putString("auth_info", str);
                ((com.transsion.palmsdk.data.PalmAuthRequest) b).deliverResult(bundle);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (b instanceof com.transsion.palmsdk.data.PalmAuthRequest) {
            ((com.transsion.palmsdk.data.PalmAuthRequest) b).deliverError(errorCode, errorMessage);
        }
    }

    @Override
    public MediaCodec getCodec() {
        return codec;
    }

    /** The profile page's reporter: a click on the module on the shown tab (0 collection, else sound). */
    public void B(String moduleName) {
        app.profile.ReportUtils.INSTANCE.reportClick(new app.profile.ReportContext((String) c, (String) d,
                ((ViewPager2) b).getCurrentItem() == 0 ? "collection" : "sound"), moduleName, null, null, null);
    }
}
