/*
 * Holds one hourly forecast entry and inserts it into the hours table of the weather content
 * provider, then stores the new row's id on the object.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.velsatec.weathers.data.WeatherContract;

public class HourWeather {
	private long mId;
	private String mKey;
    private String mHoursText;
    private int mHoursIcon;
    private int mHoursTemp = 0;

    private String mCity;

    private String mHoursTime;

    private String mMobileLink;

		/**
		 * Does nothing for a null entry. The key column is left out when the key is null, and the
		 * mobile link is written under the hours_link column.
		 */
		public static void saveOneDayWeatherToDatabase(ContentResolver resolver, HourWeather hours) {
		if (hours == null) {
			return;
		}

		ContentValues values = new ContentValues();
		if (hours.getKey() != null) {
			values.put("key", hours.getKey());
		}
		values.put("city", hours.getCity());
		values.put("hours_text", hours.getHoursText());
		values.put("hours_icon", hours.getHoursIcon());
		values.put("hours_time", hours.getHoursTime());
		values.put("hours_temp", hours.getHoursTemp());
		values.put("hours_link", hours.getMobileLink());

		Uri newItem = resolver.insert(WeatherContract.HOURS_URI, values);

		try {
			// Parses the second segment of the returned uri's path as the row id, so table/7 gives
			// 7. If insert returns null or the segment is not a number, the exception is printed
			// and the id keeps its earlier value, which is 0 for a new entry.
			hours.setId(Long.parseLong(newItem.getPathSegments().get(1)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    public String getCity() {
        return mCity;
    }

    public int getHoursIcon() {
        return mHoursIcon;
    }

    public int getHoursTemp() {
        return mHoursTemp;
    }
	
    public String getHoursText() {
        return mHoursText;
    }

    public String getHoursTime() {
        return mHoursTime;
    }

    public String getKey() {
        return mKey;
    }

    public String getMobileLink() {
        return mMobileLink;
    }

    public long getmId() {
        return mId;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }
	
    public void setHoursIcon(int mHoursIcon) {
        this.mHoursIcon = mHoursIcon;
    }

    public void setHoursTemp(int mHoursTemp) {
        this.mHoursTemp = mHoursTemp;
    }

    public void setHoursText(String mHoursText) {
        this.mHoursText = mHoursText;
    }

    public void setHoursTime(String mHoursTime) {
        this.mHoursTime = mHoursTime;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    
    public void setKey(String const_key) {
        this.mKey = const_key;
    }
    
    public void setMobileLink(String mMobileLink) {
        this.mMobileLink = mMobileLink;
    }

}
