/*
 * Single-action popup for a comment. In M() the mine flag picks the entry's text, colour and, for
 * the delete case only, a medium typeface. Tapping it calls MyCommentListener.onAction and z(),
 * and the N() override reports onDismiss.
 */
package com.daldalia.xradio.libray;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.AttachPopupView;

public class MyCommentPopMenu extends AttachPopupView {
    public final MyCommentListener listener;
    /**
     * Public and mutable, but read only in M(), so it must be set before that runs to affect the
     * entry.
     */
    public boolean mine;

    public MyCommentPopMenu(Context context, MyCommentListener listener, boolean mine) {
        super(context);
        this.listener = listener;
        this.mine = mine;
    }

    private void onActionClick(View view) {
        if (listener != null) {
            listener.onAction();
            z();
        }
    }

    @Override
    public void M() {
        super.M();
        TextView textView = findViewById(R.id.tv_my_comemnt);
        if (mine) {
            textView.setText(getContext().getString(R.string.button_delete));
            textView.setTextColor(getContext().getColor(R.color.c_FF575C));
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setText(getContext().getString(R.string.my_comments));
            textView.setTextColor(getContext().getColor(R.color.os_text_primary_color));
        }
        textView.setOnClickListener(this::onActionClick);
    }

    @Override
    public void N() {
        super.N();
        // onDismiss is sent after the super call, and not at all when the listener is null.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.my_comment_pop_layout;
    }

    public interface MyCommentListener {
        void onAction();

        void onDismiss();
    }

}
