/*
 * Serializable value holder pairing time fields, station text, a program name, a notification id
 * and an int frequency with a PendingIntent; setters store values as given, with no range or null
 * checks.
 */
package com.dorverix.fmplay;

import android.app.PendingIntent;

import java.io.Serializable;

public class LocalFmStorageBean implements Serializable {
    /**
     * Fixed so serialized instances stay readable across builds; changing it makes previously
     * serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8067563565176378137L;
    /**
     * The time fields are stored raw; nothing here ties day, hour, minute and second together or
     * checks their ranges.
     */
    private int weekYear;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private String station;
    private String stationName;
    private String date;
    private String dayWeek;
    private String programeName;
    private int notificationId;
    /**
     * Excluded from serialization, so a deserialized bean has a null pendingIntent until
     * setPendingIntent is called again.
     */
    private transient android.app.PendingIntent pendingIntent;
    /**
     * Plain int with no unit conversion applied here; callers decide its scale.
     */
    private int frequency;

    /**
     * Leaves every int at 0 and every reference null.
     */
    public LocalFmStorageBean()
    {
    }

    public int getWeekYear() {
        return weekYear;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public String getStation() {
        return station;
    }

    public String getStationName() {
        return stationName;
    }

    public String getDate() {
        return date;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getDayWeek() {
        return dayWeek;
    }

    public void setWeekYear(int weekYear) {
        this.weekYear = weekYear;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setDayWeek(String dayWeek) {
        this.dayWeek = dayWeek;
    }

    public String getProgrameName() {
        return programeName;
    }

    public void setProgrameName(String programeName) {
        this.programeName = programeName;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * Any int is accepted as the notification id; uniqueness is not checked here.
     */
    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation and then appends frequency; the PendingIntent's own
        // toString is included, and null fields print as null.
        return new StringBuilder("LocalFmStorageBean{" +
                "weekYear=" + weekYear +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", station='" + station + '\'' +
                ", stationName='" + stationName + '\'' +
                ", date='" + date + '\'' +
                ", dayWeek='" + dayWeek + '\'' +
                ", programeName='" + programeName + '\'' +
                ", notificationId=" + notificationId +
                ", pendingIntent=" + pendingIntent +
                ", frequency=").append(frequency).append('}').toString();
    }
}
