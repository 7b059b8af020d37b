package com.transsion.syvanix.ui.widget;

import app.profile.ItemInfo;
import app.profile.ProfileBrowseTracker;
import app.ui.loadmore.TripleStringCallback;
import com.transsion.base.image.blurhash.CallbackDispatcher;
import com.transsion.base.widgets.view.UploaderProfileView;
import com.transsion.fm.ugc.publish.profile.UGCProfileItem;
import com.transsion.syvanix.model.FilterVal;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument callback whose work is chosen by kind: 1 a filter value picked in a
 * FilterDetailDialog, 11 a tap on an UploaderProfileView, 21 a profile item mapped to the item
 * info of its browse report. The target must be of the type its kind casts to.
 */
@SuppressWarnings("rawtypes")
public final class SyvaNixActionDispatcher implements Function1 {
    private final Object target;
    private final int kind;

    public SyvaNixActionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 1: {
                // The dialog closes first, then its listener gets the picked filter's id.
                FilterVal selected = (FilterVal) value;
                FilterDetailDialog dialog = (FilterDetailDialog) target;
                dialog.dismiss();
                CallbackDispatcher listener = dialog.getImageHelper();
                if (listener != null) {
                    listener.invoke(selected.getId());
                }
                return Unit.INSTANCE;
            }
            case 11: {
                // The uploader's id, name and avatar go to the view's listener, if one is set.
                UploaderProfileView view = (UploaderProfileView) target;
                TripleStringCallback listener = view.getUploaderClickListener();
                if (listener != null) {
                    listener.onEvent(view.getUploaderId(), view.getUploaderName(), view.getAvatarUrl());
                }
                return Unit.INSTANCE;
            }
            default: {
                // A sound is reported by its sound id, an album by its album id.
                ProfileBrowseTracker tracker = (ProfileBrowseTracker) target;
                UGCProfileItem item = (UGCProfileItem) value;
                String subjectId = item.getSoundId() != null ? item.getSoundId() : item.getAlbumId();
                return new ItemInfo(subjectId, tracker.getSubjectType(), item.getAlbumId(), null);
            }
        }
    }
}
