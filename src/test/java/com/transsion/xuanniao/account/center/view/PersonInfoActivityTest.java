/*
 * Renames the signed-in user on the personal-info screen, then checks that screen and a newly
 * built user centre both show the new name. The nickname row opens a PromptDialog holding a
 * NickNameInput, and its positive button saves the name.
 */
package com.transsion.xuanniao.account.center.view;

import static org.junit.Assert.assertTrue;

import com.daldalia.xradio.ScreenText;
import com.transsion.widgetslib.dialog.PromptDialog;
import com.transsion.xuanniao.account.R;
import com.transsion.xuanniao.account.comm.widget.NickNameInput;
import com.transsion.xuanniao.account.login.view.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Signed in, a name changed on the personal-info screen shows there and, reloaded from the server, in the user centre. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

    @Test
    public void aChangedNameShowsHereAndInTheUserCentre() throws Exception {
        LoginActivityTest.signIn("ivy@mail.test");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Waits for "ivy" to appear so the tap below comes after the profile is shown.
        ScreenText.waitFor(activity.getWindow().getDecorView(), "ivy");

        LoginActivityTest.tap(activity.findViewById(R.id.nicknameL));
        PromptDialog dialog = (PromptDialog) ShadowDialog.getLatestDialog();
        ((NickNameInput) dialog.findViewById(R.id.nickNameInput)).setText("Ivy Wanjiru");
        // -1 is DialogInterface.BUTTON_POSITIVE, the dialog's confirm button.
        LoginActivityTest.tap(dialog.getButton(-1));
        String text = ScreenText.waitFor(activity.getWindow().getDecorView(), "Ivy Wanjiru");
        assertTrue(text, text.contains("Ivy Wanjiru"));

        // Built after the rename, the centre shows whatever its own profile load returns, so the
        // new name there proves it was kept beyond this screen.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        text = ScreenText.waitFor(centre.getWindow().getDecorView(), "Ivy Wanjiru");
        assertTrue(text, text.contains("Ivy Wanjiru"));
    }
}
