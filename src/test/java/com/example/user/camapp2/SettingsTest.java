/*
 * Drives the settings screen the way a user would: it picks the first options-menu item, clicks
 * the storage row to open a chooser dialog, and then checks which choices the dialog shows. It
 * also checks what lands in the shared preferences file and which folder names Home lists after
 * going back. Each test starts its own activity and calls idle() after actions whose effects are
 * posted rather than run at once.
 */
package com.example.user.camapp2;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.example.user.camapp2.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, its storage choice and its switch. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsChoosesTheExternalStorageWhoseRootHomeThenLists() {
        MainActivity activity = start();
        idle();
        // The first app-specific external directory is marked removable, so the app sees it as a
        // card.
        File volume = activity.getExternalFilesDirs(null)[0];
        ShadowEnvironment.setExternalStorageRemovable(volume, true);
        // Splitting on "/Android" keeps the volume root, e.g. "/v/Android/data/x/files" gives
        // "/v", so "Camera Folder/Card" sits where the app looks on the card.
        new File(volume.getPath().split("/Android")[0], "Camera Folder/Card").mkdirs();

        MenuItem settings = shadowOf(activity).getOptionsMenu().getItem(0);
        assertEquals("Settings", settings.getTitle());
        activity.onOptionsItemSelected(settings);
        idle();
        activity.findViewById(R.id.storagelinear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both choices exist here; the internal one is visible.
        assertTrue(dialog.findViewById(R.id.internal).isShown());
        dialog.findViewById(R.id.external).performClick();

        assertEquals("External Storage", ((TextView) activity.findViewById(R.id.changelocation)).getText());
        // The label and the stored "Storage" value must both change on the click itself, before
        // leaving the screen.
        assertEquals("External Storage", prefs(activity).getString("Storage", ""));
        activity.onBackPressed();
        idle();
        // Only "Card" proves Home switched to the card's folder rather than the primary one.
        assertEquals(Collections.singletonList("Card"), tiles(activity));
    }

    @Test
    public void withoutARemovableVolumeOnlyInternalIsOfferedAndTheSwitchIsSaved() {
        MainActivity activity = start();
        idle();
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(0));
        idle();

        activity.findViewById(R.id.storagelinear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No volume was marked removable, so the external choice is hidden entirely, not just
        // disabled.
        assertEquals(View.GONE, dialog.findViewById(R.id.external).getVisibility());
        dialog.findViewById(R.id.internal).performClick();
        assertEquals("Internal Storage", prefs(activity).getString("Storage", ""));

        Switch toast = (Switch) activity.findViewById(R.id.switchid);
        // The switch starts checked when nothing has been saved yet.
        assertTrue(toast.isChecked());
        toast.performClick();
        // The default passed is true, so reading false proves the click wrote the key.
        assertFalse(prefs(activity).getBoolean("switch", true));
    }

    @Test
    public void whenTheChosenCardIsGoneOnlyInternalIsOfferedAndHomeListsThePrimaryRoot() {
        MainActivity activity = start();
        idle();
        new File(root(), "Phone").mkdirs();
        // commit() writes synchronously, so the stale external choice is stored before settings
        // opens.
        prefs(activity).edit().putString("Storage", "External Storage").commit();
        // With the state unknown the card counts as absent even though "External Storage" is
        // saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(0));
        idle();

        activity.findViewById(R.id.storagelinear).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.external).getVisibility());
        activity.onBackPressed();
        idle();
        assertEquals(Collections.singletonList("Phone"), tiles(activity));
    }

    /**
     * Opens the same private preferences file SettingFragment names, so tests read exactly what
     * the screen wrote.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SettingFragment.MyPREFERENCES, Context.MODE_PRIVATE);
    }
}
