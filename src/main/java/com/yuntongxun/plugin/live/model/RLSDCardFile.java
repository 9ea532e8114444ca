/*
 * Entry in a storage file list whose public fields the caller fills; entries sort by file name and
 * count as hidden when the name starts with a dot.
 */
package com.yuntongxun.plugin.live.model;

import android.graphics.drawable.Drawable;

public class RLSDCardFile implements Comparable<RLSDCardFile> {

    public String absolutePath;
    public String fileName;
    public Drawable drawable;
    public boolean isDirectory;
    public String fileTime;

    @Override
    public int compareTo(RLSDCardFile another) {
        // Case-sensitive String comparison, so "B" sorts before "a".
        return this.fileName.compareTo(another.fileName);
    }

    public boolean isHidden(){
        return this.fileName.startsWith(".");
    }

    public boolean isDirectory(){
        return this.isDirectory;
    }

    public String getAbsolutePath(){
        return this.absolutePath;
    }

    public String getFileTime() {
        return fileTime;
    }
}
