/*
 * Stores named images as PNG blobs in one SQLite table with name and image columns, and uses the
 * name as the key to fetch, rename, update and delete. insertImage first calls getImage to see
 * whether the name exists, then either inserts a new row or replaces the image in the existing
 * row. Going through it keeps one row per name. getAllImage decodes every row into a FolderBean
 * for display.
 */
package com.example.user.camapp2.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class DataBaseHandler extends SQLiteOpenHelper {
    /**
     * Used only to show the toast in getAllImage.
     */
    Context context;

    public static final String DATABASE_NAME = "Camera.db";
    public static final String CAMERA_TABLE_NAME = "Camera_folder";

    public DataBaseHandler(Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops the table along with every
        // stored image.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema puts no key or uniqueness constraint on name; only the existence check in
        // insertImage keeps names from repeating.
        db.execSQL("create table " + CAMERA_TABLE_NAME + "( name TEXT, image BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + CAMERA_TABLE_NAME);
        onCreate(db);

    }

    // Method to insert an image
    public boolean insertImage(String name, Bitmap img) {
        // Placeholders bind the name and the bytes, so a name containing quotes needs no escaping.
        String sql = "INSERT INTO " + CAMERA_TABLE_NAME + " (name,image) VALUES(?,?)";
        SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement insertStmt = db.compileStatement(sql);
        byte[] imgByte = getBitmapAsByteArray(img);
        System.out.println("====size===" + imgByte.length);
        try {
            // A non-null result means a row with this name exists, so its image is replaced in
            // place rather than a second row being added.
            if (getImage(name) == null) {
                insertStmt.bindString(1, name);
                insertStmt.bindBlob(2, imgByte);
                insertStmt.executeInsert();
                System.out.println("====insert sucess====");
                db.close();
            } else {
                //Update Old Record
                int id = updateimage(name, img);
                System.out.println("======row affected====" + id);
            }
        } catch (Exception e) {
            System.out.println("====exception======" + e.getMessage());
            // Any exception in the lookup, insert or update returns false, and the finally block
            // still closes the compiled statement.
            return false;
        } finally {
            insertStmt.close();
        }

        return true;
    }

    /**
     * Writes the new image bytes into every row whose name matches and returns how many rows
     * changed, or 0 when none matched.
     */
    private int updateimage(String name, Bitmap img) {
        // Gets the data repository in write mode
        SQLiteDatabase db = this.getWritableDatabase();
        byte[] imgByte = getBitmapAsByteArray(img);

        // New value for one column
        ContentValues values = new ContentValues();
        values.put("image", imgByte);

        // Which row to update, based on the name
        String selection = "name" + " = ?";
        String[] selectionArgs = {String.valueOf(name)};
        return db.update(
                CAMERA_TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }

    /**
     * Renames every row called name to newname and returns the number of rows changed.
     */
    public int updatename(String name, String newname) {
        System.out.println(name + "=====new name db==" + newname);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", newname);
        String selection = "name" + " = ?";

        String[] selectionArgs = {String.valueOf(name)};

        return db.update(
                CAMERA_TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }

    // Method to fetch an image
    public Bitmap getImage(String name) {
        // If the query throws, cur stays null and the method falls through to return null, the
        // same result as when no row matches.
        Cursor cur = null;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            cur = db.query(CAMERA_TABLE_NAME, new String[]{"image"}, "name=?",
                    new String[]{String.valueOf(name)}, null, null, null, null);
        } catch (Exception e) {
            System.out.println("====exception get img======" + e.getMessage());
        }
        if (cur != null) {
            // Only the first matching row is decoded; the cursor can be closed before decoding
            // because getBlob has already returned the bytes as an array.
            if (cur.moveToFirst()) {
                int index = cur.getColumnIndexOrThrow("image");
                byte[] imgByte = cur.getBlob(index);
                cur.close();
                return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
            } else {
                if (cur != null && !cur.isClosed()) {
                    cur.close();
                }
            }
        }
        return null;
    }

    public byte[] getBitmapAsByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // PNG is lossless, so the quality argument 0 is ignored and the stored bytes reproduce the
        // bitmap exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream);

        return outputStream.toByteArray();
    }

    /**
     * Returns one FolderBean per row in cursor order, or null both when the table is empty and
     * when reading fails, so callers must handle null rather than an empty list.
     */
    public ArrayList<FolderBean> getAllImage() {

        ArrayList<FolderBean> al = new ArrayList<FolderBean>();
        Cursor cur = null;
        String qu = "SELECT * FROM " + CAMERA_TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();

        try {
            cur = db.rawQuery(qu, new String[]{});
            if (cur != null) {
                if (cur.moveToFirst()) {

                    do {
                        int index = cur.getColumnIndexOrThrow("image");
                        int index1 = cur.getColumnIndexOrThrow("name");
                        byte[] imgByte = cur.getBlob(index);
                        String name = cur.getString(index1);
                        // decodeByteArray returns null for bytes it cannot decode, and that null
                        // goes into the bean unchanged.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                        System.out.println(name + "===array add bitmap===" + bitmap);

                        FolderBean bean = new FolderBean();
                        bean.setBitmap(bitmap);
                        bean.setImgname(name);
                        al.add(bean);
                    } while (cur.moveToNext());
                    cur.close();
                    return al;

                } else {
                    if (cur != null && !cur.isClosed()) {
                        cur.close();
                    }

                }
            }
        } catch (Exception e) {
            // On any failure while reading, the cursor is closed, a short toast is shown with the
            // constructor's context, and the method returns null.
            if (cur != null) {
                cur.close();
            }
            Toast.makeText(context, "Image is to large", Toast.LENGTH_SHORT).show();
            System.out.println("========exception get all images====" + e.getMessage());
        }
        return null;

    }

    /**
     * Removes every row with this name; deleting a name that is absent changes nothing.
     */
    public void deleteimage(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Define 'where' part of query.
        String selection = "name" + " = ?";
        // Specify arguments in placeholder order.
        String[] selectionArgs = {String.valueOf(name)};
        // Issue SQL statement.
        int id = db.delete(CAMERA_TABLE_NAME, selection, selectionArgs);
        System.out.println("======id======" + id);
        db.close();
    }

}
