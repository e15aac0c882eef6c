/*
 * Describes one floor-map image: its id, name, expected MD5 and the directory that may hold the
 * image file. isLoaded and getBitmap both search that directory for a file whose MD5 equals md5,
 * hashing every file each call. They depend on setPath and setMd5 having been called first, and
 * file names play no part.
 */
package com.evleren.SmartHome.floormap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evleren.SmartHome.utils.Md5Utils;

import java.io.File;

public class FloormapItem {
    private int id;
    private String name = "";
    private String md5;
    private String path;
    private boolean checked = false;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * True as soon as any file matches. False if none match or the path is not a listable
     * directory, since listFiles then returns null.
     */
    public boolean isLoaded(){
        File dir = new File(path);
        File[] childFiles = dir.listFiles();
        if(childFiles != null){
            for (File file : childFiles){
                if(md5.equals(Md5Utils.getFileMd5(file))){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decodes the first matching file. Returns null if no file matches or the directory can't be
     * listed.
     */
    public Bitmap getBitmap(){
        File dir = new File(path);
        File[] childFiles = dir.listFiles();
        if(childFiles != null){
            for (File file : childFiles){
                if(md5.equals(Md5Utils.getFileMd5(file))){
                    Bitmap bmp = BitmapFactory.decodeFile(file.getPath());
                    return bmp;
                }
            }
        }
        return null;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }
}
