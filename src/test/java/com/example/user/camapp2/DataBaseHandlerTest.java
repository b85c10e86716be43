/*
 * Runs DataBaseHandler directly: an empty table answers getAllImage with null, a second insert
 * under a name replaces the first instead of adding a row, updatename and deleteimage find rows by
 * name, and after onUpgrade the table is empty again.
 */
package com.example.user.camapp2;

import android.graphics.Color;

import com.example.user.camapp2.util.DataBaseHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The thumbnails store keeps one row a name, and a schema upgrade makes it anew. */
public class DataBaseHandlerTest extends AppTest {

    @Test
    public void insertUpdatesTheRowOfThatNameAndRenameAndDeleteGoByName() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        assertNull(db.getAllImage());

        db.insertImage("Trip", square(Color.RED));
        db.insertImage("Trip", square(Color.BLUE));
        db.insertImage("Zoo", square(Color.GREEN));
        assertEquals(2, db.getAllImage().size());
        // Blue rather than red shows that the later insert won.
        assertEquals(Color.BLUE, db.getImage("Trip").getPixel(1, 1));

        assertEquals(1, db.updatename("Trip", "Tour"));
        assertNull(db.getImage("Trip"));
        assertEquals(Color.BLUE, db.getImage("Tour").getPixel(1, 1));
        db.deleteimage("Tour");
        assertNull(db.getImage("Tour"));
        assertEquals("Zoo", db.getAllImage().get(0).getImgname());

        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertNull(db.getAllImage());
    }
}
