/*
 * Fragment-capable activity whose only work is setting its content view from a layout resource.
 */
package com.velsatec.weathers.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.velsatec.weathers.R;

public class WeatherMainActivity extends FragmentActivity
{

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a);
  }
}
