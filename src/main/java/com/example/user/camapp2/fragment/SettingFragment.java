/*
 * Builds the settings screen, where the user picks a storage label and toggles a switch, and keeps
 * both choices in the private "MyPrefs" preferences. Tapping the storage row checks the device for
 * secondary volumes, then shows a dialog. That dialog offers an external option only when at least
 * one volume was found, and choosing an option stores and displays its label. The switch state is
 * restored from preferences, forced on until the user has toggled it once, and written back on
 * every change. Every listener uses the one editor created in onCreateView, so that method must
 * run before any of them fire.
 */
package com.example.user.camapp2.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.os.EnvironmentCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.example.user.camapp2.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingFragment extends Fragment {
    /**
     * Shows the saved storage label, and the dialog choices also set it directly so the screen and
     * preferences agree.
     */
    TextView changelocation;
    View view;
    LinearLayout external, internal, aboutlinear, storagelinear;
    SharedPreferences sharedpreferences;
    /**
     * One editor is reused by every listener, and each change is followed by commit, which writes
     * it synchronously before the dialog closes.
     */
    SharedPreferences.Editor editor;
    public static final String MyPREFERENCES = "MyPrefs";
    Switch aSwitch;
    public static boolean vibrationOnOff = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sharedpreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        view = inflater.inflate(R.layout.settingfragment, container, false);

        changelocation = (TextView) view.findViewById(R.id.changelocation);
        // An empty string means no choice has been saved yet, so the text from the layout is left
        // in place.
        String storage = sharedpreferences.getString("Storage", "");
        if (!storage.isEmpty()) {
            changelocation.setText(storage);
        }
        aboutlinear = (LinearLayout) view.findViewById(R.id.aboutlinear);

        storagelinear = (LinearLayout) view.findViewById(R.id.storagelinear);
        storagelinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects root paths of the volumes judged secondary; only its size is used
                // below, to decide which dialog variant to show.
                final List<String> results = new ArrayList<String>();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //Method 1 for KitKat & above
                    File[] externalDirs = getActivity().getExternalFilesDirs(null);

                    for (File file : externalDirs) {
                        // An unavailable volume has a null entry and is skipped.
                        if (file == null) {
                            continue;
                        }
                        // Cuts the app-specific tail off the path, so for example
                        // /storage/sdcard1/Android/data/app/files becomes /storage/sdcard1.
                        String path = file.getPath().split("/Android")[0];


                        boolean addPath;
                        // From Lollipop a volume counts only if it is removable; on KitKat the
                        // check is only whether it is mounted, so the primary volume also counts
                        // whenever it is mounted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            addPath = Environment.isExternalStorageRemovable(file);
                        } else {
                            addPath = Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(file));
                        }

                        if (addPath) {
                            results.add(path);
                        }
                    }


                    StringBuilder sb = new StringBuilder();
                    for (String s1 : results) {
                        sb.append(s1);
                    }
                } else {
                    // Below KitKat, take the secondary storage path from the environment
                    String path = System.getenv("SECONDARY_STORAGE");
                    // While the variable is unset there is no secondary volume to offer.
                    if (path != null) {
                        results.add(path);
                    }
                }
                System.out.println("=========sdcount=========" + results.size());
                // With no volume found, the dialog hides the external row and offers only internal
                // storage; otherwise both rows get listeners.
                if (results.size() == 0) {
                    final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                    dialog.setContentView(R.layout.storage_dialog);
                    dialog.setTitle("Custom Dialog");
                    internal = (LinearLayout) dialog.findViewById(R.id.internal);
                    internal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only a label is saved, never a path, so the stored "Storage" value
                            // is always one of these two literal strings.
                            editor.putString("Storage", "Internal Storage");
                            editor.commit();
                            changelocation.setText("Internal Storage");
                            dialog.dismiss();
                        }
                    });
                    external = (LinearLayout) dialog.findViewById(R.id.external);
                    external.setVisibility(View.GONE );
                    dialog.show();


                } else {
                    final Dialog dialog = new Dialog(getActivity(), R.style.NewDialog);
                    dialog.setContentView(R.layout.storage_dialog);
                    dialog.setTitle("Custom Dialog");
                    internal = (LinearLayout) dialog.findViewById(R.id.internal);
                    internal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editor.putString("Storage", "Internal Storage");
                            editor.commit();
                            changelocation.setText("Internal Storage");
                            dialog.dismiss();
                        }
                    });
                    external = (LinearLayout) dialog.findViewById(R.id.external);
                    external.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Follows the same order as the internal option: store, commit, copy
                            // into the label, then dismiss.
                            editor.putString("Storage", "External Storage");
                            editor.commit();
                            changelocation.setText("External Storage");
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });

        {
            aSwitch = (Switch) view.findViewById(R.id.switchid);

            // Defaults to false when the key has never been written.
            Boolean switchOn = sharedpreferences.getBoolean("switch", false);
            System.out.println("=====key====" + switchOn);
            if (switchOn) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }

            // "abc" only marks that the user has toggled the switch at least once; while it is
            // absent, the switch shows as on no matter what "switch" holds.
            String toggled = sharedpreferences.getString("abc", "");
            System.out.println("=====abc====" + toggled);
            if (toggled.isEmpty()) {
                aSwitch.setChecked(true);
            }
            // The listener is attached after the initial setChecked calls, so restoring the saved
            // state does not itself trigger a write.
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The toggle is enabled
                        System.out.println("====t===" + isChecked);
                        editor.putBoolean("switch", isChecked);
                        // Writing the marker here is what ends the forced-on default at later
                        // launches.
                        editor.putString("abc", "abc");
                        // Setting the same state again does not fire this listener a second time,
                        // because CompoundButton only notifies on an actual change.
                        aSwitch.setChecked(true);
                        editor.commit();
                    } else {
                        // The toggle is disabled
                        System.out.println("===f====" + isChecked);
                        editor.putBoolean("switch", isChecked);
                        editor.putString("abc", "abc");
                        aSwitch.setChecked(false);
                        editor.commit();
                    }
                }
            });
            // Saves the displayed state once restore is done; on first launch this stores true for
            // "switch" while "abc" stays unset, so the switch keeps being forced on until the user
            // touches it.
            if (aSwitch.isChecked()) {
                System.out.println("====tt===" + aSwitch.isChecked());
                editor.putBoolean("switch", aSwitch.isChecked());
                editor.commit();
            } else {
                System.out.println("====ff===" + aSwitch.isChecked());
                editor.putBoolean("switch", aSwitch.isChecked());
                editor.commit();
            }
        }
        return view;
    }
}
