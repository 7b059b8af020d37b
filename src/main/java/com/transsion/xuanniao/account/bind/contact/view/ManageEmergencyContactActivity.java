/*
 * Shows one emergency contact as read-only rows (name, formatted phone, email), or an empty state
 * when there is none. A single button leads to editing, and its text and style depend on whether a
 * contact exists. An edited contact comes back in onActivityResult for request 1001; it replaces
 * the shown one, is drawn again and marks the screen as modified. Leaving by the up button or by
 * back returns the modified contact with RESULT_OK. Both the contact and the modified flag are
 * kept across recreation through saved state.
 */
package com.transsion.xuanniao.account.bind.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.transsion.widgetslib.view.OverBoundNestedScrollView;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.mvpbase.BaseActivity;
import com.transsion.xuanniao.account.model.data.EmergencyListRes;

import java.io.Serializable;

import account.click.BindClickListener;

import app.account2.AccountEncoder;

public class ManageEmergencyContactActivity extends BaseActivity {
    /**
     * onActivityResult accepts edited contacts only for this code.
     */
    public final int requestCode = 1001;
    public EmergencyListRes.Emergency emergency;
    /**
     * Set only when an edited contact arrives; up and back return a result only when it is true.
     */
    public boolean isModified = false;
    public BidiFormatter bidiFormatter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_manage_emergency_contact);
        Serializable obj = getIntent().getSerializableExtra("emergency");
        if (obj instanceof EmergencyListRes.Emergency) {
            emergency = (EmergencyListRes.Emergency) obj;
        }
        getActionBar().setTitle(getString(R.string.xn_emergency_contact));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // With a null emergency, this draws the empty state and the "add" button.
        showEmergencyContact(emergency);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same result handling as onBackPressed, so both ways out return the edited contact.
            if (isModified) {
                Intent data = new Intent().putExtra("emergency", emergency);
                setResult(RESULT_OK, data);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void showEmergencyContact(EmergencyListRes.Emergency em) {
        TextView nameT = findViewById(R.id.name);
        // One visibility value is shared by the name, attention and label views, which all show
        // only when a contact exists.
        int visibility = em != null ? View.VISIBLE : View.GONE;
        if (em != null) {
            // The phone and email rows are hidden on their own when that value is empty, so a
            // contact may show only one of them.
            if(!TextUtils.isEmpty(em.phone)) {
                bidiFormatter = BidiFormatter.getInstance();
                findViewById(R.id.phoneL).setVisibility(View.VISIBLE);
                TextView textView = findViewById(R.id.phone);
                String mString = AccountEncoder.formatPhone(em.phone);
                // The formatted number is wrapped as left-to-right text, so its digits and
                // separators keep their order in right-to-left layouts.
                textView.setText(bidiFormatter.unicodeWrap(mString,
                        TextDirectionHeuristics.LTR));
            } else {
                findViewById(R.id.phoneL).setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(em.email)) {
                findViewById(R.id.emailL).setVisibility(View.VISIBLE);
                TextView textView = findViewById(R.id.email);
                textView.setText(em.email);
            } else {
                findViewById(R.id.emailL).setVisibility(View.GONE);
            }

            nameT.setText(em.userName);
        }
        findViewById(R.id.nameL).setVisibility(visibility);
        findViewById(R.id.attentionL).setVisibility(visibility);
        findViewById(R.id.addLabel).setVisibility(visibility);
        // The empty-state view is the reverse of the contact views: it is visible only when em is
        // null.
        findViewById(R.id.emptyL).setVisibility(em != null ? View.GONE : View.VISIBLE);
        Button mbutton = findViewById(R.id.bindBtn);
        // A new listener is attached on every redraw, replacing the previous one.
        mbutton.setOnClickListener(new BindClickListener(this));
        // No contact gives the "add" text and the main button style; an existing contact gives the
        // "change" text and the gray style.
        if(em==null) {
            mbutton.setText(R.string.xn_add_to_account);
            mbutton.setTextColor(getColorStateList(R.color.os_button_on_color_selector));
            mbutton.setBackgroundResource(R.drawable.os_btn_big);
        } else {
            mbutton.setText(R.string.xn_change);
            mbutton.setTextColor(getColorStateList(R.color.os_platform_basic_color_selector));
            mbutton.setBackgroundResource(R.drawable.os_btn_big_gray);
        }
        OverBoundNestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setUpOverScroll();
    }

    @Override
    public final void onResume() {
        super.onResume();
        View placeholder = findViewById(R.id.placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        int mheight=getNavigationBarHeight();
        params.height =mheight;
        placeholder.setLayoutParams(params);
    }

    @Override
    public final void onBackPressed() {
        if (isModified) {
            Intent data = new Intent().putExtra("emergency", emergency);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null contact is not written, so on restore the key is missing and the contact from the
        // intent stays.
        if (emergency != null) {
            outState.putSerializable("emergency", emergency);
        }
        outState.putBoolean("isModify", isModified);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey("emergency")) {
            // Replaces the contact drawn in onCreate with the saved one and draws it again.
            emergency = (EmergencyListRes.Emergency) savedInstanceState.getSerializable("emergency");
            showEmergencyContact(emergency);
        }
        // With no saved flag, this reads false.
        isModified = savedInstanceState.getBoolean("isModify");
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            Serializable obj = data.getSerializableExtra("emergency");
            // A result without an Emergency extra changes nothing, and isModified stays as it was.
            if (obj instanceof EmergencyListRes.Emergency) {
                isModified = true;
                emergency = (EmergencyListRes.Emergency) obj;
                showEmergencyContact(emergency);
            }
        }
    }
}
