/*
 * Shows the user's profile, first sending users who are not logged in to LoginActivity and
 * building the screen only after a RESULT_OK from it. initView wires a PersonInfoPresenter to this
 * activity, shows any account cached by AccountHolder at once, and fills every row through
 * showAccountInfo. All rows share one click listener; region and address results come back through
 * onActivityResult, and every result is also passed on to the AvatarPicker. The address text is
 * shared with AddressCacheHolder across pauses, and the dataReady flag and the picker's paths
 * survive instance-state saves.
 */
package com.transsion.xuanniao.account.center.view;

import account.image.save.BitmapSaveTask;

import app.analytics3.SoundDownloadingAdTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AccountDialogHolder;

import cache.AddressCache;
import cache.AddressCacheHolder;

import account.click.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.login.view.LoginActivity;
import com.transsion.xuanniao.account.model.data.AccountRes;
import com.transsion.xuanniao.account.model.data.AddressesListRes;

import app.account2.AccountEncoder;

import app.support.tasks.ParcelHelper;

import picker.AvatarPicker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import picker.AvatarPickCallback;

import account.profile.ActivityView;
import profile.PersonInfoCallback;
import account.profile.PersonInfoPresenter;

import repository.AccountRepository;

import store.ProfileStore;

import task.BackgroundTask;

import ads.util.AccountHolder;
import ads.util.MediaUtil;

public class PersonInfoActivity extends BaseActivity implements ActivityView {
    /**
     * Created in initView, so it stays null while the login screen is shown; onDestroy clears its
     * b back-reference.
     */
    public PersonInfoPresenter presenter;
    public TextView addressView;
    public AvatarPicker imagePicker;
    public static final int defaultCode = 0;
    /**
     * Request code for the login screen; its result either builds the view or closes this
     * activity.
     */
    public final int requestCode = 1001;
    public AccountDialogHolder toolbar;
    /**
     * Set by showAccountInfo and kept across instance-state saves; while it is true, initView
     * skips the profile load.
     */
    public boolean dataReady = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The login flag is read from the AccountPrefs shared preferences, and a missing flag
        // counts as logged out.
        if (!getApplicationContext().getSharedPreferences("AccountPrefs", MODE_PRIVATE).getBoolean("is_logged_in", false)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("source", getIntent().getStringExtra("source"));
            // The caller's "source" extra is passed on to the login screen.
            intent.putExtra("isFinish", true);
            startActivityForResult(intent, requestCode);
        } else {
            // dataReady is restored here as well, because initView runs before
            // onRestoreInstanceState and reads it.
            if (savedInstanceState != null) {
                this.dataReady = savedInstanceState.getBoolean("isDataReady", false);
            }
            initView();
        }
    }

    public final void initView() {
        setContentView(R.layout.xn_activity_person_info);
        // Each call builds a new presenter with an empty input value, its own stores and a
        // back-reference to this activity.
        PersonInfoPresenter infoPresenter = new PersonInfoPresenter(14, false);
        infoPresenter.inputValue = "";
        infoPresenter.profileStore = new ProfileStore(8);
        infoPresenter.model = new AccountRepository(8);
        presenter = infoPresenter;
        infoPresenter.b = this;
        // The profile load is skipped once data was shown before, e.g. after a configuration
        // change that saved isDataReady as true.
        if (!dataReady) {
            infoPresenter.loadProfile(null);
        }
        // showAccountInfo marks dataReady and stores the account again.
        AccountRes cachedAccount = AccountHolder.CryptoKeyProvider.getAccount(this);
        // A cached account fills the screen at once instead of waiting for the load.
        if (cachedAccount != null) {
            presenter.accountRes = cachedAccount;
            presenter.signature = cachedAccount.state;
            ((PersonInfoActivity) presenter.b).showAccountInfo(cachedAccount);
        }
        presenter.uploadAvatar();
        getActionBar().setTitle(getString(R.string.xn_person_info));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        imagePicker = new AvatarPicker(this, new AvatarPickCallback(this));
        // One listener instance handles all nine rows, the portrait included.
        ClickDispatcher onItemClickListener = new ClickDispatcher(this, 8);
        findViewById(R.id.portrait).setOnClickListener(onItemClickListener);
        findViewById(R.id.nicknameL).setOnClickListener(onItemClickListener);
        findViewById(R.id.usernameL).setOnClickListener(onItemClickListener);
        findViewById(R.id.fullNameL).setOnClickListener(onItemClickListener);
        findViewById(R.id.genderL).setOnClickListener(onItemClickListener);
        findViewById(R.id.birthdayL).setOnClickListener(onItemClickListener);
        findViewById(R.id.regionL).setOnClickListener(onItemClickListener);
        findViewById(R.id.addressL).setOnClickListener(onItemClickListener);
        findViewById(R.id.signatureL).setOnClickListener(onItemClickListener);

        addressView = findViewById(R.id.address);
        // The row text starts from the shared cache that onPause writes, and falls back to the
        // not-filled-in string when the cache is empty.
        AddressCache model = AddressCacheHolder.instance;
        String v = "";
        if (!TextUtils.isEmpty(model.address)) {
            v = model.address;
        } else {
            v = getString(R.string.xn_not_filled_in);
        }
        addressView.setText(v);
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
        SoundDownloadingAdTracker eventTracker = SoundDownloadingAdTracker.getInstance(this);
        // Logs the screen view with a completion summary built from presenter.accountRes, which is
        // set here only when a cached account exists.
        ParcelHelper.sendBundleString(eventTracker, "info_fill_status", AccountEncoder.buildCompletionJson(presenter.accountRes), "my_info_show");
        PersonInfoPresenter current = presenter;
        PersonInfoActivity activity = current.getActivity();
        PersonInfoCallback callback = new PersonInfoCallback(current, current.getActivity());
        // Starts a background task on a plain thread, with a callback bound to the presenter.
        new Thread(new BackgroundTask(19, activity, callback)).start();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate. The picker fields are restored only if initView already created the
        // picker, and an empty imageUri is left unset.
        super.onRestoreInstanceState(savedInstanceState);
        this.dataReady = savedInstanceState.getBoolean("isDataReady");
        if (imagePicker != null) {
            if (savedInstanceState.containsKey("currentPhotoPath")) {
                imagePicker.first = savedInstanceState.getString("currentPhotoPath");
            }
            if (savedInstanceState.containsKey("imageUri")
                    && !TextUtils.isEmpty(savedInstanceState.getString("imageUri"))) {
                imagePicker.second = Uri.parse(savedInstanceState.getString("imageUri"));
            }
            if (savedInstanceState.containsKey("outFile")) {
                imagePicker.third = new File(savedInstanceState.getString("outFile"));
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves dataReady and the picker's three values under currentPhotoPath, imageUri and
        // outFile; the Uri is stored as its string form, and outFile only when it is set.
        super.onSaveInstanceState(outState);
        outState.putBoolean("isDataReady", this.dataReady);
        if (imagePicker != null) {
            outState.putString("currentPhotoPath", (String) imagePicker.first);
            outState.putString("imageUri", imagePicker.second == null ? null : String.valueOf((Uri) imagePicker.second));
            File file = (File) imagePicker.third;
            if (file != null) {
                outState.putString("outFile", file.getAbsolutePath());
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed on to the picker together with their request code.
        imagePicker.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login result: success builds the screen now, and any other result closes it.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                this.initView();
            } else {
                finish();
            }
        } else if (requestCode == 1007) {
            // Region pick: the chosen name, country code and English name go into a single update
            // of the state field, and the tracker's region code is set to the new country code.
            if (resultCode == Activity.RESULT_OK && data != null) {
                String name = data.getStringExtra("key_name");
                String countryCode = data.getStringExtra("key_cc");
                String countryName = data.getStringExtra("key_name_en");
                HashMap map = androidx.media3.common.ReportHelpers.o("state", name, "countryCode", countryCode);
                map.put("countryName", countryName);
                presenter.updateProfileFields(map, "state", true);
                SoundDownloadingAdTracker keys = SoundDownloadingAdTracker.getInstance(getApplicationContext());
                keys.regionCode = countryCode;
            }
        } else if (requestCode == 1008) {
            // Address result: reads the same "addresses" extra that MyAddressActivity returns and
            // shows its default entry.
            if (data != null) {
                try {
                    if (presenter != null) {
                        presenter.countries = (ArrayList) data.getSerializableExtra("addresses");
                        showDefaultAddress(presenter.countries);
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
            }

        }
        // Every result, including those handled above, is also offered to the picker.
        if (imagePicker != null)
            imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Marks the data ready and caches the account, then fills every row; for the avatar it tries a
     * local copy before downloading.
     */
    public final void showAccountInfo(AccountRes accountRes) {
        dataReady = true;
        AccountHolder.CryptoKeyProvider.saveAccount(this, accountRes);
        presenter.avatarUrl = accountRes.countryCode;

        ImageView portrait = findViewById(R.id.portrait);
        if (getFilesDir() != null) {
            String remoteUrl = accountRes.avatarUrl;
            Bitmap bitmap = null;
            if (!TextUtils.isEmpty(remoteUrl) && remoteUrl.lastIndexOf("/") != -1) {
                if (getFilesDir() != null) {
                    // The substring keeps the leading slash, e.g. a URL ending in "a/b.png" gives
                    // "/b.png", which is appended under OriPicture/avatar in the pictures
                    // directory.
                    String fileName = remoteUrl.substring(remoteUrl.lastIndexOf("/"));
                    File file = MediaUtil.getPicturesDir(this);
                    String localPath = file.getAbsolutePath() + "/OriPicture/" + "avatar" + "/" + fileName;
                    try {
                        // A missing or unreadable file gives a null bitmap, which leads to the
                        // download branch.
                        bitmap = BitmapFactory.decodeFile(localPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                }
            }
            if (bitmap == null) {
                String finalRemoteUrl = accountRes.avatarUrl;

                com.google.common.reflect.MultiPurposeHolder imageSaveCallback = new com.google.common.reflect.MultiPurposeHolder(this, accountRes, portrait);
                if (!TextUtils.isEmpty(finalRemoteUrl) && finalRemoteUrl.lastIndexOf("/") != -1 && getFilesDir() != null) {
                    String fileName = finalRemoteUrl.substring(finalRemoteUrl.lastIndexOf("/"));
                    File dir = MediaUtil.getPicturesDir(this);
                    dir = new File(dir.getAbsolutePath() + "/OriPicture/avatar");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String imagePath = dir.getPath() + "/" + fileName;
                    // Downloads on a new thread into the avatar folder, which is created first if
                    // needed; the callback holds the portrait view it updates.
                    new Thread(new BitmapSaveTask(null, finalRemoteUrl, imagePath, imageSaveCallback)).start();
                } else {
                    // With no usable URL the callback is still called, with a null path.
                    imageSaveCallback.a((String) null);
                }
            } else {
                portrait.setImageBitmap(bitmap);
            }
        } else {
            // Without a files directory, Glide loads the URL directly and uses the default
            // portrait when the URL is null or the load fails.
            Glide.with(this.getApplicationContext()).load(accountRes.avatarUrl)
                    .apply(new RequestOptions().fallback(R.drawable.xn_portrait_default).error(R.drawable.xn_portrait_default))
                    .into(portrait);
        }

        TextView nickName = findViewById(R.id.nickName);
        // Shows the username when the nickname is empty.
        nickName.setText(TextUtils.isEmpty(accountRes.nickname) ? accountRes.username : accountRes.nickname);
        ((TextView) findViewById(R.id.username)).setText(this.noEmpty(accountRes.username));
        ((TextView) findViewById(R.id.fullName)).setText(this.noEmpty(accountRes.fullName));
        TextView gender = findViewById(R.id.gender);
        // Gender is read from the presenter's account, not from the argument: 1 shows man, 2
        // female, and any other value or a null account shows secrecy.
        if ((presenter.accountRes != null ? presenter.accountRes.getGender() : 0) == 1) {
            gender.setText(getString(R.string.xn_man));
        } else if ((presenter.accountRes != null ? presenter.accountRes.getGender() : 0) == 2) {
            gender.setText(getString(R.string.xn_female));
        } else {
            gender.setText(getString(R.string.xn_secrecy));
        }

        TextView birthdayV = findViewById(R.id.birthday);
        if (TextUtils.isEmpty(accountRes.birthday)) {
            birthdayV.setText(R.string.xn_not_filled_in);
        } else {
            try {
                // A yyyy-MM-dd value is parsed and shown in the device's long date format; if
                // parsing fails, the raw string is shown.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date birthday = sdf.parse(accountRes.birthday);
                java.text.DateFormat dateFormat = DateFormat.getLongDateFormat(this);
                String date = dateFormat.format(birthday.getTime());
                birthdayV.setText(date);
            } catch (Exception e) {
                birthdayV.setText(accountRes.birthday);
            }
        }

        ((TextView) findViewById(R.id.region)).setText(TextUtils.isEmpty(accountRes.state) ? getString(R.string.xn_not_filled_in) : accountRes.state);
        TextView addressTV = findViewById(R.id.address);
        ((TextView) findViewById(R.id.signature)).setText(this.noEmpty(accountRes.signature));
        if (presenter != null && presenter.accountRes != null) {
            // When no username changes are left, the row's arrow is dimmed to 40% opacity.
            if (presenter.accountRes.usernameModifyRemainTimes <= 0) {
                findViewById(R.id.usernameArrow).setAlpha(0.4f);
            }
        }

    }

    /**
     * Maps null or empty values to the not-filled-in string.
     */
    public final String noEmpty(String value) {
        return TextUtils.isEmpty(value) ? this.getString(R.string.xn_not_filled_in) : value;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (addressView != null) {
            // Stores the shown address text in the shared cache, so the next initView starts from
            // it.
            AddressCacheHolder.instance.address = addressView.getText().toString();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            SoundDownloadingAdTracker eventTracker = SoundDownloadingAdTracker.getInstance(getApplication());
            // Logs the exit event with the same completion summary as the show event, then drops
            // the presenter's reference to this activity.
            ParcelHelper.sendBundleString(eventTracker, "info_fill_status", AccountEncoder.buildCompletionJson(presenter.accountRes), "exit_my_info");
            presenter.b = null;
        }
    }

    /**
     * Deletes the picker's output file when it is an existing regular file; errors are printed and
     * ignored.
     */
    public final void deleteOutFile() {
        if (this.imagePicker != null)
            try {
                File file = (File) this.imagePicker.third;
                if (file != null) {
                    if (file.isFile()) {
                        ((File) this.imagePicker.third).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Picks the first address flagged as default. With none, the row shows the count string, e.g.
     * three addresses give xn_address_num with 3. A default without a label shows the default-set
     * text; otherwise it shows the default text, a colon and the label.
     */
    public final void showDefaultAddress(ArrayList<AddressesListRes.Address> addresses) {
        if (addresses != null && addresses.size() > 0) {
            AddressesListRes.Address defaultAddress = null;
            for (int index = 0; index < addresses.size(); index++) {
                if (addresses.get(index).defaultFlag) {
                    defaultAddress = addresses.get(index);
                    break;
                }
            }
            TextView addressTV = findViewById(R.id.address);
            if (defaultAddress == null) {
                String text = getStringSafe(R.string.xn_address_num, addresses.size());
                addressTV.setText(text);

            } else {
                if (TextUtils.isEmpty(defaultAddress.label)) {
                    String text = getString(R.string.xn_address_default_set);
                    addressTV.setText(text);
                } else {
                    String text = getString(R.string.xn_address_default) + ":" + defaultAddress.label;
                    addressTV.setText(text);
                }
            }
        } else {
            // A null or empty list shows the not-filled-in text.
            addressView.setText(getString(R.string.xn_not_filled_in));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up button closes the screen without setting a result.
        if (i == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
