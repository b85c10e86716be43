package com.example.user.camapp2;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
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

    static File root() {
        return new File(Environment.getExternalStorageDirectory(), "Camera Folder");
    }

    static MainActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView grid(Activity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.card_recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 2000);
        return grid;
    }

    /** The names on the tiles, in the order shown. */
    static List<String> tiles(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView grid = grid(activity);
        if (activity.findViewById(R.id.recycler).isShown()) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                names.add(((Button) grid.getChildAt(i).findViewById(R.id.fname)).getText().toString());
            }
        }
        return names;
    }

    static void tap(Activity activity, String name) {
        RecyclerView grid = grid(activity);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((Button) grid.getChildAt(i).findViewById(R.id.fname)).getText().toString().equals(name)) {
                grid.getChildAt(i).findViewById(R.id.linear).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no tile " + name + " in " + tiles(activity));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A plain photo of one colour, as the camera would leave it. */
    static File photo(File folder, String name, int color) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }
}
