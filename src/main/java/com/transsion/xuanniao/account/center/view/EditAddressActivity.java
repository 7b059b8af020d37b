/*
 * Form activity for creating or editing a postal address: contact name, phone with dialing code,
 * country picked on another screen, province, district, postcode, detail, a label and a default
 * switch. The presenter holds the chosen country and codes, the label and the address being
 * edited; picker results, the intent's address extra and restored state all write into it. Saving
 * validates the form, then posts an encrypted update when an existing address was passed in and
 * otherwise calls presenter.submit(). Leaving a non-empty form goes through a give-up dialog, and
 * contact picking runs through permissionHelper, which also receives activity and permission
 * results.
 */
package com.transsion.xuanniao.account.center.view;

import app.dispatch2.TaskRunner;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import accountui.DialogClickListener;
import account.click.ClickDispatcher;
import account.profile.AddressEditPresenter;
import account.profile.EditAddressCountryCallback;
import account.profile.EditAddressSubmitCallback;
import account.profile.EditAddressView;
import account.ui2.EditAddressListener;
import ads.util.AccountHolder;
import app.analytics3.SoundDownloadingAdTracker;
import app.dispatch5.ActionDispatcher;
import app.rx2.EditAddressPopup;
import app.support.tasks.ParcelHelper;
import app.support.tasks.PhoneInputListener;
import app.ui2.MultiStateHolder;
import com.google.android.material.search.MultiTextWatcher;
import com.transsion.infra.gateway.core.utils.CallbackDispatcher;
import com.transsion.widgetslib.dialog.DialogParams;
import com.transsion.widgetslib.dialog.DismissListenerWrapper;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.ErrorView;
import com.transsion.xuanniao.account.comm.widget.NormalInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.model.data.AddAddressReq;
import com.transsion.xuanniao.account.model.data.AddressesListRes;
import com.transsion.xuanniao.account.model.data.CommReq;

import app.network.BaseNetCallback;
import app.network.NetRequestSender;
import service.AddressService;
import theme.DialogUtils;

import java.io.Serializable;

public class EditAddressActivity extends BaseActivity implements EditAddressView {

    /**
     * REGION_REQUEST_CODE results set the code behind the phone's dialing prefix, while
     * ADDRESS_REQUEST_CODE results set the address country shown in the region row.
     */
    public static final int NO_REQUEST = 0;
    public final int REGION_REQUEST_CODE = 1001;
    public final int ADDRESS_REQUEST_CODE = 1003;

    public ContactInput contactInput;
    public PhoneInput phoneInput;
    public NormalInput addressDetailInput;
    public NormalInput provinceInput;
    public NormalInput districtInput;
    public NormalInput postcodeInput;
    public TextView region;
    public ErrorView contactError;
    public ErrorView phoneError;
    public ErrorView regionError;
    public OverBoundNestedScrollView scrollView;
    public EditAddressPopup pickerHolder;
    public AddressEditPresenter presenter;
    public boolean submitting = false;
    public boolean dirty = false;
    /**
     * Set after the give-up dialog is shown; showGiveUpDialog does nothing while it is true.
     */
    public boolean dialogShown = false;
    /** Whether the contact and phone fields have focus, as their focus listeners last set it. */
    public boolean contactFocused;
    public boolean phoneFocused;
    public TextView label;
    public ImageView downArrow;
    public RelativeLayout labelLayout;
    /**
     * Requests the contacts permission, launches the contact picker and is handed every activity
     * result and permission result.
     */
    public CallbackDispatcher permissionHelper;
    /**
     * One listener instance serves both the region row and the label row.
     */
    public final ClickDispatcher regionClickListener = new ClickDispatcher(this, 6);


    @Override
    public final boolean isOutsideEditText(View v, final MotionEvent event) {
        // True only when the touch lies outside all six edit fields; a touch inside any of them
        // gives false.
        return !isPointInView(contactInput.getEdit(), event) && !isPointInView(phoneInput.getEdit(), event) && !isPointInView(provinceInput.getEdit(), event) && !isPointInView(districtInput.getEdit(), event) && !isPointInView(postcodeInput.getEdit(), event) && !isPointInView(addressDetailInput.getEdit(), event);
    }

    /**
     * Index 0 means no label: placeholder text, faint style and an empty presenter label. Any
     * other index looks the text up in EditAddressPopup.getLabels; index 2, for example, takes
     * element 2, and an index beyond the array throws.
     */
    public final void updateLabel(int index) {

        presenter.selectedIndex = index;

        if (index == 0) {
            label.setText(getString(R.string.xn_please_select));
            label.setTextAppearance(R.style.font_black_15_t25);

            presenter.label = "";

        } else {
            presenter.label = EditAddressPopup.getLabels(this)[index];
            label.setText(presenter.getLabel());
            label.setTextAppearance(R.style.font_black_15);
        }
    }

    /**
     * True only when every text field is empty, no label is chosen, no country is set and the
     * default switch is off; a name of spaces counts as content here.
     */
    public final boolean isFormEmpty() {
        return TextUtils.isEmpty(contactInput.getText()) && TextUtils.isEmpty(addressDetailInput.getText()) && TextUtils.isEmpty(phoneInput.getText()) && TextUtils.isEmpty(provinceInput.getText()) && TextUtils.isEmpty(districtInput.getText()) && TextUtils.isEmpty(postcodeInput.getText()) && presenter.selectedIndex == 0 && TextUtils.isEmpty(presenter.country) && !((Switch) findViewById(R.id.defaultSwitch)).isChecked();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REGION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Stores the picked code and English name, then recomputes the phone's dialing
                // prefix from the presenter.
                String countryCode = data.getStringExtra("key_cc");
                String region = data.getStringExtra("key_name_en");

                presenter.cachedCountryCode = countryCode;
                presenter.regionName = region;

                phoneInput.setCc(presenter.getDialCode());

            }
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                presenter.country = data.getStringExtra("key_name");
                presenter.countryCode = data.getStringExtra("key_cc");

                TextView region = findViewById(R.id.region);

                region.setText(presenter.country);
                region.setTextAppearance(R.style.font_black_15);
                regionError.setVisibility(View.INVISIBLE);


                // The tracker's region code is filled only while it is empty, so the first country
                // picked stays there.
                if (TextUtils.isEmpty((String) SoundDownloadingAdTracker.getInstance(getApplicationContext()).regionCode)) {

                    SoundDownloadingAdTracker.getInstance(getApplicationContext()).regionCode = data.getStringExtra("key_cc");

                }

            }
        }

        // Runs for every request code and result, so contact-picker results reach permissionHelper
        // here too.
        permissionHelper.onContactPicked(requestCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_edit_address);
        presenter = new AddressEditPresenter(14, false);
        presenter.service = new AddressService(8);
        presenter.b = this;

        EditAddressActivity activity = presenter.getActivity();
        EditAddressCountryCallback countryCallback = new EditAddressCountryCallback(presenter, presenter.getActivity());
        // A new thread runs the TaskRunner with a callback bound to the presenter, keeping that
        // work off the main thread.
        new Thread(new TaskRunner(19, activity, countryCallback)).start();

        // for top-title bar
        ActionBar actionBar = getActionBar();
        int[] backIcons = DialogUtils.backIcons;
        String style = DialogUtils.getStyle();
        String[] styleNames = DialogUtils.styleNames;
        // Case-insensitive match of the current style: styleNames[1] picks backIcons[1],
        // styleNames[2] picks backIcons[2], anything else backIcons[0].
        actionBar.setHomeAsUpIndicator(style.equalsIgnoreCase(styleNames[1]) ? backIcons[1] : style.equalsIgnoreCase(styleNames[2]) ? backIcons[2] : backIcons[0]);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra is a string resource id; the default -1 keeps the action bar's current title.
        int title = getIntent().getIntExtra("title", -1);
        if (title != -1) {
            getActionBar().setTitle(getString(title));
        }

        region = findViewById(R.id.region);
        contactInput = findViewById(R.id.contactInput);
        phoneInput = findViewById(R.id.phoneInput);
        addressDetailInput = findViewById(R.id.addressDetailInput);
        provinceInput = findViewById(R.id.provinceInput);
        districtInput = findViewById(R.id.districtInput);
        postcodeInput = findViewById(R.id.postcodeInput);
        contactError = findViewById(R.id.contactError);
        phoneError = findViewById(R.id.phoneError);
        regionError = findViewById(R.id.regionError);
        downArrow = findViewById(R.id.down_arrow);
        label = findViewById(R.id.label);
        labelLayout = findViewById(R.id.labelL);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();

        contactError.setErrorText(getString(R.string.xn_full_name_empty));
        phoneError.setErrorText(getString(R.string.xn_phone_empty));
        regionError.setErrorText(getString(R.string.xn_region_empty));

        // Created before the contact button and the result callbacks can use it.
        permissionHelper = new CallbackDispatcher(this, new ActionDispatcher(this, 29), false);

        phoneInput.setInputListener(new PhoneInputListener(this));

        // One watcher instance listens to both the phone and contact edits.
        MultiTextWatcher multiTextWatcher = new MultiTextWatcher(this, 12);
        phoneInput.editText.addTextChangedListener(multiTextWatcher);
        contactInput.edit.addTextChangedListener(multiTextWatcher);
        // The contact button picks a contact once the contacts permission is held.
        contactInput.setClickContact(() -> {
            // When the permission check returns false, the picker is not launched from this click.
            if (permissionHelper.requestContactsPermission()) permissionHelper.launchContactPicker();
        });

        View regionItem = findViewById(R.id.regionL);
        ClickDispatcher regionClickListener = this.regionClickListener;
        regionItem.setOnClickListener(regionClickListener);
        labelLayout.setOnClickListener(regionClickListener);

        phoneInput.setEditFocus(new account.ui2.EditAddressCallback(this));

        contactInput.setEditFocus(new EditAddressListener(this));

        Serializable serializableExtra = getIntent().getSerializableExtra("address");
        // Only an AddressesListRes.Address extra starts edit mode; presenter.address then stays
        // non-null and save takes the update path.
        if (serializableExtra instanceof AddressesListRes.Address) {

            AddressesListRes.Address oldAddress = presenter.address = (AddressesListRes.Address) serializableExtra;
            presenter.countryCode = oldAddress.countryCode;

            contactInput.setText(oldAddress.userName);

            // A stored phone such as "A-12345678" splits into code "A" and number "12345678"; a
            // phone with no dash or with more than one leaves the phone field as it is.
            if (oldAddress.phone != null && oldAddress.phone.contains("-")) {
                String[] split = oldAddress.phone.split("-");

                if (split.length == 2) {
                    presenter.cachedCountryCode = split[0];
                    phoneInput.setCc(presenter.getDialCode());
                    phoneInput.setText(split[1]);
                }
            }

            String country = presenter.country = oldAddress.country;

            presenter.countryCode = oldAddress.countryCode;

            if (!TextUtils.isEmpty(country)) {
                region.setText(oldAddress.country);
                region.setTextAppearance(R.style.font_black_15);
            }

            addressDetailInput.setText(oldAddress.address);
            provinceInput.setText(oldAddress.province);
            districtInput.setText(oldAddress.district);
            postcodeInput.setText(oldAddress.postalCode);
            // An empty stored label leaves the label row at its layout default; selectedIndex is
            // not touched here.
            if (!TextUtils.isEmpty(oldAddress.label)) {
                presenter.label = oldAddress.label;
                TextView label = findViewById(R.id.label);
                label.setText(presenter.getLabel());
                label.setTextAppearance(R.style.font_black_15);
            }
            Switch defaultSwitch = findViewById(R.id.defaultSwitch);
            defaultSwitch.setChecked(oldAddress.defaultFlag);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // get plus instanceof makes a missing or non-String value set null text.
        contactInput.setText((savedInstanceState.get("contact") instanceof String) ? (String) savedInstanceState.get("contact") : null);
        phoneInput.setText((savedInstanceState.get("phone") instanceof String) ? (String) savedInstanceState.get("phone") : null);

        // Save writes region and regionCode only when non-empty, so each is restored only if its
        // key exists.
        if (savedInstanceState.containsKey("region")) {
            presenter.country = savedInstanceState.getString("region");
            region.setText(presenter.country);
        }
        if (savedInstanceState.containsKey("regionCode")) {
            presenter.countryCode = savedInstanceState.getString("regionCode");
        }

        addressDetailInput.setText((savedInstanceState.get("address") instanceof String) ? (String) savedInstanceState.get("address") : null);
        provinceInput.setText((savedInstanceState.get("province") instanceof String) ? (String) savedInstanceState.get("province") : null);
        districtInput.setText((savedInstanceState.get("district") instanceof String) ? (String) savedInstanceState.get("district") : null);
        postcodeInput.setText((savedInstanceState.get("postcode") instanceof String) ? (String) savedInstanceState.get("postcode") : null);
        presenter.label = (savedInstanceState.get("label") instanceof String) ? (String) savedInstanceState.get("label") : null;
        presenter.selectedIndex = savedInstanceState.getInt("labelSelect");
        // Holds the value saved from getCountryCode(); the dialing prefix is recomputed from it
        // just below.
        presenter.cachedCountryCode = savedInstanceState.getString("countryCode");

        phoneInput.setCc(presenter.getDialCode());
        // With no label text the row is rebuilt from the saved index; otherwise the saved text is
        // shown as is.
        if (TextUtils.isEmpty(presenter.getLabel())) {
            updateLabel(presenter.selectedIndex);
        } else {
            label.setTextAppearance(R.style.font_black_15);
            label.setText(presenter.getLabel());
        }

        // The saved name picks the field that gets focus back; an absent key or an unknown name
        // leaves focus unchanged.
        String inputName = savedInstanceState.getString("hasFocus");
        if (!TextUtils.isEmpty(inputName)) {
          if (inputName.equals("contactInput")) {
                contactInput.getEdit().requestFocus();
            } else if (inputName.equals("phoneInput")) {
                phoneInput.getEdit().requestFocus();
            } else if (inputName.equals("addressDetailInput")) {
                addressDetailInput.getEdit().requestFocus();
            } else if (inputName.equals("provinceInput")) {
                provinceInput.getEdit().requestFocus();
            } else if (inputName.equals("districtInput")) {
                districtInput.getEdit().requestFocus();
            } else if (inputName.equals("postcodeInput")) {
                savedInstanceState.putString("hasFocus", "postcodeInput");
                postcodeInput.getEdit().requestFocus();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("contact", contactInput.getText());
        outState.putString("phone", phoneInput.getText());
        outState.putInt("labelSelect", presenter.selectedIndex);
        outState.putString("label", presenter.getLabel());
        // Empty country values are left out so that restore keeps what onCreate set.
        if (!TextUtils.isEmpty(presenter.country)) {
            outState.putString("region", presenter.country);
        }
        if (!TextUtils.isEmpty(presenter.countryCode)) {
            outState.putString("regionCode", presenter.countryCode);
        }
        outState.putString("address", addressDetailInput.getText());
        outState.putString("province", provinceInput.getText());
        outState.putString("district", districtInput.getText());
        outState.putString("postcode", postcodeInput.getText());
        outState.putString("countryCode", presenter.getCountryCode());
        // Only the first focused field in this order is recorded.
        if (contactInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "contactInput");
        } else if (phoneInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "phoneInput");
        } else if (addressDetailInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "addressDetailInput");
        } else if (provinceInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "provinceInput");
        } else if (districtInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "districtInput");
        } else if (postcodeInput.getEdit().hasFocus()) {
            outState.putString("hasFocus", "postcodeInput");
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        // The first menu item, the save action, is always enabled.
        menu.getItem(0).setEnabled(true);

        return true;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops the popup's and the presenter's references to this activity so neither keeps it
        // after destruction.
        if (pickerHolder != null) {
            pickerHolder.activity = null;
        }

        if (presenter != null) {
            presenter.b = null;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on a form with any content opens the give-up dialog and consumes the key; on an
        // empty form normal back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isFormEmpty()) {
            showGiveUpDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a dialog with a give-up button bound to DialogClickListener, a cancel button with no
     * listener, and a dismiss listener, then sets dialogShown so repeat calls return early.
     */
    public final void showGiveUpDialog() {
        if (dialogShown) {
            return;
        }

        MultiStateHolder builder = new MultiStateHolder(this, R.style.dialog_soft_input);
        String message = getString(R.string.xn_give_up_edit);
        DialogParams params = (DialogParams) builder.extra;
        params.message = message;
        builder.setPositiveButton(getString(R.string.xn_give_up), new DialogClickListener(this, 1));
        builder.setNegativeButton(getString(R.string.xn_cancel), null);
        params.dismissListener = new DismissListenerWrapper(this, 4);
        builder.show();
        dialogShown = true;
    }

    /**
     * Time of the last accepted save tap in elapsedRealtime milliseconds; -1 means none yet.
     */
    public long lastClickTime = -1;

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            long now = SystemClock.elapsedRealtime();
            // Taps less than 1000 ms after the last accepted one are ignored and do not move
            // lastClickTime: with an accepted tap at 50000, a tap at 50600 is dropped and one at
            // 51200 goes through.
            if (lastClickTime != 0 && now - lastClickTime < 1000) {
                return super.onOptionsItemSelected(item);
            }
            lastClickTime = now;


            boolean ok = true;
            // The name is trimmed, so a name of only spaces is rejected; every check runs, so all
            // failing fields show their errors at once.
            if (TextUtils.isEmpty(contactInput.getText().trim())) {

                contactError.setVisibility(View.VISIBLE);
                ok = false;
            }

            if (TextUtils.isEmpty(phoneInput.getText())) {
                phoneError.setVisibility(View.VISIBLE);
                ok = false;
            } else if (!phoneInput.getText().matches("^[0-9]{6,15}$")) {
                showToast(getString(R.string.xn_phone_not_exist));
                ok = false;
            }

            if (TextUtils.isEmpty(presenter.country)) {
                regionError.setVisibility(View.VISIBLE);
                ok = false;
            }

            if (ok) {

                boolean isEdit = presenter.address != null;

                if (isEdit) {
                    // show progress
                    presenter.getActivity().showDialog(presenter.getActivity().getString(R.string.xn_loading));
                    // The request carries the existing address id and is posted as JSON built by
                    // CommReq with the key from AccountHolder, which is also stored on the
                    // callback. Any exception while building or sending closes the loading dialog
                    // and shows the network-unavailable toast.
                    AddAddressReq addAddressReq = presenter.buildRequest(presenter.address.id);

                    try {
                        EditAddressActivity activity = presenter.getActivity();
                        BaseNetCallback callback = new EditAddressSubmitCallback(presenter, presenter.getActivity());
                        new NetRequestSender(activity).postJson("/app/address/update-crypt", CommReq.generateReq(activity, callback.cryptoKeys = AccountHolder.instance.getCryptoKey(), addAddressReq), callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                        presenter.getActivity().dismissDialog();
                        presenter.getActivity().showToast(presenter.getActivity().getString(R.string.xn_net_unavailable));
                    }


                } else {
                    presenter.submit();
                }
            }

            // Sent after every tap that passes the 1000 ms check, whether validation passed or
            // not.
            ParcelHelper.sendBundleString(SoundDownloadingAdTracker.getInstance(this), "button", "save", "address_detail_cl");
        }


        // Up records a cancel event, then closes an empty form at once or asks first through the
        // give-up dialog.
        if (item.getItemId() == android.R.id.home) {
            SoundDownloadingAdTracker tracker = SoundDownloadingAdTracker.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString("button", "cancel");
            tracker.sendEvent(bundle, "address_detail_cl");
            if (isFormEmpty()) finish();
            else {
                showGiveUpDialog();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to permissionHelper after the superclass has handled it.
        permissionHelper.onPermissionResult(requestCode, grantResults);
    }
}
