// Stand-in for ImagePicker 0.6.x (com.lzy.imagepicker), written from this app's calls: only the crop style is used.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
