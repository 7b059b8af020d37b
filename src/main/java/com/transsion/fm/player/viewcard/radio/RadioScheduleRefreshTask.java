/*
 * Runnable that has a radio schedule card refresh its current program via updateCurrentProgram.
 * Selector 0, 1 and any other value all make that same call, so run() behaves identically whatever
 * int is passed.
 */
package com.transsion.fm.player.viewcard.radio;

public final class RadioScheduleRefreshTask implements Runnable {
    public final int classId;
    public final RadioScheduleViewCard card;

    public RadioScheduleRefreshTask(RadioScheduleViewCard radioScheduleViewCard, int i) {
        this.classId = i;
        this.card = radioScheduleViewCard;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The card reference is held for the task's lifetime, so a pending task keeps the card
        // reachable.
        RadioScheduleViewCard radioScheduleViewCard = this.card;
        switch (this.classId) {
            case 0: {
                radioScheduleViewCard.updateCurrentProgram();
                return;
            }
            case 1: {
                radioScheduleViewCard.updateCurrentProgram();
                return;
            }
            default: {
                radioScheduleViewCard.updateCurrentProgram();
                return;
            }
        }
    }
}
