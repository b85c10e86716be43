package com.example.user.camapp2.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

/**
 * Turns an incoming image URI into a file path and passes it on, with DESTINATION, as a local
 * "CAMERA" broadcast.
 */
public class CameraEventReceiver extends BroadcastReceiver {
    public static String lastPath;
    public static boolean NEED_LISTEN = false;
    public static boolean NEED_TOAST = false;
    public static String DESTINATION = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("===========destination=====" + DESTINATION);

        // While NEED_LISTEN is false, every broadcast is ignored.
        if (NEED_LISTEN) {
            if (intent != null) {
                Uri currenturi = intent.getData(); //unique uri of the image, the path
                String path = getPath(context, currenturi);
                System.out.println("====need===" + NEED_TOAST);
                if (NEED_TOAST) {
                    Toast.makeText(context, "Arranged by Camera Folder.", Toast.LENGTH_SHORT).show();
                }

                // Receivers read the extras "path" and "destination", and either one can be null.
                Intent intent2 = new Intent("CAMERA");
                intent2.putExtra("path", path);
                intent2.putExtra("destination", DESTINATION);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
            }
        }
    }

    /**
     * Returns the DATA column of the first row for the URI, and also caches it in lastPath.
     */
    public static String getPath(Context context, Uri uri) { //method to get a path from a uri
        String path = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null); //this will query the image and return all possible info as cursor
        if (cursor != null) { //extra info is available
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); //this is the path column
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                CameraEventReceiver.lastPath = cursor.getString(column_index); //get the actual string of the path
            }
            cursor.close();
            // Falls back to the last path found when this query has no row
            path = CameraEventReceiver.lastPath;
        }
        // Null only when the query returns no cursor and no earlier call cached a path.
        return path;
    }
}
