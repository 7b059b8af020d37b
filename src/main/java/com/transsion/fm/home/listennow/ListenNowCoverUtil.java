/*
 * Chooses the subject and cover art to show for an operate item. Appointed subjects come first,
 * then the item's content list, and covers are tried from the subject's album before the content
 * albums. The static volatile flags and the loader function hold shared state that neither method
 * reads or writes.
 */
package com.transsion.fm.home.listennow;

import com.transsion.base.common.data.bean.Album;
import com.transsion.base.common.data.bean.BelongToAlbum;
import com.transsion.base.common.data.bean.Content;
import com.transsion.base.common.data.bean.Cover;
import com.transsion.base.common.data.bean.Subject;
import com.transsion.fm.home.operate.data.AppointSubject;
import com.transsion.fm.home.operate.data.OperateItem;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.List;

public final class ListenNowCoverUtil {
    /**
     * Volatile, so a write from one thread is seen by readers on other threads without locking.
     */
    public static volatile boolean dataLoaded;
    public static volatile boolean hasPendingLoad;
    public static Function0 loader;
    public static volatile boolean paused;
    public static volatile boolean initialized;

    // Prefers the subject's album cover, then the first content album that has a cover.
    public static final Cover getCover(OperateItem item) {
        Cover cover;
        // Reuses getSubject, so the first cover tried belongs to the same subject the item would
        // display.
        Subject subject = getSubject(item);
        if (subject != null) {
            BelongToAlbum belongToAlbum = subject.getBelongToAlbum();
            // If the album exists but has no cover, the method falls through to the content scan
            // instead of returning null.
            if (belongToAlbum != null && (cover = belongToAlbum.getCover()) != null) {
                return cover;
            }
        }
        List<Content> contentItems = item.getContentItems();
        // Stays null if the list is null or empty, or if no content album has a cover.
        cover = null;
        if (contentItems != null) {
            Iterator<Content> it = contentItems.iterator();
            while (it.hasNext()) {
                Album album = it.next().getAlbum();
                // Contents without an album are skipped rather than ending the scan.
                Cover cover2 = album != null ? album.getCover() : null;
                if (cover2 != null) {
                    cover = cover2;
                    break;
                }
            }
        }
        return cover;
    }

    // First appointed subject with a non-empty id, otherwise the first content sound.
    public static Subject getSubject(OperateItem item) {
        List<AppointSubject> subjects = item.getSubjects();
        Subject subject = null;
        if (subjects != null) {
            AppointSubject found = null;
            Iterator<AppointSubject> it = subjects.iterator();
            while (it.hasNext()) {
                AppointSubject next = it.next();
                String subjectId = next.getSubjectId();
                // Null and empty ids both count as unset. For ids [null, "", "42"], the third
                // entry is chosen.
                if (subjectId != null && subjectId.length() != 0) {
                    found = next;
                    break;
                }
            }
            AppointSubject appointSubject = found;
            if (appointSubject != null) {
                // The method's return type shows that an AppointSubject is a Subject, so it is
                // returned as is.
                return appointSubject;
            }
        }
        List<Content> contentItems = item.getContentItems();
        if (contentItems != null) {
            Iterator<Content> it2 = contentItems.iterator();
            while (it2.hasNext()) {
                Subject sound = it2.next().getSound();
                if (sound != null) {
                    subject = sound;
                    break;
                }
            }
        }
        // Null when neither list yields a candidate.
        return subject;
    }
}
