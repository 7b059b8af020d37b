/*
 * Checks that creating InitProvider through Robolectric stores the test application as the context
 * of the shared ServiceConnectionState instance.
 */
package com.obdaza.tpms_sdk;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import connection.ServiceConnectionState;

@RunWith(RobolectricTestRunner.class)
public class InitProviderTest {

    @Test
    public void creatingTheProviderSetsUpTheServiceLink() {
        Robolectric.setupContentProvider(InitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        // assertSame compares references, so the stored context must be the application object
        // itself and not a wrapper around it.
        assertSame(app, ServiceConnectionState.instance.context);
    }
}
