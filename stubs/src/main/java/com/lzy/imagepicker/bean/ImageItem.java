// Stand-in for ImagePicker 0.6.x (com.lzy.imagepicker), written from this app's calls: one picked image.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    /**
     * Absolute path of the image file.
     */
    public String path;
}
