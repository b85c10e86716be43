/*
 * Follows a photo from the camera button to its folder. The button copies the opened folder into
 * CameraEventReceiver's static DESTINATION, sets NEED_LISTEN and starts the still-image camera.
 * takePicture then saves a photo through the media database and hands ACTION_NEW_PICTURE to the
 * receiver, whose work reaches MainActivity's "CAMERA" receiver.
 */
package com.example.user.camapp2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.user.camapp2.util.CameraEventReceiver;
import com.example.user.camapp2.util.DataBaseHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photos taken with the camera button go into the folder it was pressed in. */
public class CameraTest extends AppTest {

    @Test
    public void aPhotoTakenFromAFolderIsMovedIntoItAndBecomesItsThumbnail() throws Exception {
        new File(root(), "Trip").mkdirs();
        MainActivity activity = start();
        tap(activity, "Trip");
        // Tapping Trip made it the opened folder, so the button hands Trip's path on as
        // DESTINATION.
        activity.findViewById(R.id.camera).performClick();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(activity).getNextStartedActivity().getAction());

        File taken = takePicture(activity, "IMG_1.jpg");

        assertFalse(taken.exists());
        assertTrue(new File(root(), "Trip/" + taken.getName()).isFile());
        // The original is gone and the moved file sits in Trip; because a folder was open,
        // MainActivity relisted it, which leaves one tile.
        assertEquals(Collections.singletonList(taken.getName()), tiles(activity));
        assertEquals("Arranged by Camera Folder.", ShadowToast.getTextOfLatestToast());
        // The thumbnail is stored under the folder's name, Trip, not under the photo's name.
        Bitmap thumbnail = new DataBaseHandler(activity).getImage("Trip");
        assertTrue(thumbnail.getWidth() <= 96 && thumbnail.getHeight() <= 96);
        // Back returns to the root, where Trip's tile now draws the red photo's thumbnail.
        activity.onBackPressed();
        assertTrue(near(HomeTest.centre(activity, 0), Color.RED));
    }

    @Test
    public void nothingMovesWhileNotListeningOrWithoutADestination() throws Exception {
        new File(root(), "Trip").mkdirs();
        MainActivity activity = start();
        // Each case sets both flags outright instead of pressing the camera button.
        CameraEventReceiver.NEED_LISTEN = false;
        CameraEventReceiver.DESTINATION = new File(root(), "Trip").getPath();
        assertTrue(takePicture(activity, "IMG_2.jpg").exists());

        CameraEventReceiver.NEED_LISTEN = true;
        CameraEventReceiver.DESTINATION = null;
        assertTrue(takePicture(activity, "IMG_3.jpg").exists());
        // An empty Trip shows that neither photo moved.
        assertEquals(0, new File(root(), "Trip").list().length);
    }

    /** Plays the device camera: saves a photo through the media database and broadcasts it. */
    static File takePicture(MainActivity activity, String name) throws Exception {
        Uri uri = save(activity, null, name);
        File taken = file(activity, uri);
        new CameraEventReceiver().onReceive(activity, new Intent(Camera.ACTION_NEW_PICTURE, uri));
        idle();
        return taken;
    }
}
