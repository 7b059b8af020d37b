/*
 * Watches for content changes and pushes the media volume to OMID ad sessions when the level
 * differs from the last value seen. Each constructor fixes mode and the session's type.
 * currentVolume, onChange and notifySessions all branch on mode. The stored volume is compared,
 * updated and then written into the shared j holder before every ad session gets setDeviceVolume.
 * mode 0 uses the mmadbridge classes, 1 uses vungle, and any other value uses hisavana.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.iab.omid.library.hisavana.internal.i_2;
import com.iab.omid.library.hisavana.internal.j;
import com.iab.omid.library.mmadbridge.adsession.f_2;
import com.iab.omid.library.mmadbridge.internal.c_2;
import com.iab.omid.library.mmadbridge.internal.h_2;
import com.iab.omid.library.vungle.internal.g_2;

import app.support.AppLogUtils;

import app.scene.AppModules;

import app.media3.ImageHelper;

import java.util.Collections;
import java.util.Iterator;

public final class VolumeObserver extends ContentObserver {
    /** Selects which ad SDK flavour this observer reports to (0, 1 or other). */
    public final int mode;
    public final Context context;
    /**
     * Obtained once in the constructor from Context.AUDIO_SERVICE and reused for every volume
     * read.
     */
    public final AudioManager audioManager;
    /**
     * Typed Object because its class depends on the constructor: ImageHelper, AppLogUtils or
     * AppModules, matching mode, so the casts in currentVolume succeed.
     */
    public final Object session;
    /**
     * Every constructor takes a j, so notifySessions can cast it back and write the volume into
     * it.
     */
    public final Object holder;
    /**
     * This is the last volume sent to sessions. It starts at 0.0f, so a first change that reads a
     * muted stream sends nothing.
     */
    public float volume;

    /**
     * The constructor overload picks mode from the session type: ImageHelper gives 0 (mmadbridge),
     * AppLogUtils gives 1 (vungle), and AppModules gives 2, which takes the tornetra default
     * branch.
     */
    public VolumeObserver(Handler handler, Context context, ImageHelper session, j holder) {
        super(handler);
        this.mode = 0;
        this.context = context;
        // Each constructor repeats this setup and differs only in mode and the session type.
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.session = session;
        this.holder = holder;
    }

    public VolumeObserver(Handler handler, Context context, AppLogUtils session, j holder) {
        super(handler);
        this.mode = 1;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.session = session;
        this.holder = holder;
    }

    public VolumeObserver(Handler handler, Context context, AppModules session, j holder) {
        super(handler);
        this.mode = 2;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.session = session;
        this.holder = holder;
    }

    /**
     * Returns the stream 3 (AudioManager.STREAM_MUSIC) volume as cur / max in [0, 1]. It is 0
     * unless both values are positive, and 1 if cur exceeds max. Example: cur 7 and max 15 give
     * about 0.467. The three branches compute the same value and differ only in the session cast.
     */
    public final float currentVolume() {
        switch (this.mode) {
            case 0: {
                AudioManager v = this.audioManager;
                int cur = v.getStreamVolume(3);
                int max = v.getStreamMaxVolume(3);
                ImageHelper helper = (ImageHelper) this.session;
                // getClass() throws NullPointerException when the session is null, so a null
                // session fails on the first volume read.
                helper.getClass();
                float result = 0.0f;
                // The max > 0 guard avoids dividing by zero, and cur > 0 keeps a muted reading at
                // exactly 0.
                if (max > 0 && cur > 0) {
                    result = (float) cur / max;
                    if (result > 1.0f) result = 1.0f;
                }
                return result;
            }
            case 1: {
                AudioManager v2 = this.audioManager;
                int cur = v2.getStreamVolume(3);
                int max = v2.getStreamMaxVolume(3);
                AppLogUtils helper = (AppLogUtils) this.session;
                helper.getClass();
                float result2 = 0.0f;
                if (max > 0 && cur > 0) {
                    result2 = (float) cur / max;
                    if (result2 > 1.0f) result2 = 1.0f;
                }
                return result2;
            }
            default: {
                AudioManager v3 = this.audioManager;
                int cur = v3.getStreamVolume(3);
                int max = v3.getStreamMaxVolume(3);
                AppModules helper = (AppModules) this.session;
                helper.getClass();
                float result3 = 0.0f;
                if (max > 0 && cur > 0) {
                    result3 = (float) cur / max;
                    if (result3 > 1.0f) result3 = 1.0f;
                }
                return result3;
            }
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        // mode is read before super.onChange. The fresh volume is then compared with the stored
        // one, so sessions hear only real changes.
        int currentMode = this.mode;
        super.onChange(selfChange);
        float currentVolume = this.currentVolume();
        switch (currentMode) {
            case 0:
                // This is an exact float comparison. The same cur and max readings give the same
                // ratio, so repeated callbacks with no change send nothing.
                if (currentVolume != this.volume) {
                    this.volume = currentVolume;
                    this.notifySessions();
                }
                return;
            case 1:
                if (currentVolume != this.volume) {
                    this.volume = currentVolume;
                    this.notifySessions();
                }
                return;
            default:
                if (currentVolume != this.volume) {
                    this.volume = currentVolume;
                    this.notifySessions();
                }
                return;
        }
    }

    /**
     * Called only after volume is updated. Each branch stores volume in the holder's b field and
     * sets its e field to that library's c_2.c when e is still null. It then sends
     * setDeviceVolume, with the volume and the publisher's a_5, to each session in e's b
     * collection.
     */
    public final void notifySessions() {
        switch (this.mode) {
            case 0: {
                float f = this.volume;
                j volumeState = (j) this.holder;
                volumeState.b = f;
                if (((c_2) volumeState.e) == null) {
                    volumeState.e = c_2.c;
                }
                // The loop reads an unmodifiable view of b, so it cannot add or remove sessions.
                // When b is empty, no call is made.
                Iterator it = Collections.unmodifiableCollection(((c_2) volumeState.e).b).iterator();
                while (it.hasNext()) {
                    f_2 adSession = (f_2) it.next();
                    com.iab.omid.library.mmadbridge.publisher.a_2 publisher = adSession.e;
                    h_2.a.a(publisher.i(), "setDeviceVolume", new Object[]{Float.valueOf(f), publisher.a_5});
                }
                return;
            }
            case 1: {
                float f = this.volume;
                j volumeState = (j) this.holder;
                volumeState.b = f;
                if (((com.iab.omid.library.vungle.internal.c_2) volumeState.e) == null) {
                    volumeState.e = com.iab.omid.library.vungle.internal.c_2.c;
                }
                Iterator it = Collections.unmodifiableCollection(((com.iab.omid.library.vungle.internal.c_2) volumeState.e).b).iterator();
                while (it.hasNext()) {
                    com.iab.omid.library.vungle.adsession.f_2 adSession = (com.iab.omid.library.vungle.adsession.f_2) it.next();
                    com.iab.omid.library.vungle.publisher.a_2 publisher = adSession.e;
                    g_2.a.a(publisher.h(), "setDeviceVolume", new Object[]{Float.valueOf(f), publisher.a_5});
                }
                return;
            }
            default: {
                float f = this.volume;
                j volumeState = (j) this.holder;
                volumeState.b = f;
                if (((com.iab.omid.library.hisavana.internal.c_2) volumeState.e) == null) {
                    volumeState.e = com.iab.omid.library.hisavana.internal.c_2.c;
                }
                Iterator it = Collections.unmodifiableCollection(((com.iab.omid.library.hisavana.internal.c_2) volumeState.e).b).iterator();
                while (it.hasNext()) {
                    // The default branch, reached by mode 2, uses the hisavana classes, and its
                    // sessions are d_2 rather than f_2.
                    com.iab.omid.library.hisavana.adsession.d_2 adSession = (com.iab.omid.library.hisavana.adsession.d_2) it.next();
                    com.iab.omid.library.hisavana.publisher.a_2 publisher = adSession.e;
                    i_2.a.a(publisher.h(), "setDeviceVolume", new Object[]{Float.valueOf(f), publisher.a_5});
                }
                return;
            }
        }
    }
}
