/*
 * Builds a PalmAccountInfo from a JSON profile, writes it to a Parcel, rewinds, and rebuilds it
 * through CREATOR. It checks that the read uses up exactly what was written and that the nickname
 * and openId survive the trip.
 */
package com.transsion.palmsdk.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An account profile sent through a parcel arrives with every field it had. */
@RunWith(RobolectricTestRunner.class)
public class PalmAccountInfoTest {

    @Test
    public void keepsTheOpenIdWhenSentThroughAParcel() {
        PalmAccountInfo info = new PalmAccountInfo("{\"nickname\":\"Ann\",\"haveAddress\":true,\"openId\":\"o-42\"}");
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must be rewound before reading.
        parcel.setDataPosition(0);
        PalmAccountInfo copy = PalmAccountInfo.CREATOR.createFromParcel(parcel);
        // Reader and writer must agree on field count and order; if createFromParcel reads fewer
        // values than writeToParcel wrote, the position stops short of dataSize.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        assertEquals("Ann", copy.nickName);
        assertEquals("o-42", copy.openId);
    }
}
