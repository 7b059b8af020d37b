/*
 * Static helpers: small builders for strings, maps and parcels, logging shortcuts that join a
 * prefix and a value into one message before passing it to a logger, and thin wrappers around
 * third-party calls. Each method is independent and none keeps state. Several write into or
 * consume a caller-supplied StringBuilder or Parcel, so argument order and ownership matter.
 */
package com.cloud.hisavana.sdk;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdx;
import com.google.android.gms.internal.ads.zzgxa;

import binding.TypeBinding;
import app.support.AppLogUtils;
import text.CharSource;
import com.transsion.core.log.CoreLogger;
import com.tornetra.fblibrary.excuter.bidding.BiddingExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SdkUtils {
    public static int dpToPx(float f) {
        return com.mbridge.msdk.foundation.tools.t0_2.a(com.mbridge.msdk.foundation.controller.c_2.m().d(), f);
    }

    /**
     * Flipping the sign bit maps unsigned order onto signed order: with first = -1 (all bits set,
     * the largest unsigned value) and second = 1, the keys become Long.MAX_VALUE and
     * Long.MIN_VALUE + 1, so the result is positive.
     */
    public static int unsignedLongCompare(long first, long second) {
        return Long.compare(first ^ Long.MIN_VALUE, Long.MIN_VALUE ^ second);
    }

    /**
     * Returns text followed by the builder's contents; the builder itself is left unchanged.
     */
    public static String prependToBuilder(StringBuilder builder, String text) {
        return new StringBuilder(text).append((Object) builder).toString();
    }

    /**
     * The parcel is recycled after the read, so the caller must not touch it again.
     */
    public static IObjectWrapper readBinderAsWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * Copies first, so later changes to the passed map do not show through the returned read-only
     * view.
     */
    public static Map unmodifiableCopy(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    public static void putCurrentTime(Bundle bundle, String key) {
        bundle.putLong(key, zzv.zzC().currentTimeMillis());
    }

    public static void writeIntegerToParcel(Parcel parcel, int flags, Integer value) {
        parcel.writeInt(flags);
        // Unboxes value, so a null Integer throws NullPointerException after flags has already
        // been written.
        parcel.writeInt(value);
    }

    public static void executeBiddingWithBundle(String id, int type, Bundle bundle) {
        BiddingExecutor executor = new BiddingExecutor(id, type);
        executor.setParams(bundle);
        executor.execute();
    }

    public static HashMap singletonStringMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logDebugConcat(String first, String second, AdLogger logger, String tag) {
        logger.d(tag, new StringBuilder(first).append(second).toString());
    }

    public static void logConcatenated(String first, String second, String tag) {
        com.mbridge.msdk.foundation.tools.o0.a(tag, new StringBuilder(first).append(second).toString());
    }

    public static char getCharAtSum(int first, int second, int third, CharSource source) {
        return source.charAt(first + second + third);
    }

    public static void logWarnConcat(String first, String second, String tag) {
        com.mbridge.msdk.foundation.tools.o0.b(tag, new StringBuilder(first).append(second).toString());
    }

    public static HashMap singletonClassMap(Class type, TypeBinding listener) {
        HashMap map = new HashMap();
        map.put(type, listener);
        return map;
    }

    public static void addRuleWithSubstringHash(String text, int start, RelativeLayout.LayoutParams params, int verb) {
        // The rule's anchor id is the hash of the tail of text: text "abc" with start 1 uses
        // "bc".hashCode(), and a start beyond the text length throws
        // StringIndexOutOfBoundsException.
        params.addRule(verb, text.substring(start).hashCode());
    }

    public static void writeBooleanToParcel(Parcel parcel, int flags, Boolean value) {
        parcel.writeInt(flags);
        // Booleans are written as 1 or 0 after the flags int; a null Boolean throws on unboxing.
        parcel.writeInt(value ? 1 : 0);
    }

    public static void logIntWithPrefix(int value, String prefix, String tag) {
        zzdx.zzf(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logConcatWithFlag(String first, String second, String tag, boolean flag) {
        AppLogUtils.logError(tag, new StringBuilder(first).append(second).toString(), flag);
    }

    public static void logErrorWithThrowable(String first, String tag, Throwable exception) {
        com.mbridge.msdk.foundation.tools.o0.b(tag, new StringBuilder(first).append(exception).toString());
    }

    public static void appendAndLogWithFlag(StringBuilder builder, String prefix, String tag, boolean flag) {
        // Mutates the caller's builder: prefix stays appended after the log call.
        builder.append(prefix);
        AppLogUtils.logError(tag, builder.toString(), flag);
    }

    /**
     * Stores the color boxed as an Integer, using defaultColor when the attribute at index is
     * unset.
     */
    public static void addColorToList(TypedArray array, int index, int defaultColor, ArrayList list) {
        list.add(Integer.valueOf(array.getColor(index, defaultColor)));
    }

    public static void appendErrorAndLogDebug(String tag, StringBuilder builder, Throwable exception) {
        // A null message is appended as the text "null".
        builder.append(exception.getMessage());
        com.mbridge.msdk.foundation.tools.o0.a(tag, builder.toString());
    }

    public static void logInt(int value, String prefix, String tag) {
        com.google.android.exoplayer2.util.PlayerHelpers.Q(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void appendErrorAndLogCore(Exception exception, StringBuilder builder, CoreLogger log) {
        // Like appendErrorAndLogDebug, but the message goes to the given CoreLogger; a null
        // message appears as "null".
        builder.append(exception.getMessage());
        log.log(builder.toString());
    }

    public static StringBuilder newStringBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static int sumWithOffset(int value, int first, int second) {
        return zzgxa.zzD(value) + first + second;
    }

    public static StringBuilder notifyErrorAndNewBuilder(Throwable exception, com.mbridge.msdk.video.bt.component.a_2 callback, Object target, String text) {
        // The callback gets the error message before the new builder, seeded with text, is
        // returned.
        callback.a(target, exception.getMessage());
        return new StringBuilder(text);
    }

    public static com.mbridge.msdk.foundation.same.report.l buildReport(String url) {
        return new com.mbridge.msdk.foundation.same.report.l.b_2(url).a();
    }

    public static void appendFourParts(int value, String first, String second, String third, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        builder.append(value);
        // Order is first, second, value, third: value 5 with "a", "b", "c" appends "ab5c".
        builder.append(third);
    }

    public static com.mbridge.msdk.setting.g_2 getSettingConfig(com.mbridge.msdk.setting.h_2 config) {
        return config.d(com.mbridge.msdk.foundation.controller.c_2.m().b());
    }
}
