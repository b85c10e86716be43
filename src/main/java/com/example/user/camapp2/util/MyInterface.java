package com.example.user.camapp2.util;

import android.graphics.Bitmap;

/**
 * Callback contract; an implementer must provide all ten methods.
 */
public interface MyInterface {
    void createfolder(String string);

    void grantedmetod();

    void storeimagefile();

    void loadfoder();

    void OnfolderClicked(String folderName);

    void onintent(String path, String destination);

    void folderedit(String folderName);

    void changfoldername(String oldname, String newname);

    void imagetoadapter(Bitmap bitmap, int stringport);

    void backevent(String s);
}
