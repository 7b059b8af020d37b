/*
 * Attached popup that lists Bible versions vertically and reports which row the user picks. The
 * adapter marks the checked row by matching version id against selectedVersionId. A click,
 * however, reports the adapter position, so the caller maps the position back to its own list.
 * Both a row click and any touch on the popup view call z().
 */
package com.daldalia.xradio.home;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.R;
import com.daldalia.xradio.home.bean.HomeChristianBean;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

import unnamed.DimenUtil;

public class BibleVersionPopup extends AttachPopupView {
    public int selectedVersionId;
    public Context context;
    public List<HomeChristianBean.BookAlbumBean> versions;
    public VersionSelectListener listener;
    public RecyclerView versionRecycler;
    public BibleVersionPopupAdapter versionAdapter;

    public BibleVersionPopup(Context context, int selectedVersionId, List<HomeChristianBean.BookAlbumBean> versions) {
        super(context);
        this.context = context;
        this.selectedVersionId = selectedVersionId;
        this.versions = versions;
    }

    @Override
    public void M() {
        super.M();
        versionRecycler = findViewById(R.id.rv_bible_version_popup);
        versionRecycler.setLayoutManager(new LinearLayoutManager(context));
        versionAdapter = new BibleVersionPopupAdapter(selectedVersionId);
        versionRecycler.setAdapter(versionAdapter);
        versionAdapter.setList(versions);
        versionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // z() runs before the null-checked listener is told the position.
            z();
            if (listener != null) {
                listener.onVersionSelected(position);
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.bible_version_popup;
    }

    @Override
    public int getMaxHeight() {
        // Height cap of 128 dp, converted to pixels.
        return (int)DimenUtil.dpToPx(128.0F);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        z();
        return true;
    }

    public void setBibleVersionPopupListener(VersionSelectListener listener){
        this.listener = listener;
    }

    public interface VersionSelectListener {
        void onVersionSelected(int position);
    }
}
