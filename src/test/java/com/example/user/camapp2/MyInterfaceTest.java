/*
 * Calls the MyInterface that MainActivity holds directly, checking that createfolder lists the
 * given folder, loadfoder picks up changes on disk, changfoldername renames and relists, and
 * imagetoadapter puts a bitmap on the tile at that position.
 */
package com.example.user.camapp2;

import android.graphics.Color;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HomeFragment's MyInterface calls, made by a caller as MainActivity holds it. */
public class MyInterfaceTest extends AppTest {

    @Test
    public void callsListReloadRenameAndPutABitmapOnATile() {
        new File(root(), "Trip/Day1").mkdirs();
        MainActivity activity = start();

        activity.myInterface.createfolder(new File(root(), "Trip").getPath());
        assertEquals(Collections.singletonList("Day1"), tiles(activity));
        activity.myInterface.backevent(root().getPath());
        new File(root(), "Zoo").mkdir();
        // After backevent to the root, this relisting picks up Zoo, made on disk in the meantime.
        activity.myInterface.loadfoder();
        assertEquals(Arrays.asList("Trip", "Zoo"), tiles(activity));
        activity.myInterface.changfoldername(new File(root(), "Zoo").getPath(), "Park");
        assertEquals(Arrays.asList("Park", "Trip"), tiles(activity));

        activity.myInterface.imagetoadapter(square(Color.MAGENTA), 1);
        assertTrue(near(HomeTest.centre(activity, 1), Color.MAGENTA));
    }
}
