package com.daldalia.xradio.muslims.alarm;

/**
 * Posted on EventBus with true after a successful recompute or a notification broadcast, as a
 * refresh signal.
 */
public class UpdateUIEvent {

    public boolean isupdate;


    public UpdateUIEvent(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public boolean isUpdate() {
        return isupdate;
    }

    public void setUpdate(boolean update) {
        isupdate = update;
    }
}
