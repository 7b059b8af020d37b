/*
 * On a long press, copies the stored url to the clipboard as plain text labelled "url" and shows a
 * centered, long toast confirming the copy. The WebViewActivity in holder.secondary supplies the
 * clipboard service, the context and the string.
 */
package app.account.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cloud.hisavana.sdk.SdkTaskHolder;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.help.view.WebViewActivity;

public final class UrlCopyLongClickListener implements View.OnLongClickListener {
    public final SdkTaskHolder holder;
    public final String url;

    public UrlCopyLongClickListener(SdkTaskHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public final boolean onLongClick(View view) {
        SdkTaskHolder helper = this.holder;
        ((ClipboardManager) ((WebViewActivity) helper.secondary).getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("url", url));
        Toast toast = Toast.makeText(((WebViewActivity) helper.secondary).getApplicationContext(), ((WebViewActivity) helper.secondary).getString(R.string.xn_link_copy), 1);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Returning true marks the long press as handled, so no other long-click handling runs for
        // the view.
        return true;
    }
}
