/*
 * Drives the image selector through one pick under Robolectric. The activity is started with
 * "key_type" 2, and the picker request it forwards is captured from the shadow. A picked content
 * URI is fed back as an OK result. The test then checks the result code, the PhotoEntity under
 * "key_image_result" and that the activity is finishing.
 */
package com.transsion.base.deps.selector.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * On Android 13+ the image selector hands the choice to the system photo picker and returns the
 * picked image to its caller under result 10020.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {

    @Test
    public void photoPickerChoiceIsReturned() {
        // As the app's own contract (w0_2 kind 5) opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class).putExtra("key_type", 2);
        // setup() runs create, start and resume, so a picker request started during start-up is
        // queued on the shadow. If none was started, getNextStartedActivityForResult returns null
        // and the next line throws.
        SelectImageActivity activity = Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, request.getAction());

        Uri picked = Uri.parse("content://media/picker/0/images/42");
        // receiveResult delivers the result with the request the activity used. The main looper is
        // then idled so any posted work that builds the result has run before the checks.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10020, shadow.getResultCode());
        PhotoEntity photo = (PhotoEntity) shadow.getResultIntent().getSerializableExtra("key_image_result");
        assertEquals(picked, photo.getUri());
        assertTrue(activity.isFinishing());
    }
}
