/*
 * Runs with WeatherApplication as the Robolectric application, so the object cast from
 * RuntimeEnvironment is the one the static accessors use. One test saves a city's weather through
 * the bean, reads it back by key through the application's statics, and then deletes it. The other
 * pushes two activities onto the application's stack and checks that popAllActivity finishes both
 * and empties the stack.
 */
package com.velsatec.weathers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velsatec.weathers.bean.WeathersInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = WeatherApplication.class)
public class WeatherApplicationTest {

    @Test
    public void keepsTheWeatherSavedForEachCity() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        WeathersInfo london = new WeathersInfo("LON", "London");

        // The save is keyed by the same code given to the constructor and is made with the
        // application as context; true is its success result.
        assertTrue(london.ToSaveWeathersInfo("LON", london, app));

        assertSame(app, WeatherApplication.getAppContext());
        // The city name read back through getmCurInfo is the one passed to the constructor.
        assertEquals("London", WeatherApplication.getWeathersInfo("LON").getmCurInfo().getCityName());
        WeatherApplication.deleteWeathersInfo("LON");
        // After deletion the lookup gives null rather than an empty entry.
        assertNull(WeatherApplication.getWeathersInfo("LON"));
    }

    @Test
    public void popAllActivityFinishesEveryPushedScreen() {
        WeatherApplication app = (WeatherApplication) RuntimeEnvironment.getApplication();
        // create() alone is enough, because finish() sets isFinishing whether or not the activity
        // was resumed.
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        app.pushActivity(first);
        app.pushActivity(second);

        app.popAllActivity();

        assertTrue(first.isFinishing() && second.isFinishing());
        assertTrue(WeatherApplication.sActivityStack.isEmpty());
    }
}
