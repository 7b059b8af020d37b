/*
 * Carries one day of forecast data and moves it to and from the future-days table of the weather
 * content provider. saveCommonDaysWeatherToDatabase writes part of the fields and stores the new
 * row id back on the object. readCommonDaysWeatherFromDatabase finds one row by city key and day
 * offset and rebuilds a smaller part of them. Current temperature, humidity, wind, warning and
 * release fields live only in memory, because neither method writes or reads them; splitString is
 * a standalone helper for colon-separated text.
 */
package com.velsatec.weathers.bean;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.velsatec.weathers.data.WeatherContract;

public class FutureDaysWeather {
	/**
	 * Stays -1 until a save parses an id from the inserted row's uri or a read copies it from _id.
	 */
	private long mId=-1;
    private int mMode=0;
	private String mKey;
    private String mWeatherDate;
    private String week;
    private int mWeatherDiff;
    private String mWeatherDescription;
    private int mTempHign;
    private int mTempLow;
    private String mWarnIcon;
    public static final String DATE_SEPERATOR = "-";
  
    private int mIcon1;
    private int mIcon2;
    private String mWeatherDay;
    private String mWeatherNight;
    private String mSunRise;
    private String mSunSet;
    private float mWindScale;
    private String mWindDirection;
    private int mCurTemp=1000;
    private int mCurHumidity;
    private int mRealFeelTemp;
    private String mCity;
    private String mWarnInfo;
    private String mMobileLink;
    private String mReleaseDate;

    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns null when no row matches or the query gives no cursor. Only the first matching row
     * is used, and the returned object's key, icons and sunrise and sunset times are not filled
     * from it, even though the save method writes most of them.
     */
    public static FutureDaysWeather readCommonDaysWeatherFromDatabase(ContentResolver resolver,
            String key, int diff) {
    	
    	
    	// Both values go in as strings; diff must equal the weather_date_diff column of the wanted
    	// day.
    	String[] selectionArgs = {"" + key, "" + diff };
       

       
        String selection = "key = ? and weather_date_diff = ?";
        Cursor cursor;
        cursor =  resolver.query(WeatherContract.FUTURE_DAYS_URI, 
        		WeatherContract.FUTURE_DAYS_PROJECTION, selection, 
        		selectionArgs, "weather_date_diff ASC");
        
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            FutureDaysWeather data=new FutureDaysWeather();
            // Each column read here must be in FUTURE_DAYS_PROJECTION, because getColumnIndex
            // gives -1 for a missing column and the getter then throws.
            data.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            data.setCity(cursor.getString(cursor.getColumnIndex("city")));
            data.setWeatherDate(cursor.getString(cursor.getColumnIndex("weather_date")));
            data.setWeek(cursor.getString(cursor.getColumnIndex("week")));
            data.setWeatherDiff(cursor.getInt(cursor.getColumnIndex("weather_date_diff")));
            data.setWeatherDescription(cursor.getString(cursor.getColumnIndex("weather_description")));
            data.setTempHign(cursor.getInt(cursor.getColumnIndex("temp_hign")));
            data.setTempLow(cursor.getInt(cursor.getColumnIndex("temp_low")));
            data.setWeatherDay(cursor.getString(cursor.getColumnIndex("weather_day")));
            data.setWeatherNight(cursor.getString(cursor.getColumnIndex("weather_night")));
            data.setMobileLink(cursor.getString(cursor.getColumnIndex("mobile_link")));

            // Closed only after every value has been copied out; the else branch closes it too.
            closeCursor(cursor);

            return data;
        } else {
        	closeCursor(cursor);
            return null;
        }

    }
    
    
    /**
     * Returns the text between the first and second colon, or null when src is null or empty or
     * has no colon. "a:b:c" splits into a, b, c and gives b, while "abc" splits into one piece and
     * the index error is caught.
     */
    public static String splitString(String src){
    	if(TextUtils.isEmpty(src)){
    		return null;
    	}else{
    		String st = null;
    		try {
				 st = src.split(":")[1];
				 return st;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
    	}
    }
    
    
    /**
     * Does nothing for a null object. The key column is left out of the insert when the key is
     * null; icons, sunrise and sunset times and the link are written along with the date and
     * temperatures.
     */
    public static void saveCommonDaysWeatherToDatabase(ContentResolver resolver,
            FutureDaysWeather weatherInfo) {
        if (weatherInfo == null) {
            return;
        }

        ContentValues values = new ContentValues();
        if (weatherInfo.getKey() != null) {
            values.put("key", weatherInfo.getKey());
        }
        values.put("city", weatherInfo.getCity());
        values.put("weather_date", weatherInfo.getWeatherDate());
        values.put("week", weatherInfo.getWeek());
        values.put("weather_date_diff", weatherInfo.getWeatherDiff());
        values.put("weather_description", weatherInfo.getWeatherDescription());
        values.put("temp_hign", weatherInfo.getTempHign());
        values.put("temp_low", weatherInfo.getTempLow());
        values.put("icon1", weatherInfo.getIcon1());
        values.put("icon2", weatherInfo.getIcon2());

        values.put("weather_day", weatherInfo.getWeatherDay());
        values.put("weather_night", weatherInfo.getWeatherNight());
        values.put("sun_rise_time", weatherInfo.getmSunRise());
        values.put("sun_set_time", weatherInfo.getmSunSet());
        values.put("mobile_link", weatherInfo.getMobileLink());

        Uri newItem = resolver.insert(WeatherContract.FUTURE_DAYS_URI, values);
        try {
            // Takes the second path segment of the returned uri as the new id, so a uri with path
            // table/42 sets id 42. A null uri or a segment that is not a number is caught and
            // leaves the id as it was.
            weatherInfo.setId(Long.parseLong(newItem.getPathSegments().get(1)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    
    public String getCity() {
        return mCity;
    }
    public int getCurHumidity() {
        return mCurHumidity;
    }
    public int getCurTemp() {
        return mCurTemp;
    }
    public int getIcon1() {
        return mIcon1;
    }
    public int getIcon2() {
        return mIcon2;
    }
    
    public String getWeek() {
        return week;
    }
    
    public long getId() {
        return mId;
    }

    

    public String getKey() {
        return mKey;
    }
  
    public String getMobileLink() {
        return mMobileLink;
    }

    
    public int getRealFeelTemp() {
        return mRealFeelTemp;
    }
    public String getReleaseDate() {
        return mReleaseDate;
    }
    public int getTempHign() {
        return mTempHign;
    }
    public int getTempLow() {
        return mTempLow;
    }
    
    public String getWarnIcon() {
        return mWarnIcon;
    }
    
    public String getWeatherDate() {
        return mWeatherDate;
    }
    
    public String getWeatherDay() {
        return mWeatherDay;
    }
    public String getWeatherDescription() {
        return mWeatherDescription;
    }
    public int getWeatherDiff() {
        return mWeatherDiff;
    }
    
    public String getWeatherNight() {
        return mWeatherNight;
    }
 
    public String getmSunRise() {
        return mSunRise;
    }
    public String getmSunSet() {
        return mSunSet;
    }
    public String getmWarnInfo() {
        return mWarnInfo;
    }
    public String getmWindDirection() {
        return mWindDirection;
    }
    public float getmWindScale() {
        return mWindScale;
    }
    public void setCity(String city) {
        mCity = city;
    }
    public void setCurHumidity(int curHumidity) {
        mCurHumidity = curHumidity;
    }
  
    public void setCurTemp(int curTemp) {
        mCurTemp = curTemp;
    }
 
    public void setIcon1(int icon1) {
        mIcon1 = icon1;
    }
    
    public void setIcon2(int icon2) {
        mIcon2 = icon2;
    }
   
    public void setId(long id) {
        this.mId = id;
    }

    
    public void setKey(String key) {
        mKey = key;
    }

  
    public void setMobileLink(String mobilelink) {
        mMobileLink = mobilelink;
    }
  
    public void setRealFeelTemp(int realfeelTemp) {
        mRealFeelTemp = realfeelTemp;
    }
    public void setReleaseDate(String releasedate) {
        mReleaseDate = releasedate;
    }
    
    public void setTempHign(int tempHign) {
        mTempHign = tempHign;
    }
    
    public void setTempLow(int tempLow) {
        mTempLow = tempLow;
    }
   
    public void setWarnIcon(String warn) {
        mWarnIcon = warn;
    }
  
    public void setWeatherDate(String weatherDate) {
        mWeatherDate = weatherDate;
    }
    
    public void setWeatherDay(String weatherDay) {
        mWeatherDay = weatherDay;
    }
 
    public void setWeatherDescription(String weatherDescription) {
        mWeatherDescription = weatherDescription;
    }
    
    public void setWeatherDiff(int weatherDiff) {
        mWeatherDiff = weatherDiff;
    }
  
    public void setWeatherNight(String weatherNight) {
        mWeatherNight = weatherNight;
    }
   
    public void setWeek(String week) {
        this.week = week;
    }
    
    public void setmSunRise(String sunRise) {
        mSunRise = sunRise;
    }
   
    public void setmSunSet(String sunSet) {
        mSunSet = sunSet;
    }
   
    public void setmWarnInfo(String warnInfo) {
        mWarnInfo = warnInfo;
    }
   
    public void setmWindDirection(String windDirection) {
        mWindDirection = windDirection;
    }
   
    public void setmWindScale(float windScale) {
        mWindScale = windScale;
    }
   
}
