/*
 * Covers the modes that menu_edit and menu_delete switch on, where tapping a tile opens a dialog
 * instead of opening the entry. A photo rename keeps its .jpg, and a folder rename moves the
 * folder's thumbnail row to the new name. An empty or taken name leaves an error on the field and
 * keeps the dialog open. Delete removes the file or the whole folder tree, along with their media
 * rows and the thumbnail row; No leaves everything as it was.
 */
package com.example.user.camapp2;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import com.example.user.camapp2.util.DataBaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rename and delete, from the menu button's Edit and Delete. */
public class EditDeleteTest extends AppTest {

    @Test
    public void renameKeepsJpgAndTakesTheFoldersThumbnailAlong() throws Exception {
        photo(root(), "a.jpg", Color.RED);
        new File(root(), "Trip").mkdirs();
        MainActivity activity = start();
        DataBaseHandler db = new DataBaseHandler(activity);
        db.insertImage("Trip", square(Color.BLUE));

        activity.findViewById(R.id.menu_edit).performClick();
        tap(activity, "a.jpg");
        // The dialog offers the current name without its extension, and beach.jpg below shows that
        // the extension is added back.
        assertEquals("a", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.foldername)).getText().toString());
        name("beach");
        activity.findViewById(R.id.menu_edit).performClick();
        tap(activity, "Trip");
        name("Tour");

        assertTrue(new File(root(), "beach.jpg").isFile());
        // Both renames show in the root listing, so it was reloaded after each.
        assertEquals(Arrays.asList("Tour", "beach.jpg"), tiles(activity));
        assertNotNull(db.getImage("Tour"));
        assertNull(db.getImage("Trip"));
    }

    @Test
    public void renameKeepsTheDialogOpenOnAnEmptyOrTakenName() throws Exception {
        photo(root(), "a.jpg", Color.RED);
        photo(root(), "b.jpg", Color.RED);
        new File(root(), "Trip").mkdirs();
        MainActivity activity = start();
        activity.findViewById(R.id.menu_edit).performClick();

        tap(activity, "a.jpg");
        assertEquals("please enter image name.", name("").getError().toString());
        // The typed name clashes with the existing b.jpg, so the extension counts in the
        // comparison.
        assertEquals("file name already exists.", name("b").getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No closes the photo dialog so that the next tap opens a fresh one for the folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        tap(activity, "Trip");
        assertEquals("please enter folder name.", name("").getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // No rename went through, so the listing is unchanged.
        assertEquals(Arrays.asList("Trip", "a.jpg", "b.jpg"), tiles(activity));
    }

    @Test
    public void deleteRemovesAPhotoOrAFolderWithAllInsideAndTheirRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri photo = save(context, "Camera Folder", "a.jpg");
        // Saved through the media database so that the deletes can be checked against media rows;
        // this one lies two levels inside Trip.
        Uri inside = save(context, "Camera Folder/Trip/Day", "b.jpg");
        new File(root(), "Zoo").mkdirs();
        DataBaseHandler db = new DataBaseHandler(context);
        db.insertImage("Trip", square(Color.BLUE));
        // The provider may have named the file differently from a.jpg, so the tile name is read
        // from its row.
        String name = file(context, photo).getName();
        MainActivity activity = start();

        activity.findViewById(R.id.menu_delete).performClick();
        tap(activity, name);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        tap(activity, "Trip");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        assertEquals(Collections.singletonList("Zoo"), tiles(activity));
        assertEquals(Collections.singletonList("Zoo"), Arrays.asList(root().list()));
        assertNull(file(activity, photo));
        // Both rows are gone, including the one nested inside Trip, so deleting also removes media
        // rows and not only files.
        assertNull(file(activity, inside));
        assertNull(db.getImage("Trip"));
    }

    @Test
    public void noKeepsTheTileAndDeletingTheLastOneShowsItsFolderEmpty() throws Exception {
        photo(new File(root(), "Trip"), "a.jpg", Color.RED);
        MainActivity activity = start();
        tap(activity, "Trip");
        activity.findViewById(R.id.menu_delete).performClick();

        tap(activity, "a.jpg");
        // No closes the confirm dialog and keeps the photo.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(Collections.singletonList("a.jpg"), tiles(activity));
        tap(activity, "a.jpg");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();

        assertFalse(new File(root(), "Trip/a.jpg").exists());
        // With its last photo gone, the folder shows the blank view instead of the grid.
        assertTrue(activity.findViewById(R.id.blanck).isShown());
        // Back from the emptied folder lists the root, where the folder itself remains.
        activity.onBackPressed();
        assertEquals(Collections.singletonList("Trip"), tiles(activity));
    }
}
