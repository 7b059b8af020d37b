/*
 * Extends the list library's view holder with a string tag, an icon view and a circular progress
 * view. Callers assign these public fields after construction.
 */
package com.daldalia.xradio;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daldalia.xradio.views.CircularProgress;

public class BaseTagViewHolder extends BaseViewHolder {
        /**
         * Read and written both directly and through getTag and setTag. It stays null until
         * assigned.
         */
        public String tag;
        public ImageView iconView;
        public CircularProgress progressView;

        public BaseTagViewHolder(View view) {
            super(view);
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
