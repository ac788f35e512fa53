package com.common.mulitiPic;

import java.util.ArrayList;
import java.util.List;

/** The picker's shared lists. */
public class ImageData {
    /** The pictures of the phone's album, the camera tile first. */
    public static List<ImageItem> selectedImageList = new ArrayList<>();
    /** The pictures chosen for the post, the add-photo tile last. */
    public static List<ImageItem> displayImageList = new ArrayList<>();
}
