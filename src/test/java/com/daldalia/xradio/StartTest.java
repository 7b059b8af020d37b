package com.daldalia.xradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.xradio.activity.SplashActivity;
import com.daldalia.xradio.area.AreaActivity;
import com.daldalia.xradio.area.AreaDataTool;
import com.daldalia.xradio.core.MainApp;
import com.daldalia.xradio.home.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The program's start: the manifest's application (MainApp) comes up, the splash screen leads on
 * to the main screen once an area is chosen, and asks for the area first when none is. The test
 * is also the README's start command: it prints the main screen's visible text and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = StartTest.LenientAudioManager.class)
public class StartTest {

    /** Android takes "key=value" parameters without a closing ';', which Robolectric's shadow insists on. */
    @Implements(AudioManager.class)
    public static class LenientAudioManager extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    @Test
    public void areaChosenAtFirstStartLeadsToTheMainScreen() throws InterruptedException {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        AreaDataTool.Companion.setStaticLocalData(null);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toArea = shadowOf(first).getNextStartedActivity();
        assertEquals(AreaActivity.class.getName(), toArea.getComponent().getClassName());

        // The area list comes from the content server (its stand-in); Next does nothing until one is chosen.
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, toArea).setup().get();
        View areaRoot = area.getWindow().getDecorView();
        String areas = ScreenText.waitFor(areaRoot, "Kenya", "Nigeria");
        assertTrue(areas, areas.contains("Kenya") && areas.contains("Nigeria"));
        area.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(area).getNextStartedActivity());
        RecyclerView list = area.findViewById(R.id.area_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if ("Nigeria".contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                row.performClick();
            }
        }
        area.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(area).getNextStartedActivity().getComponent().getClassName());

        // The next start finds the area chosen and goes on to the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.bottomNavigation);
        assertFalse(main.isFinishing());
        // The home tab loads its modules from the content server (its stand-in on this machine).
        View root = main.getWindow().getDecorView();
        String text = "";
        for (int i = 0; i < 100 && !text.contains("Popular shows"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            text = ScreenText.of(root);
        }
        save(root);
        assertTrue(text, text.contains("Popular shows") && text.contains("Morning Talk"));
        System.out.println("Visible text of the main screen:" + text);
    }

    /** Saves what the screen draws to target/start-screen.png. */
    private static void save(View root) {
        Bitmap shot = Bitmap.createBitmap(1080, 2160, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        java.io.File file = new java.io.File("target/start-screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
