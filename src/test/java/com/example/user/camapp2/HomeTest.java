/*
 * Checks the first screen: the root's entries in name order and each tile's picture, which is a
 * folder's stored thumbnail, a fixed colour for a folder without one, or the photo itself. It also
 * checks that the ad area shows when connected, and that a missing root is made on start and shown
 * as the blank view, with ads hidden, when offline.
 */
package com.example.user.camapp2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;

import com.example.user.camapp2.util.DataBaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start shows the root folder's entries as tiles, or the empty view. */
public class HomeTest extends AppTest {

    @Test
    public void homeListsTheRootInNameOrderWithEachTilesPicture() throws Exception {
        root().mkdirs();
        new java.io.File(root(), "Trip").mkdir();
        new java.io.File(root(), "Beach").mkdir();
        photo(root(), "a.jpg", Color.RED);
        new DataBaseHandler(RuntimeEnvironment.getApplication()).insertImage("Trip", square(Color.BLUE));

        MainActivity activity = start();

        assertEquals(Arrays.asList("Beach", "Trip", "a.jpg"), tiles(activity));
        // Beach has no thumbnail row, so its tile shows the colour a folder gets without one.
        assertTrue(near(centre(activity, 0), 0xFFF5B041));
        assertTrue(near(centre(activity, 1), Color.BLUE));
        // The photo's picture arrives later than the other tiles, so the test polls up to 100
        // times before asserting.
        for (int i = 0; i < 100 && !near(centre(activity, 2), Color.RED); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(near(centre(activity, 2), Color.RED));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adlinear2).getVisibility());
    }

    @Test
    public void anEmptyRootIsMadeAndShowsTheBlankViewAndNoAdsOffline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, CheckinternetConnection.isConnectionAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);

        MainActivity activity = start();

        assertTrue(root().isDirectory());
        assertTrue(activity.findViewById(R.id.blanck).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adlinear2).getVisibility());
    }

    /** The colour in the middle of a tile's picture, as drawn. */
    static int centre(MainActivity activity, int tile) {
        ImageView image = (ImageView) tile(activity, tile).findViewById(R.id.fimage);
        Drawable drawable = image.getDrawable();
        if (drawable == null) {
            // A tile with no picture yet gives 0, which near() treats as black.
            return 0;
        }
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Drawing into a 16 by 16 bitmap scales any drawable to the same size, so the middle pixel
        // can be read whatever the source size is.
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }
}
