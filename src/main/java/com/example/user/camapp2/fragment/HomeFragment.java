/*
 * Shows a grid of the folders and files under an app-named root directory on device storage, lets
 * the user browse into folders and create new ones, passes an edit or delete mode to the grid's
 * adapter, and opens JPEG images in a full-screen viewer. onCreateView picks the storage root from
 * the "Storage" preference, creates the root directory if needed, lists it and wires the floating
 * menu. Each listing routine clears the shared foldernamelist, adds one FolderBean per directory
 * entry (with a bitmap taken from any database record whose image name equals the entry name),
 * then calls refreshadaptermethod, which sorts the list and builds a fresh FolderAdapter.
 * folderpath records the directory being shown, with null meaning the root, while check and
 * editcheck carry the delete and edit modes into each new adapter. A banner ad is loaded only when
 * a connection is available.
 */
package com.example.user.camapp2.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.os.EnvironmentCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.user.camapp2.DisplayImageActivity;
import com.example.user.camapp2.MainActivity;
import com.example.user.camapp2.R;
import com.example.user.camapp2.adapter.FolderAdapter;
import com.example.user.camapp2.util.CheckinternetConnection;
import com.example.user.camapp2.util.DataBaseHandler;
import com.example.user.camapp2.util.FolderBean;
import com.example.user.camapp2.util.MyInterface;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Handed to MainActivity in onCreateView and to every FolderAdapter built in refreshadaptermethod
 * through setInteface, so the MyInterface callbacks below can come from either; most of them
 * rebuild the listing for a path.
 */
public class HomeFragment extends Fragment implements MyInterface {
    View view;
    /**
     * One list object reused by every listing: each refresh clears and refills it in place, then
     * passes it to the new adapter.
     */
    ArrayList<FolderBean> foldernamelist;
    File rootFolder;
    EditText foldername;
    Button yes;
    LinearLayout adlinear;
    Button no;
    /**
     * check is true in delete mode and editcheck in edit mode; the menu buttons set them as a
     * pair, while backevent and folderedit reset both.
     */
    boolean check, editcheck;
    private static final int REQUEST_DIRECTORY = 2;
    private static final String TAG = "DirChooserSample";
    String externalRootDir;
    /**
     * Result of the last folder-creation attempt; the dialog's yes button dismisses only while it
     * is true.
     */
    boolean entriesValid = false;
    File subdirectory;
    RecyclerView recyclerView;
    FolderAdapter adapter;
    RelativeLayout activity_home, relativeLayout, recycler, nodatafound;
    MainActivity activity;
    /**
     * Directory currently listed; null means the root, and createnewfoldermethod and loadfoder
     * then fall back to rootFolder and externalRootDir.
     */
    String folderpath;
    AdView mAdView;
    SharedPreferences sharedpreferences;
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Image records from DataBaseHandler.getAllImage, matched to directory entries by name to
     * attach thumbnails; several callbacks reload it before listing.
     */
    ArrayList<FolderBean> list;
    DataBaseHandler db;
    /**
     * Only the exact value "External Storage" selects a removable volume; any other value,
     * including the empty default, selects primary storage.
     */
    String storage;
    FloatingActionButton folderbtn, edit, delete;
    FloatingActionMenu mainmenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        check = false;
        editcheck = false;
        db = new DataBaseHandler(getActivity());
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        storage = sharedpreferences.getString("Storage", "");

        view = inflater.inflate(R.layout.homefragment, container, false);
        activity_home = (RelativeLayout) view.findViewById(R.id.content_main);
        foldernamelist = new ArrayList<>();
        relativeLayout = (RelativeLayout) view.findViewById(R.id.relativeselect);
        recycler = (RelativeLayout) view.findViewById(R.id.recycler);
        nodatafound = (RelativeLayout) view.findViewById(R.id.blanck);
        adlinear = (LinearLayout) view.findViewById(R.id.adlinear2);
        // Loaded before the first listing so root entries can receive their bitmaps.
        list = db.getAllImage();
        prepareAds();

        if (storage.equals("External Storage")) {
            List<String> results = new ArrayList<String>();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Collect the roots of removable storage volumes
                File[] externalDirs = getActivity().getExternalFilesDirs(null);
                for (File file : externalDirs) {
                    // An unavailable volume has a null entry and is skipped.
                    if (file == null) {
                        continue;
                    }
                    // Cuts the path at the first "/Android" to reach the volume root, e.g.
                    // "/storage/sdcard1/Android/data/pkg/files" becomes "/storage/sdcard1".
                    String path = file.getPath().split("/Android")[0];
                    boolean addPath = false;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Only volumes reported as removable are collected, so primary storage is
                        // normally not added here.
                        addPath = Environment.isExternalStorageRemovable(file);
                    } else {
                        addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                    }
                    if (addPath) {
                        results.add(path);
                    }
                }

                // The first removable volume holds the root; with none, primary storage does.
                externalRootDir = results.isEmpty() ? Environment.getExternalStorageDirectory().getPath() : results.get(0);
                // A null folderpath makes the first listing and folder creation work on the root.
                folderpath = null;
            } else {
                // Before Lollipop the secondary volume root is read from the SECONDARY_STORAGE
                // environment variable; while it is unset, primary storage is used.
                externalRootDir = System.getenv("SECONDARY_STORAGE");
                if (externalRootDir == null) {
                    externalRootDir = Environment.getExternalStorageDirectory().getPath();
                }
                folderpath = null;
            }
        } else {
            externalRootDir = Environment.getExternalStorageDirectory().getPath();
            folderpath = null;
        }
        System.out.println("Root Path " + externalRootDir);

        // The app name from resources becomes the root folder under the chosen volume, e.g.
        // "/storage/emulated/0" plus "/" plus the app name.
        externalRootDir = externalRootDir + "/" + getString(R.string.app_name);
        rootFolder = new File(externalRootDir);
        System.out.println(" Is Root Folder Exist :" + rootFolder.exists());
        // mkdir creates only the last path part and its result is ignored; the exists check before
        // listing covers a failed create.
        if (!rootFolder.exists()) {
            rootFolder.mkdir();
        }
        System.out.println(" Now Root Folder Exist :" + rootFolder.exists());
        // Asks the media scanner to scan the root folder so it is indexed on the device.
        CallBroadcast(rootFolder);
        foldernamelist.clear();
        if (rootFolder.exists()) {

            // listFiles returns null when the path is not a readable directory, hence the null
            // check before the loop.
            File f[] = rootFolder.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName());
                    FolderBean folderbean = new FolderBean();
                    // Every database record is compared with each entry; if several share the
                    // name, the last one's bitmap wins, and an entry with no match keeps no
                    // bitmap.
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                folderbean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    folderbean.setFoldername(f[i].getName());
                    folderbean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(folderbean);
                }

            }
        }

        folderbtn = (FloatingActionButton) view.findViewById(R.id.menu_item);
        edit = (FloatingActionButton) view.findViewById(R.id.menu_edit);
        delete = (FloatingActionButton) view.findViewById(R.id.menu_delete);
        mainmenu = (FloatingActionMenu) view.findViewById(R.id.menu);
        // Closes the menu, hides the mode bar and asks MainActivity for permission; the
        // create-folder dialog itself is built in grantedmetod.
        folderbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainmenu.close(true);
                relativeLayout.setVisibility(View.GONE);
                activity.permisionmethod1();
            }
        });

        // Enters edit mode: clears delete mode, shows the mode bar in a distinct color and
        // rebuilds the adapter with the new flags.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainmenu.close(true);
                editcheck = true;
                check = false;
                relativeLayout.setBackgroundColor(Color.parseColor("#F1C40F"));
                relativeLayout.setVisibility(View.VISIBLE);
                refreshadaptermethod(foldernamelist, check, editcheck);
            }
        });
        // Enters delete mode, the mirror of edit mode, with its own bar color.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainmenu.close(true);
                relativeLayout.setBackgroundColor(Color.parseColor("#CB4335"));
                relativeLayout.setVisibility(View.VISIBLE);
                check = true;
                editcheck = false;
                refreshadaptermethod(foldernamelist, check, editcheck);
            }
        });
        // Must run after the menu buttons are looked up, because refreshadaptermethod changes the
        // visibility of edit and delete.
        initViews();
        // The click listeners above use activity only when clicked, which happens after this
        // assignment.
        activity = (MainActivity) getActivity();
        activity.setInteface(this);

        return view;
    }

    /**
     * Creates fname under folderpath, or under the root when folderpath is null, records the
     * outcome in entriesValid, then relists that parent. For example folderpath "/x/App/Trips"
     * with fname "Rome" makes "/x/App/Trips/Rome". Both branches test rootFolder, not the parent,
     * before creating.
     */
    private void createnewfoldermethod(String folderpath, String fname) {
        if (folderpath != null) {
            if (rootFolder.exists()) {
                subdirectory = new File(folderpath + "/" + fname);
                if (!subdirectory.exists()) {
                    // mkdir returns false if creation fails, which keeps the dialog open.
                    entriesValid = subdirectory.mkdir();
                    CallBroadcast(subdirectory);
                } else {
                    entriesValid = false;
                    // A duplicate name leaves the disk untouched and puts the error on the
                    // dialog's text field.
                    foldername.setError("folder name alredy exists.");
                }
            } else {
                entriesValid = true;
                Toast.makeText(getActivity(), "error ocured, while creating folder.", Toast.LENGTH_LONG).show();
            }

            // Relists the parent so the new folder appears in sorted order.
            foldernamelist.clear();
            File folder = new File(folderpath);
            if (folder.exists()) {
                File f[] = folder.listFiles();
                if (f != null) {
                    for (int i = 0; i < f.length; i++) {
                        Log.d("Files", "FileName:" + f[i].getName());
                        FolderBean folderbean = new FolderBean();
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                if (f[i].getName().equals(list.get(j).getImgname())) {
                                    folderbean.setBitmap(list.get(j).getBitmap());
                                }
                            }
                        }
                        folderbean.setFoldername(f[i].getName());
                        folderbean.setFolderimagepath(f[i].getAbsolutePath());
                        foldernamelist.add(folderbean);
                    }

                }
                // Runs only when the parent exists; otherwise the list stays cleared but the grid
                // is not redrawn.
                refreshadaptermethod(foldernamelist, check, check);
            }
        } else {
            if (rootFolder.exists()) {
                // Root case: the folder goes straight under externalRootDir.
                subdirectory = new File(externalRootDir + "/" + fname);
                if (!subdirectory.exists()) {
                    entriesValid = subdirectory.mkdir();
                    CallBroadcast(subdirectory);
                } else {
                    entriesValid = false;
                    foldername.setError("folder name alredy exists.");
                }
            } else {
                entriesValid = true;
                Toast.makeText(getActivity(), "error ocured, while creating folder.", Toast.LENGTH_LONG).show();
            }

            foldernamelist.clear();
            if (rootFolder.exists()) {
                File f[] = rootFolder.listFiles();
                if (f != null) {
                    for (int i = 0; i < f.length; i++) {
                        Log.d("Files", "FileName:" + f[i].getName());
                        FolderBean folderbean = new FolderBean();
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                if (f[i].getName().equals(list.get(j).getImgname())) {
                                    folderbean.setBitmap(list.get(j).getBitmap());
                                }
                            }
                        }
                        folderbean.setFoldername(f[i].getName());
                        folderbean.setFolderimagepath(f[i].getAbsolutePath());
                        foldernamelist.add(folderbean);
                    }

                }
                refreshadaptermethod(foldernamelist, check, check);
            }
        }
    }

    /**
     * Scans one path with no MIME types; the scan runs asynchronously and its result is only
     * logged.
     */
    private void CallBroadcast(File file) {
        MediaScannerConnection.scanFile(getActivity(), new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
    }

    /**
     * Sets up a three-column grid, then shows the listing built in onCreateView, or the empty
     * placeholder if it is empty.
     */
    private void initViews() {
        recyclerView = (RecyclerView) view.findViewById(R.id.card_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        refreshadaptermethod(foldernamelist, check, check);


    }

    /**
     * name is the full path of the clicked folder, which becomes folderpath. Edit and delete are
     * hidden first, and refreshadaptermethod shows them again only if the folder has entries, so
     * an empty folder leaves them hidden. MainActivity is then told the path through
     * setcameravisibility.
     */
    @Override
    public void OnfolderClicked(String name) {
        list = db.getAllImage();
        edit.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        mainmenu.close(true);
        folderpath = name;
        foldernamelist.clear();

        File imagederectory = new File(name);
        if (imagederectory.exists()) {
            String extention = ".jpg";
            File f[] = imagederectory.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    // Logs whether the entry ends in ".jpg"; the listing still includes every
                    // entry.
                    Log.d("Files", "FileName:" + f[i].getName().endsWith(extention));
                    FolderBean bean = new FolderBean();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                bean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    bean.setFoldername(f[i].getName());
                    bean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(bean);
                }
            }
            refreshadaptermethod(foldernamelist, check, check);
        }
        activity.setcameravisibility(name);
    }

    /**
     * Relists folderpath after a picture is stored, reloading records first so the new image's
     * bitmap is attached. folderpath must be non-null here, since new File(null) throws
     * NullPointerException.
     */
    @Override
    public void storeimagefile() {
        list = db.getAllImage();
        foldernamelist.clear();
        File imagederectory = new File(folderpath);
        if (imagederectory.exists()) {
            String extention = ".jpg";
            File f[] = imagederectory.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName().endsWith(extention));
                    FolderBean bean = new FolderBean();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                bean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    bean.setFoldername(f[i].getName());
                    bean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(bean);
                }
            }
            refreshadaptermethod(foldernamelist, check, check);
        }
    }

    /**
     * Leaves edit and delete modes, hides the mode bar, lists pathback as the current folder and
     * passes it to MainActivity.storepath.
     */
    @Override
    public void backevent(String pathback) {
        mainmenu.close(true);
        list = db.getAllImage();
        folderpath = pathback;
        relativeLayout.setVisibility(View.GONE);
        check = false;
        editcheck = false;
        foldernamelist.clear();

        File imagederectory = new File(pathback);
        if (imagederectory.exists()) {
            String extention = ".jpg";
            File f[] = imagederectory.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName().endsWith(extention));
                    FolderBean bean = new FolderBean();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                bean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    bean.setFoldername(f[i].getName());
                    bean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(bean);
                }
            }
            refreshadaptermethod(foldernamelist, check, check);
        }
        activity.storepath(pathback);
    }

    /**
     * Collects only entries ending in ".jpg" (case-sensitive) from the image's parent directory,
     * sorts them by name and finds name's index. For example b.jpg, a.jpg and c.png with name
     * "b.jpg" give [a.jpg, b.jpg] and position 1; with no match position stays 0. imagepath must
     * contain "/" for the substring step.
     */
    @Override
    public void onintent(String imagepath, String name) {
        ArrayList<FolderBean> pathlist = new ArrayList<FolderBean>();
        String listpath = imagepath.substring(0, imagepath.lastIndexOf("/"));
        int position = 0;
        File imagederectory = new File(listpath);
        if (imagederectory.exists()) {
            String extention = ".jpg";
            File f[] = imagederectory.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName().endsWith(extention));
                    if (f[i].getName().endsWith(extention)) {
                        FolderBean bean = new FolderBean();
                        bean.setFoldername(f[i].getName());
                        bean.setFolderimagepath(f[i].getAbsolutePath());
                        pathlist.add(bean);
                    }
                }
                Collections.sort(pathlist, new Comparator<FolderBean>() {
                    @Override
                    public int compare(final FolderBean object1, final FolderBean object2) {
                        return object1.getFoldername().compareTo(object2.getFoldername());
                    }
                });

            }
        }
        for (int i = 0; i < pathlist.size(); i++) {
            if (name.equals(pathlist.get(i).getFoldername())) {
                position = i;
            }
        }
        Intent intent = new Intent(getActivity(), DisplayImageActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("imagelist", pathlist);
        // Started from the activity with request code 101, so the result goes to MainActivity
        // rather than this fragment.
        getActivity().startActivityForResult(intent, 101);
    }

    /**
     * Same steps as backevent: modes reset, editpath listed and stored as the current folder in
     * both places.
     */
    @Override
    public void folderedit(String editpath) {
        list = db.getAllImage();
        folderpath = editpath;
        relativeLayout.setVisibility(View.GONE);
        check = false;
        editcheck = false;
        foldernamelist.clear();

        File imagederectory = new File(editpath);
        if (imagederectory.exists()) {
            String extention = ".jpg";
            File f[] = imagederectory.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName().endsWith(extention));
                    FolderBean bean = new FolderBean();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                bean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    bean.setFoldername(f[i].getName());
                    bean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(bean);
                }
            }
            refreshadaptermethod(foldernamelist, check, check);
        }
        activity.storepath(editpath);
    }

    /**
     * Forwards to the adapter from the last non-empty refresh; if no adapter has been built yet,
     * adapter is null.
     */
    @Override
    public void imagetoadapter(Bitmap bitmap, int position) {
        adapter.setImagechange(bitmap, position);

    }

    /**
     * Forwards the rename to the current adapter.
     */
    @Override
    public void changfoldername(String changepath, String name) {
        adapter.editnewfoldermethod(changepath, name);
    }

    /**
     * Relists path without changing folderpath or reloading the database records; the grid is
     * redrawn only when listFiles succeeds.
     */
    @Override
    public void createfolder(String path) {
        foldernamelist.clear();
        File folder = new File(path);
        if (folder.exists()) {
            File f[] = folder.listFiles();
            if (f != null) {
                for (int i = 0; i < f.length; i++) {
                    Log.d("Files", "FileName:" + f[i].getName());
                    FolderBean folderbean = new FolderBean();
                    if (list != null) {
                        for (int j = 0; j < list.size(); j++) {
                            if (f[i].getName().equals(list.get(j).getImgname())) {
                                folderbean.setBitmap(list.get(j).getBitmap());
                            }
                        }
                    }
                    folderbean.setFoldername(f[i].getName());
                    folderbean.setFolderimagepath(f[i].getAbsolutePath());
                    foldernamelist.add(folderbean);
                }
                refreshadaptermethod(foldernamelist, check, check);
            }
        }
    }

    /**
     * Relists the current folder, or the root when folderpath is null, passing both mode flags so
     * an active edit or delete mode stays in place.
     */
    @Override
    public void loadfoder() {
        if (folderpath != null) {
            foldernamelist.clear();
            File folder = new File(folderpath);
            if (folder.exists()) {
                File f[] = folder.listFiles();
                if (f != null) {
                    for (int i = 0; i < f.length; i++) {
                        Log.d("Files", "FileName:" + f[i].getName());
                        FolderBean folderbean = new FolderBean();
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                if (f[i].getName().equals(list.get(j).getImgname())) {
                                    folderbean.setBitmap(list.get(j).getBitmap());
                                }
                            }
                        }
                        folderbean.setFoldername(f[i].getName());
                        folderbean.setFolderimagepath(f[i].getAbsolutePath());
                        foldernamelist.add(folderbean);
                    }
                }
                refreshadaptermethod(foldernamelist, check, editcheck);
            }
        } else {
            foldernamelist.clear();
            if (rootFolder.exists()) {
                File f[] = rootFolder.listFiles();
                if (f != null) {
                    for (int i = 0; i < f.length; i++) {
                        Log.d("Files", "FileName:" + f[i].getName());
                        FolderBean folderbean = new FolderBean();
                        if (list != null) {
                            for (int j = 0; j < list.size(); j++) {
                                if (f[i].getName().equals(list.get(j).getImgname())) {
                                    folderbean.setBitmap(list.get(j).getBitmap());
                                }
                            }
                        }
                        folderbean.setFoldername(f[i].getName());
                        folderbean.setFolderimagepath(f[i].getAbsolutePath());
                        foldernamelist.add(folderbean);
                    }

                }

                refreshadaptermethod(foldernamelist, check, editcheck);
            }

        }
    }

    /**
     * Builds the create-folder dialog; foldername is kept in a field because createnewfoldermethod
     * puts its duplicate-name error on it.
     */
    @Override
    public void grantedmetod() {
        final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
        dialog.setContentView(R.layout.dialogfile);
        dialog.setTitle("Custom Dialog");
        foldername = (EditText) dialog.findViewById(R.id.foldername);
        yes = (Button) dialog.findViewById(R.id.btn_yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fname = foldername.getText().toString();
                if (fname.isEmpty()) {
                    foldername.setError("please enter folder name");
                    entriesValid = false;
                } else {
                    createnewfoldermethod(folderpath, fname);
                }
                // entriesValid keeps its value from the last attempt; an empty name sets it false
                // above, as does a mkdir that fails, so the dialog stays open until a folder is
                // created or creation fails with a toast.
                if (entriesValid) {
                    dialog.dismiss();
                }
            }
        });
        no = (Button) dialog.findViewById(R.id.btn_no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel relists the current folder before closing the dialog.
                loadfoder();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * The parameters shadow the fields of the same names. A non-empty list is sorted in place with
     * String.compareTo, which is case-sensitive, so "Zoo" sorts before "apple"; a new adapter is
     * built each time and the grid and edit/delete buttons shown. An empty list shows the
     * placeholder and hides the buttons, leaving the previous adapter on the hidden grid.
     */
    private void refreshadaptermethod(ArrayList<FolderBean> foldernamelist, boolean check, boolean editcheck) {
        if (foldernamelist.size() > 0) {
            Collections.sort(foldernamelist, new Comparator<FolderBean>() {
                @Override
                public int compare(final FolderBean object1, final FolderBean object2) {
                    return object1.getFoldername().compareTo(object2.getFoldername());
                }
            });
            edit.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            adapter = new FolderAdapter(getActivity(), foldernamelist, check, editcheck);
            adapter.setInteface(this);
            recyclerView.setAdapter(adapter);
            recyclerView.invalidate();
            nodatafound.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            nodatafound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called in onCreateView after view and adlinear are set; with no connection the ad container
     * is hidden and no request is made.
     */
    private void prepareAds() {
        mAdView = (AdView) view.findViewById(R.id.adView);
        Boolean connected = CheckinternetConnection.isConnectionAvailable(getActivity());
        if (!connected) {
            adlinear.setVisibility(View.GONE);
        } else {
            showBannerAd(mAdView);
        }
    }

    /**
     * Shows the container and loads a default banner request into the given view.
     */
    public void showBannerAd(AdView adView) {
        adlinear.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
