/*
 * Shows a form for adding or changing one emergency contact (name, phone, email) and returns the
 * result to the caller. The form is pre-filled from an "emergency" extra when one is given; the
 * stored phone has the form "<cc>-<number>", so the country code goes to the presenter and the
 * number to the phone field. Picking a country for request 1001 replaces the country code.
 * onSuccess rebuilds the record from the fields, keeping the original id, and returns it with
 * RESULT_OK. Field texts survive recreation, and an email popup that was open at onStop is shown
 * again on the next onResume.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.webkit.internal.ScreenActionCallback;

import app.analytics3.SoundDownloadingAdTracker;

import app.util3.AppUtils;
import com.google.android.material.search.MultiTextWatcher;
import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.comm.widget.ContactInput;
import com.transsion.xuanniao.account.comm.widget.EmailInput;
import com.transsion.xuanniao.account.comm.widget.PhoneInput;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import account.contact.ActivityWrapper;
import account.contact.EmergencyContactPresenter;
import account.contact.LoadCallback;

import account.click.ClickDispatcher;

import com.transsion.infra.gateway.core.utils.CallbackDispatcher;

import model.AccountModel;

import permission.PermissionResultCallback;

import picker.ContactClickListener;

import task.BackgroundTask;

import java.io.Serializable;

public class BindingEmergencyContactActivity extends BaseActivity implements ActivityWrapper {

    public static final int DEFAULT_MODE = 0;

    /**
     * Only results with this code, RESULT_OK and non-null data change the country code in
     * onActivityResult.
     */
    public final int requestCode = 1001;
    public EmergencyContactPresenter presenter;
    /**
     * Set in onStop only when the email popup was open; onResume clears it when it shows the popup
     * again, so the popup comes back once.
     */
    public boolean restoreEmailFocus = false;
    public CallbackDispatcher resultDispatcher;
    public ContactInput contactInput;
    public EmailInput emailInput;
    public PhoneInput phoneInput;
    public RelativeLayout inputLayout;
    public int keyboardHeight = 0;
    public int layoutOffset = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_binding_emergency_contact);
        presenter = new EmergencyContactPresenter(14, false);
        presenter.model = new AccountModel();
        presenter.b = this;
        // Only an Emergency extra pre-fills the form; a missing or different extra leaves
        // presenter.emergency unset and the fields empty.
        Serializable obj = getIntent().getSerializableExtra("emergency");
        if (obj instanceof EmergencyListRes.Emergency) {
            EmergencyListRes.Emergency emerg = (EmergencyListRes.Emergency) obj;
            presenter.emergency = emerg;
            String phone = emerg.phone;
            String cc = "";
            // stored phone has the form "<cc>-<number>"
            if (!TextUtils.isEmpty(phone) && phone.contains("-")) {
                // Takes the text before the first dash, so "44-7700" gives "44"; a phone with no
                // dash keeps cc as "".
                cc = phone.substring(0, phone.indexOf("-"));
            }
            presenter.countryCode = cc;
        }

        getActionBar().setTitle(getString(R.string.xn_add_to_account));
        getActionBar().setDisplayHomeAsUpEnabled(true);

        inputLayout = findViewById(R.id.inputL);
        contactInput = findViewById(R.id.contactInput);
        phoneInput = findViewById(R.id.phoneInput);
        emailInput = findViewById(R.id.emailInput);
        // The country code is stored on the presenter before this call, so a pre-filled contact
        // shows its own code.
        phoneInput.setCc(presenter.getFormattedCountryCode());
        contactInput.setStartLogoVisible(View.VISIBLE);

        findViewById(R.id.bindBtn).setOnClickListener(new ClickDispatcher(this, 0));

        resultDispatcher = new CallbackDispatcher(this, new PermissionResultCallback(this, 24), false);

        phoneInput.setInputListener(new ScreenActionCallback(this, 26));

        contactInput.setClickContact(new ContactClickListener(this, 24));

        emailInput.setAssociationListener(new AppUtils(24));

        // One watcher instance listens to all three edit fields.
        MultiTextWatcher watcher = new MultiTextWatcher(this, 8);
        contactInput.edit.addTextChangedListener(watcher);
        phoneInput.editText.addTextChangedListener(watcher);
        emailInput.edit.addTextChangedListener(watcher);


        // Name and email are copied as they are; with no emergency, each field gets "".
        this.contactInput.setText(presenter.emergency != null ? presenter.emergency.userName : "");
        EmergencyListRes.Emergency current = presenter.emergency;
        String number = "";
        // "44-7700" splits into ["44", "7700"] and the field gets "7700"; "1-555-0100" gives three
        // parts and only "555" is used.
        if (current != null && !TextUtils.isEmpty(current.phone) && current.phone.contains("-")) {
            String[] parts = current.phone.split("-");
            if (parts.length > 1) {
                number = parts[1];
            }
        }
        this.phoneInput.setText(number);
        this.emailInput.setText(presenter.emergency != null ? presenter.emergency.email : "");

        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();

        SoundDownloadingAdTracker.getInstance(this).sendEvent(null, "add_emergency_show");

        BindingEmergencyContactActivity activity = presenter.getView();
        LoadCallback callback = new LoadCallback(presenter, presenter.getView());
        // The work runs on a new thread, off the UI thread, with a callback built from the
        // presenter and its view.
        new Thread(new BackgroundTask(19, activity, callback)).start();
    }

    @Override
    public final void onResume() {
        super.onResume();
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        // Resizes the placeholder to the navigation bar height on every resume.
        params.height = getNavigationBarHeight();
        placeholder.setLayoutParams(params);
        // The popup is shown again only if the email field has text, still has focus, and the
        // popup was dismissed in onStop.
        if (emailInput != null && !TextUtils.isEmpty(emailInput.getText()) && emailInput.getEdit().hasFocus()
                && restoreEmailFocus) {
            restoreEmailFocus = false;
            emailInput.showAssociationPopup();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // No result is set here, so the caller gets Android's default RESULT_CANCELED.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean isOutsideEditText(View v, MotionEvent ev) {
        // Returns true only when the touch falls outside all three edit fields.
        return !isPointInView(contactInput.getEdit(), ev)
                && !isPointInView(phoneInput.getEdit(), ev)
                && !isPointInView(emailInput.getEdit(), ev);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The popup is closed while the activity is stopped, and the flag records that onResume
        // should show it again.
        if (emailInput != null && emailInput.isPopupShowing()) {
            restoreEmailFocus = true;
            emailInput.dismissPopup();
        }
    }

    public final void onSuccess() {
        EmergencyListRes.Emergency em = new EmergencyListRes.Emergency();
        // The id is kept from the record being edited; a new contact gets "".
        em.id = presenter.emergency != null ? presenter.emergency.id : "";
        em.email = emailInput.getText();
        // With an empty number, the phone is "" and no country code is sent.
        em.phone = !TextUtils.isEmpty(phoneInput.getText()) ? buildPhoneNumber() : "";
        em.userName = contactInput.getText();
        Intent data = new Intent().putExtra("emergency", em);
        setResult(RESULT_OK, data);
        finish();
    }

    public final String buildPhoneNumber() {
        // Builds the reverse of the parsing in onCreate: cc "44" and number "7700" give "44-7700".
        return presenter.getCountryCode() + "-" + phoneInput.getText();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on to the dispatcher built in onCreate.
        resultDispatcher.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            presenter.countryCode = data.getStringExtra("key_cc");
            phoneInput.setCc(presenter.getFormattedCountryCode());
            presenter.countryName = data.getStringExtra("key_name_en");
        }
        // Runs for every request code and result, even when data is null.
        resultDispatcher.onContactPicked(requestCode, data);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the three field texts are saved; the presenter's country code is not part of the
        // state.
        outState.putString("contact", contactInput.getText());
        outState.putString("phone", phoneInput.getText());
        outState.putString("email", emailInput.getText());
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Object contact = savedInstanceState.get("contact");
        // A missing or non-String value makes each setText receive null.
        contactInput.setText((String) (String.class.isInstance(contact) ? contact : null));
        Object phone = savedInstanceState.get("phone");
        phoneInput.setText((String) (String.class.isInstance(phone) ? phone : null));
        Object email = savedInstanceState.get("email");
        emailInput.setText((String) (String.class.isInstance(email) ? email : null));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.b = null;
        }
    }

}
