package com.daldalia.xradio.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.View;

import com.daldalia.xradio.R;
import com.daldalia.xradio.play.FMPlayInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class FMRadioFragmentTest {

    @Test
    public void theTunerNeedsTheHeadsetAsAntenna() {
        FMPlayInfoActivity unplugged = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, unplugged.findViewById(R.id.ll_noearphone).getVisibility());
        assertEquals(View.INVISIBLE, unplugged.findViewById(R.id.cs_content).getVisibility());

        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).addOutputDevice(AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build(), false);
        FMPlayInfoActivity plugged = Robolectric.buildActivity(FMPlayInfoActivity.class).setup().get();
        assertEquals(View.INVISIBLE, plugged.findViewById(R.id.ll_noearphone).getVisibility());
        assertEquals(View.VISIBLE, plugged.findViewById(R.id.cs_content).getVisibility());
    }
}
