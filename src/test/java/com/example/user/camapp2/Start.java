/*
 * Launches MainActivity through AppTest.start and prints the title plus a path built from the
 * external storage directory and the app name. It then walks the window's view tree to print what
 * Home shows. Finally it renders the decor view into an ARGB bitmap and writes it as a PNG to
 * target/home.png. Native graphics mode lets draw produce real pixels instead of an empty bitmap.
 */
package com.example.user.camapp2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the device would: storage mounted, the storage permission granted by the
 * user, MainActivity launched. Prints what the Home screen shows and saves its picture to
 * target/home.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = AppTest.start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getTitle() + ": " + Environment.getExternalStorageDirectory() + "/" + activity.getString(R.string.app_name));
        print(screen);
        // The bitmap takes the decor view's measured size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream needs target/ to exist; try-with-resources closes the file even if
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture of the screen: target/home.png");
    }

    /**
     * Depth-first walk printing one line per labelled view, parents before children.
     */
    private static void print(View view) {
        // A GONE view is skipped together with its whole subtree.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof FloatingActionMenu) {
            System.out.println("   FAB menu (+), opens:");
        } else if (view instanceof FloatingActionButton && ((FloatingActionButton) view).getLabelText() != null) {
            System.out.println("     " + ((FloatingActionButton) view).getLabelText());
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
