/*
 * Declares ten callbacks, none of which returns a value; implementers receive folder paths, old
 * and new names, a path with a name, or a bitmap with a list position.
 */
package com.example.user.camapp2.util;

import android.graphics.Bitmap;

public interface MyInterface {
    void createfolder(String path);

    void grantedmetod();

    void storeimagefile();

    void loadfoder();

    void OnfolderClicked(String folderPath);

    void onintent(String path, String name);

    void folderedit(String folderPath);

    void changfoldername(String oldname, String newname);

    void imagetoadapter(Bitmap bitmap, int position);

    void backevent(String path);
}
