/*
 * Drives the feedback screen under Robolectric, with a network that reports internet and validated
 * and a fresh shared WorkManager before each test. One test seeds a kept draft in FeedbackSender's
 * MMKV store and checks that the form reloads it. The other two fill the form, submit it, and poll
 * ContentServer's stored requests for the commit path. The report case reaches a Compose row
 * through its semantics tree: it finds the compose root view, then the clickable node whose text
 * equals the label, and invokes that node's click action.
 */
package com.transsion.fm.me.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.daldalia.xradio.ScreenText;
import com.daldalia.xradio.SharedWorkManager;
import com.google.gson.Gson;
import com.transsion.fm.me.R;
import com.transsion.fm.me.feedback.model.FbDataModel;
import com.transsion.fm.me.feedback.sender.FeedbackSender;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Feedback (the Me tab's feedback row, no order or feedback id) and a report (opened about a sound, as the
 * player's toolbar opens it): submit hands the text to FeedbackSender's WorkManager job, which commits it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void online() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED); // what WorkManager's network constraint asks
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Called in @Before, so each test starts with the WorkManager that fresh() sets up before
        // any activity queues work.
        SharedWorkManager.fresh();
    }

    @Test
    public void keptDraftIsRestoredIntoTheForm() {
        // The draft fills only the email and the question; the other six fields are null.
        FbDataModel draft = new FbDataModel("listener@example.org", "The sleep timer stops the radio a minute early.", null, null,
                null, null, null, null);
        // The draft is stored as JSON under key_failed_json before the activity is built, so it is
        // present when setup() creates the form.
        FeedbackSender.mmkv.getValue().encode("key_failed_json", new Gson().toJson(draft));

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        assertEquals("The sleep timer stops the radio a minute early.", activity.getBinding().questionET.getText().toString());
        assertEquals("listener@example.org", activity.getBinding().emailET.getText().toString());
        // With the question and email restored, submit is enabled; the restored values count as
        // input.
        assertTrue(activity.getBinding().submitTV.isEnabled());
        // Removes the kept draft so it cannot refill the form in later tests.
        FeedbackSender.mmkv.getValue().removeValueForKey("key_failed_json");
    }

    /** A question shorter than 6 characters is refused with its tip; a real one is committed as feedback. */
    @Test
    public void sendsTheFeedbackAndRefusesATooShortQuestion() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.getBinding().emailET.setText("listener@example.org");
        // "Noisy" has 5 characters, one short of 6, so submit must refuse it.
        activity.getBinding().questionET.setText("Noisy");
        activity.getBinding().submitTV.performClick();
        // The 600 ms of clock let the tip be posted and drawn. windowsText reads every root
        // because the tip may be in a window of its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String windows = windowsText();
        assertTrue(windows, windows.contains(activity.getString(R.string.feedback_que_tips)));
        // A refused submit keeps the screen open.
        assertFalse(activity.isFinishing());

        activity.getBinding().questionET.setText("The sleep timer stops the radio a minute early.");
        activity.getBinding().submitTV.performClick();
        // The activity finishes right after submit, while the commit happens later in the
        // WorkManager job. That is why the request is polled for below.
        assertTrue(activity.isFinishing());
        Map<String, String> sent = waitForStored("/wefeed-fm-bff/feedback/commit");
        assertEquals("The sleep timer stops the radio a minute early.", sent.get("question"));
        assertEquals("listener@example.org", sent.get("email"));
    }

    /** About a sound: the server's issue types are drawn, submit waits for one, and the report is committed. */
    @Test
    public void sendsAReportOnlyWithAnIssueTypePicked() throws Exception {
        // The subjectId extra makes this a report about a sound, and the value comes back as
        // orderId in the committed request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class).putExtra("subjectId", "11");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The issue types come from the server, so waiting for both labels makes sure they are
        // drawn before the form is filled.
        String text = ScreenText.waitFor(root, "Playback", "Content");
        activity.getBinding().questionET.setText("The episode stops half way through.");
        activity.getBinding().emailET.setText("listener@example.org");
        // With the question and email filled but no type picked, submit stays disabled.
        assertFalse(activity.getBinding().submitTV.isEnabled());

        click(root, "Content");
        assertTrue(activity.getBinding().submitTV.isEnabled());
        activity.getBinding().submitTV.performClick();
        Map<String, String> sent = waitForStored("/wefeed-fm-bff/report/commit");
        assertEquals("11", sent.get("orderId"));
        // The picked type's label is what gets sent as feedbackText.
        assertEquals("Content", sent.get("feedbackText"));
        assertEquals("The episode stops half way through.", sent.get("question"));
    }

    /** The text drawn in each of the app's windows (a toast is drawn in a window of its own). */
    private static String windowsText() {
        // Each root name that WindowManagerGlobal knows is a separate window, such as the
        // activity's or a toast's. Their texts are joined in the order the names come.
        StringBuilder text = new StringBuilder();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            text.append(ScreenText.of(global.getRootView(name)));
        }
        return text.toString();
    }

    /** Clicks the drawn compose row that reads the label. */
    public static void click(View root, String label) {
        // The screen is read first so the compose content has been drawn before its semantics are
        // searched.
        ScreenText.of(root);
        SemanticsNode node = find(compose(root).getSemanticsOwner().getRootSemanticsNode(), label);
        // find returns null when no clickable row reads the label, so in that case this line
        // throws a NullPointerException and the test fails here.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        // Idling runs what the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewRootForTest compose(View view) {
        // Searches the views depth first, and the first ViewRootForTest found is the compose host
        // that gets used.
        if (view instanceof ViewRootForTest) {
            return (ViewRootForTest) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewRootForTest found = compose(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        // A node matches only if it is clickable and one of its text entries equals the label
        // exactly. Otherwise its children are searched in order, and the first match wins.
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())
                && node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString s : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                if (s.getText().equals(label)) {
                    return node;
                }
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Map<String, String> waitForStored(String path) throws Exception {
        // Up to 200 rounds of 50 ms, about 10 s. Each round sleeps, idles the looper, and returns
        // the newest stored request for the path once one exists.
        for (int i = 0; i < 200; i++) {
            List<Map<String, String>> sent = ContentServer.stored(path);
            if (!sent.isEmpty()) {
                return sent.get(sent.size() - 1);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with the path when nothing was stored in time.
        throw new AssertionError("nothing reached " + path);
    }
}
