/* Stand-in for the photo-picker grid library (not served): a photo on the device. */
package com.xiaopo.flying.poiphoto.datatype;

/** A photo and its file path. */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
