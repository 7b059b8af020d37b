/*
 * Starts MyLocalApplication as the test application and checks that its static appContext holds
 * that same running application object.
 */
package com.daldalia.audio.waveformviewdemo;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyLocalApplication.class)
public class MyLocalApplicationTest {

    @Test
    public void startingSharesTheAppContext() {
        assertSame(RuntimeEnvironment.getApplication(), MyLocalApplication.appContext);
    }
}
