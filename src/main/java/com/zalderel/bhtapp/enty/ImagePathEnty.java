/*
 * Holds the single path string returned by the face image upload calls.
 */
package com.zalderel.bhtapp.enty;

public class ImagePathEnty {

    public String path;

    @Override
    public String toString() {
        return "ImagePathEnty{" +
                "path='" + path + '\'' +
                '}';
    }
}
