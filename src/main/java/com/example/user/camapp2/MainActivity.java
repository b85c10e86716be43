package com.example.user.camapp2;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.example.user.camapp2.fragment.HomeFragment;
import com.example.user.camapp2.fragment.SettingFragment;
import com.example.user.camapp2.util.CameraEventReceiver;
import com.example.user.camapp2.util.DataBaseHandler;
import com.example.user.camapp2.util.MyInterface;

import java.io.File;

/**
 * Shows HomeFragment, and joins it to the storage permission, Back, the camera button, the
 * settings screen and the photos that CameraEventReceiver passes on as "CAMERA".
 */
public class MainActivity extends FragmentActivity {
    private static final int REQUEST_STORAGE = 1;
    private static final int THUMBNAIL_SIZE = 96;
    MyInterface myInterface;
    // Where the user is: the folder shown, or an item clicked inside it; null at the start.
    String path;
    // The folder opened, which the camera button arranges photos into; null at the root.
    String folder;
    Button camera;
    SharedPreferences sharedpreferences;

    /**
     * Moves the new photo into its destination folder and keeps a small thumbnail of it under
     * that folder's name, so the folder's tile shows it.
     */
    BroadcastReceiver cameraReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String from = intent.getStringExtra("path");
            String destination = intent.getStringExtra("destination");
            if (from == null || destination == null) {
                return;
            }
            File moved = new File(destination, new File(from).getName());
            if (new File(from).renameTo(moved)) {
                MediaScannerConnection.scanFile(MainActivity.this, new String[]{from, moved.getPath()}, null, null);
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(moved.getPath()), THUMBNAIL_SIZE, THUMBNAIL_SIZE);
                new DataBaseHandler(MainActivity.this).insertImage(new File(destination).getName(), thumbnail);
                // storeimagefile lists the folder opened; at the root there is none.
                if (folder != null) {
                    myInterface.storeimagefile();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedpreferences = getSharedPreferences(HomeFragment.MyPREFERENCES, Context.MODE_PRIVATE);
        camera = (Button) findViewById(R.id.camera);
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraEventReceiver.DESTINATION = folder;
                CameraEventReceiver.NEED_LISTEN = true;
                // The settings screen shows the switch on until the user turns it off.
                CameraEventReceiver.NEED_TOAST = sharedpreferences.getBoolean("switch", true);
                startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(cameraReceiver, new IntentFilter("CAMERA"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cameraReceiver);
        super.onDestroy();
    }

    public void setInteface(MyInterface myInterface) {
        this.myInterface = myInterface;
    }

    public void storepath(String path) {
        this.path = path;
    }

    public void setcameravisibility(String folder) {
        this.folder = folder;
        camera.setVisibility(folder == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks for the storage permission when it is missing; the name dialog opens once it is
     * granted.
     */
    public void permisionmethod1() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            myInterface.grantedmetod();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            myInterface.grantedmetod();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Settings");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home lists the root again when the user comes back.
        storepath(null);
        setcameravisibility(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new SettingFragment()).addToBackStack(null).commit();
        return true;
    }

    /**
     * Shows the parent of the folder shown; at the root, or from the settings screen, Back does
     * what it always does.
     */
    @Override
    public void onBackPressed() {
        if (path == null || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        File shown = new File(path);
        if (!path.equals(folder) && !isroot(shown)) {
            shown = shown.getParentFile();
        }
        if (isroot(shown)) {
            super.onBackPressed();
            return;
        }
        File parent = shown.getParentFile();
        setcameravisibility(isroot(parent) ? null : parent.getPath());
        myInterface.backevent(parent.getPath());
    }

    private boolean isroot(File file) {
        return file.getName().equals(getString(R.string.app_name));
    }
}
