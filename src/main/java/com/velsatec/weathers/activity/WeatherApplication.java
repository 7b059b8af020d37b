/*
 * Process-wide static store for the application context, weather info and warning lists keyed by
 * code, and a stack of open activities. The maps and the stack are created only in onCreate.
 * Before that, the put, get and delete helpers do nothing or return null, while pushActivity and
 * popAllActivity would throw. popAllActivity finishes activities in the reverse of the order
 * pushActivity added them.
 */
package com.velsatec.weathers.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.velsatec.weathers.bean.WeathersInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class WeatherApplication extends Application {
    public static final String TAG = "WeatherApplicationTag";
    public static Context sApplication;
    //一个用于管理Activity的栈
    public static Stack sActivityStack;
    public static Map mAllWeatherInfo;
    public static Map mAllWeatherWarning;

    public static Map getAllWeatherWarning() {
        return mAllWeatherWarning;
    }

    /**
     * info and its current info must be non-null, because the log line dereferences them before
     * the map is updated.
     */
    public static void putWeathersInfo(String code, WeathersInfo info) {
        if (mAllWeatherInfo != null) {
            Log.d(TAG,"app putWeathersInfo code:"+code);
            Log.d(TAG,"app putWeathersInfo name:"+info.getmCurInfo().getCityName());
            mAllWeatherInfo.put(code,info);
        }
    }

    public static void deleteWeathersInfo(String code) {
        if (mAllWeatherInfo != null && mAllWeatherInfo.containsKey(code)) {
            mAllWeatherInfo.remove(code);
        }
    }

    public static void putWeatherWarning(String code,List list) {
        if (mAllWeatherWarning != null) {
            mAllWeatherWarning.put(code,list);
            // list must be non-null, because its size is logged after the put.
            Log.d(TAG,"code = "+code +" list.size="+list.size());
        }
    }

    /**
     * Returns null both when the code is absent and when onCreate has not yet created the map.
     */
    public static WeathersInfo getWeathersInfo(String code) {
        if (mAllWeatherInfo != null && mAllWeatherInfo.containsKey(code)) {
            return (WeathersInfo)mAllWeatherInfo.get(code);
        }
        return null;
    }

    public static void clearWeathersInfo() {
        if (mAllWeatherInfo != null && mAllWeatherInfo.size() > 0) {
            mAllWeatherInfo.clear();
        }
    }

    public static void setAppContext(Context paramContext) {
        sApplication = paramContext;
    }

    /**
     * Replaces the whole warning map. Passing null turns putWeatherWarning into a no-op.
     */
    public static void setAllWeatherWarning(Map mAllWarning) {
        mAllWeatherWarning = mAllWarning;
    }

    public static Context getAppContext() {
        return sApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        mAllWeatherInfo = new HashMap();
        mAllWeatherWarning = new HashMap();
        sActivityStack = new Stack();
    }

    /**
     * add Activity
     */
    public void pushActivity(Activity activity) {
        //压入当前activity
        sActivityStack.add(activity);
    }

    /**
     * finish all Activities
     */
    public void popAllActivity() {
        //获取栈顶activity
        while (!sActivityStack.isEmpty()) {
            //从顶部一个个关闭
            Activity activity = (Activity) sActivityStack.lastElement();
            // The newest activity is finished first. remove drops one matching element each pass,
            // so the loop ends even if one activity was pushed twice.
            activity.finish();
            sActivityStack.remove(activity);
        }
    }
}
