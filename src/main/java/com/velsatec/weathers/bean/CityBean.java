/*
 * Holds one city row and moves city rows between beans and the CityDatabase singleton.
 * getCityListFromDatabase opens the database, turns each row from queryCities into a new bean,
 * closes the cursor and the database, and then sorts by sortIndex. updateLocateCityBeanToDatabase
 * follows the same open, query, close order to store a new located city. Neither method reads this
 * instance's own fields, so any bean can run them.
 */
package com.velsatec.weathers.bean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.velsatec.weathers.database.CityDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityBean {
    public int id;
    public String mCityKey;
    public String mCityName;
    public int mCityDisplay;
    public int mCityLocation;
    public int mCityNum;
    public String mUpdateTime;
    public String mState;
    /**
     * Starts at -1 until setSortIndex runs; getCityListFromDatabase fills it from the sortindex
     * column and sorts on it.
     */
    public int sortIndex = -1;

    public CityBean() {
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public int getCityDisplay() {
        return mCityDisplay;
    }

    public String getCityKey() {
        return mCityKey;
    }

    /**
     * Returns null, not an empty list, when the query gives no cursor or no rows, so callers must
     * check for null. The country column lands in the state field.
     */
    public List getCityListFromDatabase(Context context) {
        List cityBeanList = new ArrayList();

        // open must come before queryCities; both exits below pair it with close.
        CityDatabase.getInstance(context).open();

        Cursor cursor = CityDatabase.getInstance(context).queryCities();

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    CityBean cityBean = new CityBean();
                    cityBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    cityBean.setCityKey(cursor.getString(cursor.getColumnIndex("citykey")));
                    cityBean.setCityName(cursor.getString(cursor.getColumnIndex("cityname")));
                    cityBean.setCityDisplay(cursor.getInt(cursor.getColumnIndex("citydisplay")));
                    cityBean.setCityLocation(cursor.getInt(cursor.getColumnIndex("citylocation")));
                    cityBean.setCityNum(cursor.getInt(cursor.getColumnIndex("citynum")));
                    cityBean.setUpdateTime(cursor.getString(cursor.getColumnIndex("updatetime")));
                    cityBean.setState(cursor.getString(cursor.getColumnIndex("country")));
                    cityBean.setSortIndex(cursor.getInt(cursor.getColumnIndex("sortindex")));
                    cityBeanList.add(cityBean);
                } while (cursor.moveToNext());
            }
        } else {
            closeCursor(cursor);
            CityDatabase.getInstance(context).close();
            return null;
        }

        closeCursor(cursor);

        CityDatabase.getInstance(context).close();

        // Sorting runs after the cursor and database are closed and puts lower sortIndex first:
        // indexes 3 and 1 compare as 3 - 1 = 2, so the bean with 1 comes first.
        Collections.sort(cityBeanList, new Comparator<CityBean>() {
            @Override
            public int compare(CityBean city1, CityBean city2) {
                return city1.getSortIndex() - city2.getSortIndex();
            }
        });
        return cityBeanList;
    }

    public int getCityLocation() {
        return mCityLocation;
    }

    public String getCityName() {
        return mCityName;
    }

    public int getCityNum() {
        return mCityNum;
    }

    public int getId() {
        return id;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getState() {
        return mState;
    }

    public String getUpdateTime() {
        return mUpdateTime;
    }

    public void setCityDisplay(int cityDisplay) {
        this.mCityDisplay = cityDisplay;
    }

    public void setCityKey(String cityKey) {
        this.mCityKey = cityKey;
    }

    public void setCityLocation(int cityLocation) {
        this.mCityLocation = cityLocation;
    }

    public void setCityName(String cityName) {
        this.mCityName = cityName;
    }

    public void setCityNum(int cityNum) {
        this.mCityNum = cityNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSortIndex(int index) {
        this.sortIndex = index;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setUpdateTime(String time) {
        this.mUpdateTime = time;
    }

    @Override
    public String toString() {
        // Gives the name alone when the state is null or empty, otherwise name and state joined by
        // " --- ", so name Lyon with state FR prints as Lyon --- FR.
        return TextUtils.isEmpty(getState()) ? String.format("%s", getCityName()) :
                String.format("%s --- %s", getCityName() , getState());

    }

    /**
     * Returns -1 without touching the database when beanNew is null or has an empty key or name;
     * otherwise returns what insertLocateCity returns.
     */
    public long updateLocateCityBeanToDatabase(CityBean beanNew, Context context) {
        if (beanNew != null
                && !TextUtils.isEmpty(beanNew.getCityKey())
                && !TextUtils.isEmpty(beanNew.getCityName())) {

            CityDatabase.getInstance(context).open();

            String oldKey = "";

            Cursor cursor = CityDatabase.getInstance(context).queryLocateCity();

            // Only the first row's key is read; when there is no located-city row, oldKey keeps
            // its initial value and the delete below still runs.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                oldKey = cursor.getString(cursor.getColumnIndex("citykey"));

            }

            closeCursor(cursor);

            // drop the weather data stored for the previously located city
            WeatherInfo.deleteFromDatabase(context.getContentResolver(), oldKey);

            // Only key, name, number, display flag, update time and state are written; beanNew's
            // location flag, sort index and id are not.
            ContentValues values = new ContentValues();
            values.put("citykey", beanNew.getCityKey());
            values.put("cityname", beanNew.getCityName());
            values.put("citynum", beanNew.getCityNum());
            values.put("citydisplay", beanNew.getCityDisplay());
            values.put("updatetime", beanNew.getUpdateTime());
            values.put("country", beanNew.getState());

            long ret = CityDatabase.getInstance(context).insertLocateCity(values);

            CityDatabase.getInstance(context).close();

            return ret;

        } else {
            return -1;
        }


    }
}
