/*
 * Holds one FM station record and converts it to and from database rows. buildContentValues writes
 * the frequency, the favorite flag and the three text fields under fixed column names, and
 * parseCursorToBean reads those same columns back. id is set only through setId, because neither
 * conversion writes or reads it.
 */
package com.dorverix.fmplay;

import android.content.ContentValues;
import android.database.Cursor;

public class TrFmRadioBean {

    private int id;
    private int frequency;
    private boolean isFavorites;
    private String stationName;
    private String programService;
    private String radioText;

    /**
     * Stores the favorite flag as the text "1" or "0" rather than as a number, so
     * parseCursorToBean must keep comparing against "1" for the round trip to hold.
     */
    public static ContentValues buildContentValues(TrFmRadioBean data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("frequency", data.frequency);
        contentValues.put("is_favorite", data.isFavorites ? "1" : "0");
        contentValues.put("station_name", data.stationName);
        contentValues.put("program_service", data.programService);
        contentValues.put("radio_text", data.radioText);
        return contentValues;
    }

    /**
     * Reads only the row the cursor is already positioned on, so the caller must move the cursor
     * first. The returned bean keeps id at 0.
     */
    public static TrFmRadioBean parseCursorToBean(Cursor cursor) {
        TrFmRadioBean data = new TrFmRadioBean();

        // Any stored text other than "1", such as "0" or "true", reads back as not a favorite. A
        // null value in this column throws on equals.
        data.isFavorites = cursor.getString(cursor.getColumnIndex("is_favorite")).equals("1");
        data.frequency = cursor.getInt(cursor.getColumnIndex("frequency"));
        data.stationName = cursor.getString(cursor.getColumnIndex("station_name"));
        data.programService = cursor.getString(cursor.getColumnIndex("program_service"));
        data.radioText = cursor.getString(cursor.getColumnIndex("radio_text"));

        return data;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getId() {
        return id;
    }

    public String getProgramService() {
        return programService;
    }

    public String getRadioText() {
        return radioText;
    }

    public String getStationName() {
        return stationName;
    }

    public boolean isFavorites() {
        return isFavorites;
    }

    public void setFavorites(boolean favorites) {
        isFavorites = favorites;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgramService(String programService) {
        this.programService = programService;
    }

    public void setRadioText(String radioText) {
        this.radioText = radioText;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    @Override
    public String toString() {
        return "TrFmRadioBean{" +
                "id=" + id +
                ", frequency=" + frequency +
                ", isFavorites=" + isFavorites +
                ", stationName='" + stationName + '\'' +
                ", programService='" + programService + '\'' +
                ", radioText='" + radioText + '\'' +
                '}';
    }

}
