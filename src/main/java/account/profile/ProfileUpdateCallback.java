/*
 * Handles the reply to a generic profile-field update whose kind is named by a string: "avatar",
 * "state" or "nickname". Each kind logs its own analytics event and, on success, copies the new
 * values into the presenter's cached AccountRes. The avatar branch also shows the locally picked
 * image, encodes it to Base64 for the saved account, copies the bitmap into a pictures subfolder
 * on a new thread and signals a settings change. The request params, kind and refresh flag are
 * kept so that onFinish can pass them back to presenter.updateProfileFields.
 */
package account.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.center.view.PersonInfoActivity;
import com.transsion.xuanniao.account.comm.mvpbase.BaseData;
import com.transsion.xuanniao.account.comm.widget.RoundImageView;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.EncryptRes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import account.image.save.BitmapSaveTask;
import ads.util.AccountHolder;
import ads.util.MediaUtil;
import app.analytics3.SoundDownloadingAdTracker;
import app.network.BaseNetCallback;
import navigation.NavigationHelper;
import image.ImageSaveListener;
import valueutil.ValueUtils;

public final class ProfileUpdateCallback extends BaseNetCallback {
    public final PersonInfoPresenter presenter;
    /**
     * These are the request fields; the state branch reads the "state", "countryCode" and
     * "countryName" keys from them.
     */
    public final HashMap params;
    public final String modifyType;
    /**
     * This flag is only handed on, unchanged, to updateProfileFields in onFinish.
     */
    public final boolean forceRefresh;

    public ProfileUpdateCallback(PersonInfoPresenter presenter, PersonInfoActivity activity, String successMessage, HashMap params, String modifyType, boolean forceRefresh) {
        super(activity, EncryptRes.class, successMessage);
        this.presenter = presenter;
        this.params = params;
        this.modifyType = modifyType;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void handleError(BaseData error, String modifyType) {
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        // The events are modify_photo_result for avatar, modify_region_result for state and
        // modify_nickname_result for nickname, each with ti_i_result 0 and the error code as
        // reason.
        if ("avatar".equals(modifyType)) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
            String reason = String.valueOf(error.code);
            Bundle bundle = new Bundle();
            bundle.putInt("ti_i_result", 0);
            if (!TextUtils.isEmpty(reason)) {
                bundle.putString("reason", reason);
            }
            tracker.sendEvent(bundle, "modify_photo_result");
        } else if ("state".equals(modifyType)) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
            String reason = String.valueOf(error.code);
            Bundle bundle = new Bundle();
            bundle.putInt("ti_i_result", 0);
            if (!TextUtils.isEmpty(reason)) {
                bundle.putString("reason", reason);
            }
            tracker.sendEvent(bundle, "modify_region_result");
        } else if ("nickname".equals(modifyType)) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
            String reason = String.valueOf(error.code);
            Bundle bundle = new Bundle();
            bundle.putInt("ti_i_result", 0);
            if (!TextUtils.isEmpty(reason)) {
                bundle.putString("reason", reason);
            }
            tracker.sendEvent(bundle, "modify_nickname_result");
        }
        super.handleError(error, modifyType);
    }

    @Override
    public void onResult(Object data, String modifyType) {
        EncryptRes encryptRes = (EncryptRes) data;
        PersonInfoPresenter presenter = this.presenter;
        if (presenter.isViewAttached()) {
            // The dialog is dismissed before the kind is checked, so it also closes for an
            // unrecognised kind.
            presenter.getActivity().dismissDialog();
            if ("avatar".equals(modifyType)) {
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
                Bundle bundle = ValueUtils.intBundle(1, "ti_i_result");
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("reason", null);
                }
                tracker.sendEvent(bundle, "modify_photo_result");
                // The uploaded avatar URL is read from presenter.fullName, the same field
                // PortraitUploadCallback sent as avatarUrl. presenter.accountRes must be non-null
                // on this path.
                String avatarUrl = presenter.fullName;
                presenter.accountRes.avatarUrl = avatarUrl;
                PersonInfoActivity personInfoActivity = (PersonInfoActivity) presenter.b;
                String string = "";
                // string stays "" unless the picked file decodes and compresses, so a failed
                // decode saves an empty base64Avatar below.
                if (personInfoActivity.getFilesDir() != null) {
                    // The portrait is refreshed from the local file in imagePicker.third, not
                    // downloaded from avatarUrl.
                    String imagePath = ((File) personInfoActivity.imagePicker.third).getPath();
                    Bitmap bitmap = null;
                    try {
                        // decodeFile returns null for a missing or unreadable file; the catch also
                        // leaves bitmap null if it throws.
                        bitmap = BitmapFactory.decodeFile(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RoundImageView imageView = (RoundImageView) personInfoActivity.findViewById(R.id.portrait);
                    String str = null;
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        ByteArrayOutputStream outputStream = null;
                        try {
                            try {
                                outputStream = new ByteArrayOutputStream();
                                // The JPEG is written at quality 100. Base64 flag 0 is DEFAULT,
                                // which inserts line breaks into the encoded text.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.flush();
                                outputStream.close();
                                byte[] byteArray = outputStream.toByteArray();
                                str = Base64.encodeToString(byteArray, 0);
                            } finally {
                                try {
                                    if (outputStream != null) {
                                        outputStream.flush();
                                        outputStream.close();
                                    }
                                } catch (IOException e3) {
                                    e3.printStackTrace();
                                }
                            }
                        } catch (IOException e4) {
                            e4.printStackTrace();
                            try {
                                if (outputStream != null) {
                                    outputStream.flush();
                                    outputStream.close();
                                }
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                        string = str;
                    }
                    // Once the avatar copy is saved the picked (cropped) output file is no longer needed.
                    ImageSaveListener portraitUploadListener = path -> personInfoActivity.deleteOutFile();
                    // The saved name is the part of the URL from its last '/'; for example,
                    // "a/b/p.jpg" gives "/p.jpg". Without a '/', or with no files dir, the picked
                    // file is deleted at once instead.
                    if (!TextUtils.isEmpty(avatarUrl) && avatarUrl.lastIndexOf("/") != -1 && personInfoActivity.getFilesDir() != null) {
                        String substring = avatarUrl.substring(avatarUrl.lastIndexOf("/"));
                        File file = new File(MediaUtil.getPicturesDir(personInfoActivity).getAbsolutePath() + "/OriPicture/avatar");
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The copy is written on a new thread so the disk write stays off the UI
                        // thread. bitmap is null here when decoding failed.
                        new Thread(new BitmapSaveTask(bitmap, avatarUrl, file.getPath() + "/" + substring, portraitUploadListener)).start();
                    } else {
                        personInfoActivity.deleteOutFile();
                    }
                }
                // The account is read through the activity's presenter and saved with string even
                // when the file step was skipped, so base64Avatar is then "".
                AccountRes savedAccount = personInfoActivity.presenter.accountRes;
                if (savedAccount != null) {
                    savedAccount.base64Avatar = string;
                    AccountHolder.CryptoKeyProvider.saveAccount(personInfoActivity, savedAccount);
                }
                Uri.parse("content:///setting");
                // This runs after saveAccount, so the stored account already holds the new avatar
                // when the change is signalled.
                NavigationHelper.notifySettingChanged(personInfoActivity, null);
            } else if ("state".equals(modifyType)) {
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
                Bundle bundle = ValueUtils.intBundle(1, "ti_i_result");
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("reason", null);
                }
                tracker.sendEvent(bundle, "modify_region_result");
                // The new region comes from the request params, not the reply. For example, params
                // {state: "Lagos", countryCode: "NG"} set presenter.signature and accountRes.state
                // to "Lagos", and presenter.avatarUrl and accountRes.countryCode to "NG".
                presenter.signature = (String) this.params.get("state");
                presenter.avatarUrl = (String) this.params.get("countryCode");
                presenter.accountRes.countryName = (String) this.params.get("countryName");
                presenter.accountRes.state = presenter.signature;
                presenter.accountRes.countryCode = presenter.avatarUrl;
                ((PersonInfoActivity) presenter.b).showAccountInfo(presenter.accountRes);
            } else if ("nickname".equals(modifyType)) {
                SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(presenter.getActivity());
                Bundle bundle = ValueUtils.intBundle(1, "ti_i_result");
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("reason", null);
                }
                tracker.sendEvent(bundle, "modify_nickname_result");
                // The nickname sent in the request is read from presenter.birthday; accountRes
                // must be non-null here as well.
                presenter.accountRes.nickname = presenter.birthday;
                PersonInfoActivity activity = presenter.getActivity();
                Uri.parse("content:///setting");
                NavigationHelper.notifySettingChanged(activity, null);
                ((PersonInfoActivity) presenter.b).showAccountInfo(presenter.accountRes);
            }
        }
    }

    @Override
    public void onFinish() {
        PersonInfoPresenter presenter = this.presenter;
        if (!presenter.isViewAttached()) {
            return;
        }
        // The stored params, kind and refresh flag are passed back to
        // presenter.updateProfileFields only while the view is attached.
        String str = this.modifyType;
        HashMap hashMap = this.params;
        presenter.updateProfileFields(hashMap, str, this.forceRefresh);
    }
}
