/*
 * Holds one city's weather in four parts: current conditions, a daily forecast, an hourly forecast
 * and extra parameters. It also moves these objects in and out of a cache in WeatherApplication
 * that is keyed by city code. getWeathersInfo builds a fresh instance from a WeatherInfo result by
 * copying hourly rows, daily rows and today's values into new part objects. The result can then be
 * passed to ToSaveWeathersInfo, read back with getWeathersInfoByKey and removed with
 * ToDeleteWeathersInfo, all using the same city code. None of the cache methods read the
 * instance's fields, so any instance can call them.
 */
package com.velsatec.weathers.bean;

import android.content.Context;
import android.util.Log;

import com.velsatec.weathers.model.weather.CurrentWeatherInfo;
import com.velsatec.weathers.model.weather.DayWeather;
import com.velsatec.weathers.model.weather.TimeWeather;
import com.velsatec.weathers.model.weather.WeatherParameter;
import com.velsatec.weathers.activity.WeatherApplication;

import java.util.List;

public class WeathersInfo {
	
	
	private CurrentWeatherInfo mCurInfo;      // 当前天气数据
	private DayWeather mDayWeather;           //逐日数据
	private TimeWeather mTimeWeather;         //逐小时数据
	private WeatherParameter mWeatherParameter;  //天气参数
	
	private static final String TAG = "WeathersInfoTag";
	
	
	/**
	 * Stores mWeathers under citycode and returns true. A null or empty code, or a null object,
	 * stores nothing and returns false. The log line reads the city name from the current-info
	 * part, so that part must be set before saving.
	 */
	public boolean ToSaveWeathersInfo(String citycode , WeathersInfo mWeathers, Context context){
		boolean ret = false;
		if (citycode != null && !citycode.equals("") && mWeathers != null){
			Log.d(TAG,"ToSaveWeathersInfo code:"+citycode);
			Log.d(TAG,"ToSaveWeathersInfo name:"+mWeathers.getmCurInfo().getCityName());
			WeatherApplication.putWeathersInfo(citycode, mWeathers);
			ret = true;
		}else {
			if (mWeathers == null ){
				Log.d(TAG,"ToSaveWeathersInfo weather is null");
			}
			
		}
		return ret;
	}
	
	/**
	 * A null or empty code returns null without touching the cache. Any other code returns
	 * whatever the cache holds for it.
	 */
	public WeathersInfo getWeathersInfoByKey(String citycode , Context context){
		WeathersInfo mWeathers = null;
		if (citycode != null && !citycode.equals("")){
			mWeathers = WeatherApplication.getWeathersInfo(citycode);
		}
		
		
		return mWeathers;
	}
	
	/**
	 * Returns true for any non-empty code, because the removal call reports nothing back. A null
	 * or empty code returns false.
	 */
	public static boolean ToDeleteWeathersInfo(String citycode , Context context){
		boolean ret = false; 
		if ( citycode != null && !citycode.equals("")){
			WeatherApplication.deleteWeathersInfo(citycode);
			ret = true;
		}
		return ret;
	}
	
	
	
	
	public WeathersInfo(){
		
	}
	
	
	/**
	 * Creates only the current-info part and tags it with the given code and city name. The daily,
	 * hourly and parameter parts stay null.
	 */
	public WeathersInfo(String apikey,String city){
		mCurInfo = new CurrentWeatherInfo();
		mCurInfo.setCityCode(apikey);
		mCurInfo.setCityName(city);
		Log.d(TAG,"WeathersInfo code="+apikey+"  cityname="+city);
	}
	
	
	public CurrentWeatherInfo getmCurInfo() {
		return mCurInfo;
	}

	public DayWeather getmDayWeather() {
		return mDayWeather;
	}

	public TimeWeather getmTimeWeather() {
		return mTimeWeather;
	}

	public WeatherParameter getmWeatherParameter() {
		return mWeatherParameter;
	}

	public void setmCurInfo(CurrentWeatherInfo mCurInfo) {
		this.mCurInfo = mCurInfo;
	}

	public void setmDayWeather(DayWeather mDayWeather) {
		this.mDayWeather = mDayWeather;
	}

	public void setmTimeWeather(TimeWeather mTimeWeather) {
		this.mTimeWeather = mTimeWeather;
	}

	public void setmWeatherParameter(WeatherParameter mWeatherParameter) {
		this.mWeatherParameter = mWeatherParameter;
	}


	
	
	
	
	//从 WeatherInfo 中提取出我们需要的天气数据
	public WeathersInfo getWeathersInfo(WeatherInfo mweatherInfo,int position,String code){
		// If any required sub-result is missing, the method returns null rather than a partly
		// filled object.
		if(mweatherInfo == null||mweatherInfo.getOneDayWeather()==null||mweatherInfo.getTenDaysWeather()==null || mweatherInfo.getTodayWeather()==null){
			return null;
		}
		
		WeathersInfo mWeathersInfo = new WeathersInfo();
		TimeWeather mTime = new TimeWeather();
		CurrentWeatherInfo mCurrInfo = new CurrentWeatherInfo();
		DayWeather mDay = new DayWeather();
		WeatherParameter pt = new WeatherParameter();
		
		// The ten-day list must have at least one entry. Element 0 is treated as today and
		// supplies sunrise, sunset, and the high and low shown with current conditions.
		List<FutureDaysWeather> mList = mweatherInfo.getTenDaysWeather().getWeathers();
		List<HourWeather> oneDayList = mweatherInfo.getOneDayWeather().getOnedayWeathers();
		FutureDaysWeather todayWeather = mweatherInfo.getTodayWeather();
		
		//逐小时
		for (int i=0;i<oneDayList.size();i++){
			mTime.setHourTime(i,((HourWeather)oneDayList.get(i)).getHoursTime());
			mTime.setHourTemp(i,((HourWeather)oneDayList.get(i)).getHoursTemp());
			mTime.setHourText(i, ((HourWeather)oneDayList.get(i)).getHoursText());
			mTime.setHourIcon(i, ((HourWeather)oneDayList.get(i)).getHoursIcon());
		}
		//日出时间日落时间
		mTime.setSunRise(mList.get(0).getmSunRise());
		mTime.setSunSet(mList.get(0).getmSunSet());
		mWeathersInfo.setmTimeWeather(mTime);
		
		//当前天气显示部分
		mCurrInfo.setTempHigh(mList.get(0).getTempHign());
		mCurrInfo.setTempLow(mList.get(0).getTempLow());
		mCurrInfo.setCurTemp(todayWeather.getCurTemp());
		mCurrInfo.setIcon(todayWeather.getIcon1());
		mCurrInfo.setWeatherDescription(todayWeather.getWeatherDescription());
		// City name and code are taken from today's record.
		mCurrInfo.setCityName(todayWeather.getCity());
		mCurrInfo.setCityCode(todayWeather.getKey());
		mCurrInfo.setWeatherDate(todayWeather.getWeatherDate());
		mCurrInfo.setPosition(position);
		mWeathersInfo.setmCurInfo(mCurrInfo);
		
		//天气列表
		for (int i=0;i<mList.size();i++){
			mDay.setTempHigh(i,mList.get(i).getTempHign());
			mDay.setTempLow(i, mList.get(i).getTempLow());
			mDay.setWeatherDate(i, mList.get(i).getWeatherDate());
			mDay.setWeek(i, mList.get(i).getWeek());
			mDay.setWeatherDescription(i, mList.get(i).getWeatherDescription());
			mDay.setIcon(i, mList.get(i).getIcon1());
		}
		mWeathersInfo.setmDayWeather(mDay);
		
		//天气参数部分
		pt.setRealFeelTemp(todayWeather.getRealFeelTemp());
		pt.setHumidity(todayWeather.getCurHumidity());
		pt.setWindScale(todayWeather.getmWindScale());
		pt.setWindDirection(todayWeather.getmWindDirection());
		mWeathersInfo.setmWeatherParameter(pt);
		
		return mWeathersInfo;
		}
	

	
	
	
}
