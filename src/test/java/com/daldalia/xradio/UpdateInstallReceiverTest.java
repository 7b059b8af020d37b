/*
 * Gives UpdateInstallReceiver a package-installer result that carries only a success status, then
 * checks Robolectric's captured log for the success message under the receiver's tag.
 */
package com.daldalia.xradio;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInstaller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallReceiverTest {

    @Test
    public void logsASuccessfulSilentInstall() {
        // No session id or package name is set; the status extra is the only one given.
        Intent result = new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);

        new UpdateInstallReceiver().onReceive(RuntimeEnvironment.getApplication(), result);

        assertTrue(ShadowLog.getLogsForTag("UpdateInstallReceiver").stream()
                .anyMatch(item -> item.msg.equals("Silent install success")));
    }
}
