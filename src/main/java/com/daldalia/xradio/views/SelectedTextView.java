/*
 * Shows a rename image and a delete image, and routes their clicks to a listener by view id.
 * setRenameCanClick turns rename clickability on or off and recolours its background to match.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldalia.xradio.R;

public class SelectedTextView extends LinearLayout implements View.OnClickListener {

    /**
     * May stay null, in which case both clicks are ignored.
     */
    public OnSelectedTextClickListener listener;
    public void setOnSelectedClickListener(OnSelectedTextClickListener listener) {
        this.listener = listener;
    }

    public SelectedTextView(Context context) {
        this(context,null);
    }

    public SelectedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView renameView;
    public ImageView deleteView;

    public SelectedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View rootView = LayoutInflater.from(context).inflate(R.layout.selected_text_layout, this, false);
        addView(rootView);

        renameView = rootView.findViewById(R.id.img_rename);
        deleteView = rootView.findViewById(R.id.img_delete);

        renameView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // The dispatch uses view ids, so only the two images registered in the constructor produce
        // callbacks.
        int id = view.getId();
        if (listener != null) {
            if(id == R.id.img_rename){
                listener.onRenameClick();
            }else if(id == R.id.img_delete){
                listener.onDeleteClick();
            }
        }
    }

    /**
     * A view that is not clickable does not deliver taps, so passing false stops onRenameClick
     * until true is passed again. The background colour shows the current state.
     */
    public void setRenameCanClick(boolean clickable){
        renameView.setClickable(clickable);
        renameView.setBackgroundColor(clickable ? getResources().getColor(R.color.select_text_can_click_color) : getResources().getColor(R.color.select_text_cannot_click_color));
    }

    /**
     * Implemented by the host to receive rename and delete taps.
     */
    public interface OnSelectedTextClickListener {
        void onRenameClick();
        void onDeleteClick();
    }
}
