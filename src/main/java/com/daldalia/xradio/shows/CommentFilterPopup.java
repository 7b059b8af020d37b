/*
 * Attached popup offering two comment orderings, top comments and newest first, that marks the
 * current one and reports a tap to a CommentFilterListener. M() looks up both labels, gives the
 * selected option its check mark and accent colour and the other the primary text colour, then
 * wires both rows.
 */
package com.daldalia.xradio.shows;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.xradio.R;
import com.lxj.xpopup.core.AttachPopupView;

public class CommentFilterPopup extends AttachPopupView {
    public CommentFilterListener listener;
    /**
     * Read only when the layout is bound; a tap does not update it, so the popup never re-marks
     * itself.
     */
    public boolean topCommentSelected;
    public TextView topCommentView;
    public TextView newestView;
    public Context context;

    public CommentFilterPopup(Context context,
                              CommentFilterListener listener,
                              boolean topCommentSelected) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.topCommentSelected = topCommentSelected;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.comment_filter_layout;
    }

    @Override
    public void M() {
        super.M();
        topCommentView = (TextView) findViewById(R.id.tv_top_comment);
        newestView = (TextView)findViewById(R.id.tv_newest_first);
        // Exactly one mark is shown; INVISIBLE rather than GONE keeps the hidden mark's space so
        // the rows do not shift.
        if (topCommentSelected) {
            findViewById(R.id.iv_top_comment_select).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_newest_select).setVisibility(View.INVISIBLE);
            topCommentView.setTextColor(context.getColor(R.color.c_FF8900));
            newestView.setTextColor(context.getColor(R.color.os_text_primary_color));
        } else {
            findViewById(R.id.iv_top_comment_select).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_newest_select).setVisibility(View.VISIBLE);
            topCommentView.setTextColor(context.getColor(R.color.os_text_primary_color));
            newestView.setTextColor(context.getColor(R.color.c_FF8900));
        }
        findViewById(R.id.ll_top_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the album menus, z() runs even when no listener is set.
                if (listener != null) {
                    listener.onTopComment();
                }
                z();
            }
        });
        findViewById(R.id.ll_newest).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNewest();
                }
                z();
            }
        });
    }

    public static interface CommentFilterListener {
        void onTopComment();
        void onNewest();
    }
}
