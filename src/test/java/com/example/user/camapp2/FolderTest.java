/*
 * Checks folder handling from the root down. The add button asks for write storage when it is
 * missing and opens the name dialog once the grant comes back through onRequestPermissionsResult,
 * and names are checked for empty and taken. Tapping a folder lists it and shows the camera
 * button. Back climbs one level at a time until leaving at the root, and tapping a photo starts
 * DisplayImageActivity with the folder's photos in name order.
 */
package com.example.user.camapp2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.user.camapp2.util.FolderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a folder, open it, go Back, view its photos. */
public class FolderTest extends AppTest {

    @Test
    public void newFolderAsksForStorageThenMakesTheFolderInTheRoot() {
        MainActivity activity = start();
        // The grant from start() is withdrawn so that the add button has to request it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.menu_item).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission and then delivers the result by hand, with the request
        // code MainActivity used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        name("Trip");

        assertTrue(new File(root(), "Trip").isDirectory());
        assertEquals(Collections.singletonList("Trip"), tiles(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void newFolderInAnOpenedFolderKeepsTheDialogOpenOnAnEmptyOrTakenName() {
        new File(root(), "Trip/Day1").mkdirs();
        MainActivity activity = start();
        tap(activity, "Trip");

        activity.findViewById(R.id.menu_item).performClick();
        // Runs inside the opened Trip, where Day1 already exists, so the taken-name check is made
        // against that folder and not the root.
        assertEquals("please enter folder name", name("").getError().toString());
        assertEquals("folder name alredy exists.", name("Day1").getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        name("Day2");
        // The listing is refreshed in place and stays inside Trip.
        assertEquals(Arrays.asList("Day1", "Day2"), tiles(activity));
        assertTrue(new File(root(), "Trip/Day2").isDirectory());

        activity.findViewById(R.id.menu_item).performClick();
        // No closes the dialog without making anything.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAFolderListsItAndShowsTheCameraButton() {
        new File(root(), "Trip/Day1").mkdirs();
        new File(root(), "Zoo").mkdirs();
        MainActivity activity = start();
        // At the root no folder is open, so setcameravisibility hides the button.
        assertEquals(View.GONE, activity.findViewById(R.id.camera).getVisibility());

        tap(activity, "Trip");

        assertEquals(Collections.singletonList("Day1"), tiles(activity));
        assertTrue(activity.findViewById(R.id.camera).isShown());
    }

    @Test
    public void backShowsTheParentOfTheFolderShownAndLeavesAtTheRoot() throws Exception {
        new File(root(), "Trip/Day1").mkdirs();
        photo(new File(root(), "Trip/Day1"), "a.jpg", Color.RED);
        MainActivity activity = start();
        tap(activity, "Trip");
        tap(activity, "Day1");
        // The path now names the photo, so the first Back steps from a.jpg to Day1 and lists
        // Day1's parent, Trip, whose only entry is Day1. The camera stays visible because Trip is
        // a folder.
        tap(activity, "a.jpg");

        activity.onBackPressed();
        assertEquals(Collections.singletonList("Day1"), tiles(activity));
        assertTrue(activity.findViewById(R.id.camera).isShown());
        activity.onBackPressed();
        assertEquals(Collections.singletonList("Trip"), tiles(activity));
        assertFalse(activity.findViewById(R.id.camera).isShown());
        assertFalse(activity.isFinishing());
        // The root itself is reached now, so onBackPressed falls through to the default and the
        // activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAPhotoPagesThroughTheFoldersPhotosInNameOrder() throws Exception {
        File trip = new File(root(), "Trip");
        // Written out of order, next to the subfolder Day1, so the check shows both the sort and
        // that folders are left out of imagelist.
        for (String name : new String[]{"c.jpg", "a.jpg", "b.jpg"}) {
            photo(trip, name, Color.GREEN);
        }
        new File(trip, "Day1").mkdir();
        MainActivity activity = start();
        tap(activity, "Trip");
        tap(activity, "b.jpg");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArrayList<String> names = new ArrayList<>();
        // The extra is the serialized FolderBean list that DisplayImageActivity reads back.
        for (FolderBean bean : (ArrayList<FolderBean>) intent.getSerializableExtra("imagelist")) {
            names.add(bean.getFoldername());
        }
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names);
        // Built from the same intent, so the pager opens at position 1, where b.jpg sits.
        DisplayImageActivity display = Robolectric.buildActivity(DisplayImageActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) display.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // DisplayImageActivity keeps the default Back, which finishes it.
        display.onBackPressed();
        assertTrue(display.isFinishing());
    }
}
