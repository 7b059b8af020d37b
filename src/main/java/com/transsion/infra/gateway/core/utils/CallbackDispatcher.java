package com.transsion.infra.gateway.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.a0_2;
import androidx.collection.q_2;
import androidx.compose.ui.graphics.b0_2;
import androidx.compose.ui.graphics.layer.a_2;

import coil.memory.MemoryCache$Key;

import com.cloud.hisavana.sdk.data.bean.response.AdsDTO;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.tornetra.common.base.LogSwitch;
import com.tornetra.common.bean.Network;
import com.tornetra.common.constant.ComConstants;
import com.tornetra.common.interfacz.QueryPriceListener;
import com.tornetra.common.mock.RecordTestInfo;
import com.tornetra.common.utils.AdLogUtil;
import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.data.PalmAuthResult;
import com.transsion.palmsdk.AbstractPalmSdk;
import com.transsion.palmsdk.PalmAuthCallback;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;

import contact.ContactPickListener;

import d4.h_2;
import d4.l;

import dialog.DialogBuilder;

import fc.u0_2;

import collection.n;

import app.dispatch3.m_2;
import app.dispatch3.r_2;
import app.dispatch3.s_2;

import ib.t_2;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k5.y_2;

import logging.Logger2;

import m6.f_2;
import m6.i_2;
import m6.j;

import org.json.JSONObject;

import pool.PricePool;

import price.QueryPriceCenter;

import segment.Segment;
import segment.SegmentSink;

import app.support.tasks.PalmIdLoginCallback;
import support.StringHelper;

import valueutil.ValueUtils;

/**
 * Each method casts target and delegate to its own types, so an instance only supports the methods
 * that match how it was constructed.
 */
public final class CallbackDispatcher implements b0_2, PalmAuthCallback, h_2, i_2, QueryPriceListener,
    SuccessContinuation {

    /**
     * Must differ from REQUEST_CODE_PICK_CONTACT, since both results are told apart only by this
     * code.
     */
    private static final int REQUEST_CODE_PERMISSION = 5001;

    private static final int REQUEST_CODE_PICK_CONTACT = 5002;

    public static CallbackDispatcher instance;

    public CallbackDispatcher(){}

    /**
     * Keeps the application context rather than the caller's, so the shared instance holds no
     * Activity; later calls ignore their argument.
     */
    public synchronized static CallbackDispatcher getInstance(Context context) {
        if(instance==null){
            CallbackDispatcher dispatcher = new CallbackDispatcher();
            dispatcher.target = context.getApplicationContext();
            instance = dispatcher;
        }
        return instance;
    }

    public Object target;

    public Object delegate;




    public CallbackDispatcher(AdsDTO ad) {
        this.target = ad;
    }

    public CallbackDispatcher(Object holder, Object source) {
        this.target = holder;
        this.delegate = source;
    }

    public CallbackDispatcher(Object source, Object target, boolean sourceFirst) {
        this.delegate = source;
        this.target = target;
    }


    /**
     * Clears the scratch buffer.
     */
    @Override
    public void b() {
        byte[] data = s_2.c;
        m_2 dataReader = (m_2)this.target;
        dataReader.E(data, data.length);
    }

    /**
     * Scans the peeked pack headers for the target timestamp.
     */
    @Override
    public d4.g_2 c(l input, long targetTimestamp) {
        long startPosition = input.d;
        // The scan window is at most 20000 bytes from the current peek position, and fewer when
        // less than that remains before input.c; for example, 5000 remaining bytes give a
        // 5000-byte window.
        final int bytesSearched = (int) Math.min(20000L, input.c - startPosition);

        int pesPayloadSize;

        m_2 scratchReader = (m_2)this.target;
        scratchReader.D(bytesSearched);
        input.peekFully(scratchReader.a, 0, bytesSearched, false);

        int positionOfNextToRead = -1;
        int lastScrPayloadPosition = -1;
        // Long.MIN_VALUE + 1 is the "no timestamp yet" sentinel, here and in the values compared
        // against it below.
        long lastPts = -9223372036854775807L;

        while (scratchReader.a() >= 4) {
            // 0x1BA: pack start code
            if (i4.b_2.f(scratchReader.b, scratchReader.a) != 442) {
                scratchReader.H(1);
                continue;
            }
            scratchReader.H(4);

            long scrTimeUs = y_2.c(scratchReader);
            if (scrTimeUs != -9223372036854775807L) {
                long scrTimeNextUs = ((r_2)this.delegate).b(scrTimeUs);
                if (scrTimeNextUs > targetTimestamp) {
                    // If the first usable timestamp already lies past the target, the result
                    // carries type -1 with that time. Otherwise it points back to the start of the
                    // previous pack, whose time was still below the target.
                    return lastPts == -9223372036854775807L
                        ? new d4.g_2(-1, scrTimeNextUs, startPosition)
                        : new d4.g_2(0, -9223372036854775807L, startPosition + lastScrPayloadPosition);
                }
                // A pack within 100000 below the target, in the units of targetTimestamp, is close
                // enough to stop, and its own position is returned.
                if (100000L + scrTimeNextUs > targetTimestamp) {
                    return new d4.g_2(0, -9223372036854775807L, startPosition + scratchReader.b);
                }
                lastScrPayloadPosition = scratchReader.b;
                lastPts = scrTimeNextUs;
            }

            // Skip the rest of the pack; on truncated data jump to the limit.
            int limit = scratchReader.c;
            // Ten bytes are needed: nine are skipped and the tenth holds the stuffing length.
            if (scratchReader.a() < 10) {
                scratchReader.G(limit);
            } else {
                scratchReader.H(9);
                // Only the low 3 bits are the stuffing length, so at most 7 bytes are skipped.
                int packStuffingLength = scratchReader.u() & 0x07;
                if (scratchReader.a() < packStuffingLength) {
                    scratchReader.G(limit);
                } else {
                    scratchReader.H(packStuffingLength);

                    if (scratchReader.a() >= 4) {
                        // 0x1BB: system header start code
                        if (i4.b_2.f(scratchReader.b, scratchReader.a) == 443) {
                            scratchReader.H(4);
                            pesPayloadSize = scratchReader.A();
                            if (scratchReader.a() < pesPayloadSize) {
                                scratchReader.G(limit);
                            } else {
                                scratchReader.H(pesPayloadSize);
                            }
                        }

                        // Skip the PES packets that follow, up to the next pack or program end code.
                        while (scratchReader.a() >= 4) {
                            int startCode = i4.b_2.f(scratchReader.b, scratchReader.a);
                            // Stops at the next pack start, at the program end code, or at any
                            // word that is not a 0x000001xx start code.
                            if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                break;
                            }
                            scratchReader.H(4);
                            if (scratchReader.a() < 2) {
                                scratchReader.G(limit);
                                break;
                            }
                            pesPayloadSize = scratchReader.A();
                            // The jump is clamped to the limit, so a length larger than the peeked
                            // data cannot move the position past it.
                            scratchReader.G(Math.min(scratchReader.c, scratchReader.b + pesPayloadSize));
                        }
                    } else {
                        scratchReader.G(limit);
                    }
                }
            }

            // Recorded only after a whole pack has been consumed, so a -2 result resumes on a pack
            // boundary.
            positionOfNextToRead = scratchReader.b;
        }

        // All timestamps in the window were below the target: the result is type -2 with the last
        // time and the position after the last pack, so the search can continue from there. With
        // no timestamp at all, d4.g_2.d is returned.
        if (lastPts != -9223372036854775807L) {
            return new d4.g_2(-2, lastPts, startPosition + positionOfNextToRead);
        }
        return d4.g_2.d;
    }

    @Override
    public a_2 d() {
        b0_2 graphicsContext = (b0_2)this.target;
        if (graphicsContext == null) {
            io.reactivex.rxjava3.core.a_2.r("GraphicsContext not provided");
            throw null;
        }
        a_2 layer = graphicsContext.d();
        a0_2 list = (a0_2)this.delegate;
        // Every layer created here is recorded so that releaseAllLayers can hand it back later;
        // the list is created lazily with capacity 1.
        if (list == null) {
            list = new a0_2(1);
            list.a(layer);
            this.delegate = list;
        } else {
            list.a(layer);
        }

        return layer;
    }

    @Override
    public m6.c_2 e(MemoryCache$Key key) {
        // Returns null on a miss.
        f_2 value = (f_2) ((m6.g_2)this.target).get(key);
        return value != null ? new m6.c_2(value.a, value.b) : null;
    }

    @Override
    public void f(MemoryCache$Key key, Bitmap bitmap, Map extras) {
        int size = coil.util.c_2.f(bitmap);
        q_2 cache = (m6.g_2)this.target;
        // A bitmap larger than the whole cache is not kept here. Its old entry is removed first,
        // so no stale value stays under the key.
        if (size <= cache.maxSize()) {
            cache.put(key, new f_2(bitmap, extras, size));
        } else {
            cache.remove(key);
            ((j)this.delegate).n(key, bitmap, extras, size);
        }
    }

    @Override
    public void g(a_2 layer) {
        b0_2 graphicsContext = (b0_2)this.target;
        // Without a graphics context, releasing a layer does nothing.
        if(graphicsContext!=null) {
            graphicsContext.g(layer);
        }
    }

    public String queryEmailAddress(String contactId) {
        Cursor cursor = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, (String[]) null, StringHelper.concat("contact_id = ", contactId), (String[]) null, (String) null);
        // Returns "" when there is no cursor or no row, and only the first row's address
        // otherwise; the cursor is closed on every return.
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.getCount() == 0) {
                return "";
            }
            cursor.moveToNext();
            return cursor.getString(cursor.getColumnIndex("data1"));
        } finally {
            cursor.close();
        }
    }







    public void onContactPicked(int requestCode, Intent intent) {

        // Other request codes and a null result Intent are ignored.
        if (requestCode == CallbackDispatcher.REQUEST_CODE_PICK_CONTACT && intent != null) {
            Uri contactUri = intent.getData();
            Cursor cursor = null;
            try {
                // 获取游标
                cursor = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getContentResolver().query(contactUri,null,null,null,null);
                // Only the first row is read. Any exception is printed and swallowed, and the
                // listener is then not called.
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToNext();
                    String contactId = cursor.getString(cursor.getColumnIndex("contact_id"));
                    // 获取联系人的姓名
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    // 获取联系人的手机号
                    String number = cursor.getString(cursor.getColumnIndex("data1"));
                    String email = queryEmailAddress(contactId);
                    ((ContactPickListener)this.target).onPicked(name,number,email);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    }

    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == CallbackDispatcher.REQUEST_CODE_PERMISSION) {
            // An empty result array counts as denied, and one denied entry is enough to deny.
            boolean granted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                // Permission granted
                launchContactPicker();
            } else {
                showPermissionRationale();
            }
        }
    }

    @Override
    public void onSuccess(PalmAuthResult result) {
        Logger2.LOG.debug("onSuccess");

        AbstractPalmSdk abstractPalmSdk = (AbstractPalmSdk) this.target;

        PalmAuthParam palmAuthParam = abstractPalmSdk.authParam;
        Context context = abstractPalmSdk.context;

        String intentActivity = palmAuthParam.getIntentActivity();
        // With a target activity set, the result goes to that activity as extras, and the delegate
        // callback is not called.
        if (!TextUtils.isEmpty(intentActivity)) {
            String tokenInfo = "";
            String userInfo = "";
            try {
                tokenInfo = new JSONObject()
                        .put("access_token", result.getAccessToken())
                        .put("refresh_token", result.getRefreshToken())
                        .put("open_id", result.getOpenid())
                        .toString();
                // userInfo stays "" when both names are null. Both strings stay "" if building the
                // JSON fails.
                if (result.getNickName() != null || result.getUserName() != null) {
                    userInfo = new JSONObject()
                            .put("nickName", result.getNickName())
                            .put("userName", result.getUserName())
                            .put("avatarUrl", result.getAvatarUrl())
                            .toString();
                }
            } catch (Exception e) {
                Logger2.LOG.error(Log.getStackTraceString(e));
            }

            Bundle bundle = ValueUtils.bundleWithStrings("token_info", tokenInfo, "user_info", userInfo);

            try {
                // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
                context.startActivity(
                        new Intent(Intent.ACTION_VIEW)
                                .setClassName(context, intentActivity)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtras(bundle));

            } catch (Exception e) {
                Logger2.LOG.error(Log.getStackTraceString(e));
            }
        } else {
            PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
            palmIdLoginCallback.onSuccess(result);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        Logger2.LOG.debug("onFailure errorCode = " + errorCode + ", errorMessage = " + errorMessage);
        PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
        palmIdLoginCallback.onFailure(errorCode, errorMessage);
    }

    @Override
    public void onCancel() {
        Logger2.LOG.debug("onCancel");
        PalmIdLoginCallback palmIdLoginCallback = (PalmIdLoginCallback) this.delegate;
        palmIdLoginCallback.onCancel();
    }


    public boolean requestContactsPermission() {
        String[] permissions = new String[]{android.Manifest.permission.READ_CONTACTS};
        // Returns true only when the permission is already held. Otherwise the answer comes later
        // through onPermissionResult with REQUEST_CODE_PERMISSION, or a rationale dialog is shown.
        if (i2.a_2.checkSelfPermission(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), android.Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED )  {
            if (!androidx.core.app.d_2.b(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), android.Manifest.permission.READ_CONTACTS) ) {
                androidx.core.app.d_2.a(permissions, ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), CallbackDispatcher.REQUEST_CODE_PERMISSION);
            }else{
                showPermissionRationale();
            }
            return false;
        }
        return true;
    }

    public void launchContactPicker() {
        try {
            final Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            List<ResolveInfo> list = ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getPackageManager().queryIntentActivities(intent, 0);
            // When no app can handle the pick intent, nothing happens and the caller is not told.
            if (list.size() <= 0) {
                return;
            }
            ((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }

    public void showPermissionRationale() {
        DialogBuilder builder = new DialogBuilder(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate), R.style.dialog_soft_input);
        ((DialogParams) builder.params).message = (((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_authorization_note));
        builder.setPositiveButton(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_set), new g0.b_2(this, 2));
        builder.setNegativeButton(((com.transsion.xuanniao.account.comm.mvpbase.BaseActivity)this.delegate).getString(R.string.xn_cancel), null);
        builder.show();
    }

    @Override
    public void onQueryPriceFailed() {
        QueryPriceCenter center = (QueryPriceCenter) this.target;
        // Failure counts toward the pending total just like success, so waiting on all queries
        // still ends.
        center.pendingQueries.decrementAndGet();
        if (LogSwitch.isDebug) {
            Network network = (Network)this.delegate;
            RecordTestInfo.LogMsg(ComConstants.transferSourceToStr(network.getSource()) + " query price failed; ", RecordTestInfo.LOG_CODE9);
        }

        if (center.waitForAll) {
            QueryPriceCenter.finishAll(center, false);
        } else {
            QueryPriceCenter.finish(center, false, null);
        }
    }

    @Override
    public void onQueryPriceSuccess(List list) {
        QueryPriceCenter center = (QueryPriceCenter) this.target;
        // Decremented once per callback before anything else, even when the list is empty and
        // nothing is finished.
        center.pendingQueries.decrementAndGet();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            Network network = (Network) list.get(0);
            if (network == null) {
                return;
            }
            AdLogUtil.Log().d("QueryPriceCenter", "receive query price result: " + list.toString());
            if (LogSwitch.isDebug) {
                RecordTestInfo.LogMsg(ComConstants.transferSourceToStr(network.getSource()) + " price" + network.getPrice() + ";", RecordTestInfo.LOG_CODE9);
            }
            PricePool pricePool = QueryPriceCenter.pricePool;
            String codeSeatId = network.getCodeSeatId();
            Network network2 = pricePool.findNetwork(codeSeatId);
            double price = network2 != null ? network2.getPrice() : 0.0d;
            // The result is stored when the pool has no positive price for this seat or the new
            // price is at least the pooled one. For example, pooled 1.5 and new 1.2 is rejected
            // and reported with false, while new 1.5 replaces it.
            if ((price <= 0.0d) || price <= network.getPrice()) {
                // An empty seat id is never pooled, but the center is still finished below.
                if (!TextUtils.isEmpty(codeSeatId)) {
                    ((HashMap) pricePool.networks).put(codeSeatId, network);
                }
                if (LogSwitch.isDebug) {
                    RecordTestInfo.LogMsg("add price cache:" + RecordTestInfo.getLogMsg(network), RecordTestInfo.LOG_CODE11);
                }
                if (center.waitForAll) {
                    QueryPriceCenter.finishAll(center, false);
                } else {
                    QueryPriceCenter.finish(center, false, network.getCodeSeatId());
                }
            } else {
                AdLogUtil.Log().w("QueryPriceCenter", "add price to price pool failed");
                QueryPriceCenter.reportPrice(network, false);
            }
        }
    }

    /**
     * 释放所有已创建的图层。
     */
    public void releaseAllLayers() {
        a0_2 layers = (a0_2)this.delegate;

        if (layers != null) {
            Object[] content = layers.a;
            int size = layers.b;
            for (int i = 0; i < size; i++) {
                a_2 layer = (a_2) content[i];
                g(layer);
            }
            n.b0(layers.a, null, 0, layers.b);
            // The size is reset so the list can be reused, and later d() calls append from the
            // start.
            layers.b = 0;
        }
    }


    public void startSegment(String name) {
        // The previous segment is flushed only if it is non-empty. delegate must already hold a
        // Segment before the first call.
        if (((Segment) this.delegate).length() != 0) {
            ((SegmentSink) this.target).add((Segment) this.delegate);
        }
        this.delegate = new Segment(name);
    }

    public t_2 getTrackOutput(int id) {
        // delegate holds track ids parallel to the outputs in target, and the first match wins.
        for (int i = 0; i < ((int[])this.delegate).length; i++) {
            if (id == ((int[])this.delegate)[i]) {
                return ((u0_2[])this.target)[i];
            }
        }
        // An unmatched id is logged and gets a fresh ib.i_2 output, never null.
        com.google.android.exoplayer2.util.b_2.s("BaseMediaChunkOutput", "Unmatched track of type: " + id);
        return new ib.i_2();
    }

    @Override
    public Task then(Object obj) throws Exception {
        // Blocks until the submitted work produces the settings JSON; a failure there surfaces
        // through get() as an exception.
        JSONObject settingsJson = (JSONObject) ((com.google.firebase.crashlytics.internal.concurrency.a_2) this.delegate).c.a
                .submit(new androidx.work.impl.utils.e_2(this, 6)).get();


        Task task;
        if (settingsJson != null) {
            com.google.firebase.crashlytics.internal.settings.a_2 _this = (com.google.firebase.crashlytics.internal.settings.a_2) this.target;
            ve.b_2 parsedSettings = _this.c.b(settingsJson);
            long expiresAtMillis = parsedSettings.c;

            ve.a_2 cachedSettings = _this.e;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            FileWriter fileWriter = null;
            try {
                try {
                    // The expiry is written into the JSON before caching, so the file carries it.
                    // Write failures are logged only, and the writer is closed either way.
                    settingsJson.put("expires_at", expiresAtMillis);
                    fileWriter = new FileWriter((File) cachedSettings.a);
                    fileWriter.write(settingsJson.toString());
                    fileWriter.flush();
                } catch (Exception e) {
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
                }
            } finally {
                com.google.firebase.crashlytics.internal.common.f_2.b(fileWriter, "Failed to close settings writer.");
            }

            settingsJson.toString();
            Log.isLoggable("FirebaseCrashlytics", 3);
            String str = (String) _this.b.g;
            SharedPreferences.Editor edit = _this.a.getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            edit.putString("existing_instance_identifier", str);
            edit.apply();
            // The parsed settings are stored before the task source is completed. trySetResult
            // leaves a source that is already completed unchanged.
            _this.h.set(parsedSettings);
            ((TaskCompletionSource) _this.i.get()).trySetResult(parsedSettings);
            task = Tasks.forResult(null);
        } else {
            // Null settings cache and publish nothing, but still give a completed task.
            task = Tasks.forResult(null);
        }
        return task;
    }

    @Override
    public void trimMemory(int level) {
        q_2 cache = (m6.g_2) this.target;
        // Levels of 40 and above clear the cache, and levels 10 to 19 halve it (size 30 becomes
        // 15). Every other level leaves it unchanged.
        if (level >= 40) {
            cache.evictAll();
        } else if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2);
        }
    }


}
