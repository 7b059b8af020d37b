/*
 * Defers a cover update on a radio cover card. The constructor captures the card, the subject and
 * the cover URL, and run() later passes the subject and URL to the card's showCover. Selector 0
 * and every other value lead to that same call.
 */
package com.transsion.fm.player.viewcard.radio;

import com.transsion.base.deps.player.data.PlayerSubject;

public final class RadioCoverRefreshTask implements Runnable {
    public final int classId;
    public final RadioCoverViewCard card;
    public final PlayerSubject subject;
    public final String coverUrl;

    /**
     * Stores its arguments unchanged and checks none for null, so a null card only fails when
     * run() calls showCover on it.
     */
    public RadioCoverRefreshTask(RadioCoverViewCard radioCoverViewCard, PlayerSubject playerSubject, String str, int i) {
        this.classId = i;
        this.card = radioCoverViewCard;
        this.subject = playerSubject;
        this.coverUrl = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RadioCoverViewCard radioCoverViewCard = this.card;
        String str = this.coverUrl;
        PlayerSubject playerSubject = this.subject;
        switch (this.classId) {
            case 0: {
                int i = RadioCoverViewCard.DEFAULT_VALUE;
                radioCoverViewCard.showCover(playerSubject, str);
                return;
            }
            default: {
                int i = RadioCoverViewCard.DEFAULT_VALUE;
                radioCoverViewCard.showCover(playerSubject, str);
                return;
            }
        }
    }
}
