/*
 * A section header that inflates a fixed layout with a title, right-hand text, an arrow and an
 * exchange view. It reads initial title, text and arrow visibility from the ItemHeader styleable.
 * Later, setters toggle each part between VISIBLE and GONE or replace the title.
 */
package com.daldalia.xradio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldalia.xradio.R;



public class ItemHeader extends ConstraintLayout {
    public String title;
    public String moreText;
    public boolean arrowHide;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView arrowView;
    public TextView exchangeView;

    public ItemHeader(Context context) {
        this(context, null);
    }

    public ItemHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read and recycled before inflating, so the stored values are ready when the
     * new child views are filled in.
     */
    public ItemHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ItemHeader,
                defStyleAttr, 0);
        readAttributes(array);
        array.recycle();
        // Inflates straight into this layout, so the findViewById calls below find the layout's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.common_widget_item_header, this);
        titleView = findViewById(R.id.tv_title);
        rightTextView = findViewById(R.id.tv_right_text);
        arrowView = findViewById(R.id.iv_arrow);
        exchangeView = findViewById(R.id.tv_exchange);
        titleView.setText(title);
        rightTextView.setText(moreText);
        setArrowHide(arrowHide);
    }

    /**
     * Reads by index into R.styleable.ItemHeader. A missing string attribute gives null, which
     * shows as empty text, and a missing boolean gives false, so the arrow stays visible.
     */
    public final void readAttributes(TypedArray array) {
        title = array.getString(2);
        moreText = array.getString(1);
        arrowHide = array.getBoolean(0, false);
    }

    public String getTitle() {
        return title;
    }

    public void setArrowHide(boolean arrowHide) {
        this.arrowHide = arrowHide;
        if (arrowHide) {
            arrowView.setVisibility(GONE);
        } else {
            arrowView.setVisibility(VISIBLE);
        }
    }

    /**
     * The exchange view's visibility comes only from the layout file until this setter is called;
     * no attribute controls it.
     */
    public void setExchangeLayoutHide(boolean exchangeLayoutHide) {
        if (exchangeLayoutHide) {
            exchangeView.setVisibility(GONE);
        } else {
            exchangeView.setVisibility(VISIBLE);
        }
    }

    public void setMoreHide(boolean moreHide) {
        if (moreHide) {
            rightTextView.setVisibility(GONE);
        } else {
            rightTextView.setVisibility(VISIBLE);
        }
    }

    /**
     * Keeps the field and the view in step, so getTitle returns what is displayed.
     */
    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setTitleHide(boolean titleHide) {
        if (titleHide) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }
}
