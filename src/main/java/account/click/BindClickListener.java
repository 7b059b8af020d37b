package account.click;

import android.content.Intent;
import android.view.View;

import com.transsion.xuanniao.account.bind.contact.view.BindingEmergencyContactActivity;
import com.transsion.xuanniao.account.bind.contact.view.ManageEmergencyContactActivity;

/**
 * The emergency-contact screen's button ("add" without a contact, "change" with one): opens the
 * contact editor on the current contact; the edited contact comes back under the screen's
 * requestCode.
 */
public final class BindClickListener implements View.OnClickListener {
    public final ManageEmergencyContactActivity activity;

    public BindClickListener(ManageEmergencyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BindingEmergencyContactActivity.class);
        if (activity.emergency != null) {
            intent.putExtra("emergency", activity.emergency);
        }
        activity.startActivityForResult(intent, activity.requestCode);
    }
}
