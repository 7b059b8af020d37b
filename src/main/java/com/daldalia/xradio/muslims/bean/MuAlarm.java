package com.daldalia.xradio.muslims.bean;

/**
 * One prayer alarm of today: its time, whether it is on, and the prayer's name.
 */
public class MuAlarm {
    public int hour;
    public int minutes;
    public boolean enabled;
    public String label;

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
