/*
 * Shared harness for the Robolectric tests. start() mounts storage, grants both storage
 * permissions and runs MainActivity through setup, keeping its controller in started so that
 * close() can tear it down after each test. The grid helpers idle the main looper and lay the
 * RecyclerView out by hand so that view holders exist, and tiles, tap and name drive the screen as
 * a user would. photo and save make JPEGs on disk or through the media database, file maps a media
 * row back to its file, and near compares colours loosely enough to allow for JPEG loss.
 */
package com.example.user.camapp2;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app started as Start starts it, and a user's look at and taps on the
 * grid's tiles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    /**
     * The folder the home screen lists; tests make folders and photos under it before calling
     * start() so that the first listing sees them.
     */
    static File root() {
        return new File(Environment.getExternalStorageDirectory(), "Camera Folder");
    }

    /**
     * Static so that close() can reach the activity a test began through start(); it is null again
     * once torn down, or when the test never started one.
     */
    static ActivityController<MainActivity> started;

    static MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through create, start, resume and visible before the test
        // touches it.
        started = Robolectric.buildActivity(MainActivity.class).setup();
        return started.get();
    }

    /** Ends the activity as the device would, so that no later test's broadcast reaches it. */
    @After
    public void close() {
        if (started != null) {
            // destroy reaches MainActivity.onDestroy, which unregisters cameraReceiver from
            // LocalBroadcastManager.
            started.pause().stop().destroy();
            started = null;
        }
    }

    static RecyclerView grid(Activity activity) {
        // Idling first lets pending posts, such as adapter updates, run before the layout.
        idle();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        grid.measure(0, 0);
        // The test window never lays views out by itself, and findViewHolderForAdapterPosition
        // only finds holders for laid-out positions, so the grid gets a fixed 320 by 2000 box.
        grid.layout(0, 0, 320, 2000);
        return grid;
    }

    /** The tile at that place in the grid. */
    static View tile(Activity activity, int position) {
        // Goes through grid(), so the grid is laid out afresh on each call and reflects the latest
        // adapter contents.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names on the tiles, in the order shown. */
    static List<String> tiles(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid(activity);
        // When the blank view shows, the recycler is hidden, and the list comes back empty even if
        // the adapter still holds items.
        if (activity.findViewById(R.id.recycler).isShown()) {
            for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
                names.add(((Button) tile(activity, i).findViewById(R.id.fname)).getText().toString());
            }
        }
        return names;
    }

    static void tap(Activity activity, String name) {
        int position = tiles(activity).indexOf(name);
        if (position < 0) {
            // Fails with the names actually shown, so a missing tile reads as a plain assertion
            // instead of a null holder.
            throw new AssertionError("no tile " + name + " in " + tiles(activity));
        }
        tile(activity, position).performClick();
        // Idles so that whatever the click posts, such as a dialog or a new listing, has happened
        // before the caller asserts.
        idle();
    }

    /** Types a name into the name dialog shown and presses OK. */
    static EditText name(String name) {
        // Uses the most recent dialog, so after a second dialog opens the name goes into that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText text = (EditText) dialog.findViewById(R.id.foldername);
        text.setText(name);
        dialog.findViewById(R.id.btn_yes).performClick();
        idle();
        // Returns the field so that callers can read the error a rejected name leaves on it while
        // the dialog stays open.
        return text;
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs whatever is due, including
        // short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A plain photo of one colour, as the camera would leave it. */
    static File photo(File folder, String name, int color) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real JPEG so that BitmapFactory can decode it when the app makes
            // thumbnails.
            jpeg(out, color);
        }
        return file;
    }

    static void jpeg(OutputStream out, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * An 8 by 8 bitmap stored directly as a thumbnail; the database tests read its pixels back for
     * an exact match.
     */
    static Bitmap square(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Saves a red photo through the media database, in Pictures/ or the relative path given. */
    static Uri save(Context context, String relativePath, String name) throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH picks the folder under external storage; CameraTest passes null here.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        // The provider may give the file another name on a clash, so callers ask file() for the
        // real name instead of assuming DISPLAY_NAME.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            jpeg(out, Color.RED);
        }
        return uri;
    }

    /** The file of a media row, or null when the row is gone. */
    static File file(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // DATA holds the absolute path; a deleted row yields an empty cursor, and so null.
            return cursor.moveToFirst() ? new File(cursor.getString(0)) : null;
        }
    }

    /**
     * Red, green and blue must each be within 40 to absorb JPEG compression and scaling; alpha is
     * not compared.
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }
}
