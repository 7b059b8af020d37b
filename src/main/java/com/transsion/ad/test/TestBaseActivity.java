package com.transsion.ad.test;

import androidx.appcompat.app.AppCompatActivity;

import adlog.AdLogger;
import logging.LogDispatcher;

public abstract class TestBaseActivity extends AppCompatActivity implements AdLogger {
    @Override
    public final String getClassTag() {
        // The tag is the runtime subclass's simple name, so each test screen logs under its own
        // name.
        return getClass().getSimpleName();
    }

    @Override
    public final String getSceneId() {
        return "";
    }

    @Override
    public final void onLog(int i8, String tag, String str, boolean z) {
        // Every log call is forwarded to LogDispatcher.log with this activity as the first
        // argument.
        LogDispatcher.log(this, i8, tag, str, z);
    }
}
