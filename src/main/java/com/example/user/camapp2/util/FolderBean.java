/*
 * Holds one image entry through plain getters and setters: a name and decoded bitmap, which the
 * database reader fills in, plus a folder name, a folder image path and a flag for whether the
 * image changed.
 */
package com.example.user.camapp2.util;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.Serializable;

public class FolderBean extends Application implements Serializable {
    public String imgname;
    public Bitmap bitmap;

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private String foldername, folderimagepath;
    /**
     * Public, so it can be read directly as well as through its accessors; it starts as false.
     */
    public boolean isImageChanged;

    public boolean isImageChanged() {
        return isImageChanged;
    }

    public void setImageChanged(boolean imageChanged) {
        isImageChanged = imageChanged;
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getFolderimagepath() {
        return folderimagepath;
    }

    public void setFolderimagepath(String folderimage) {
        this.folderimagepath = folderimage;
    }


}
