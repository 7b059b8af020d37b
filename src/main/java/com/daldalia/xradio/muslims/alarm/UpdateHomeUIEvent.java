/*
 * Holds a MuAlarm and its time-name string as a mutable event payload; both fields are public and
 * also exposed through getters and setters.
 */
package com.daldalia.xradio.muslims.alarm;

import com.daldalia.xradio.muslims.bean.MuAlarm;

public class UpdateHomeUIEvent {

    public MuAlarm muAlarm;
    public String timename;


    public UpdateHomeUIEvent(MuAlarm muAlarm, String timename) {
        this.muAlarm = muAlarm;
        this.timename = timename;
    }

    public MuAlarm getMuAlarm() {
        return muAlarm;
    }

    public String getTimename() {
        return timename;
    }

    public void setMuAlarm(MuAlarm muAlarm) {
        this.muAlarm = muAlarm;
    }

    public void setTimename(String timename) {
        this.timename = timename;
    }

}
