package com.common.mulitiPic;

/**
 * A picture in the picker grid. Real photos have a path; the camera tile and the add-photo tile
 * carry a drawable instead. Two items with the same path are the same photo.
 */
public class ImageItem {
    private String originalPath;
    private String name;
    private int degree;
    private int cameraPhoto;
    private int addPhoto;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** How far the photo is turned, from its EXIF data. */
    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /** The camera tile's drawable (0 for a photo). */
    public int getCameraPhoto() {
        return cameraPhoto;
    }

    public void setCameraPhoto(int cameraPhoto) {
        this.cameraPhoto = cameraPhoto;
    }

    /** The add-photo tile's drawable (0 for a photo). */
    public int getAddPhoto() {
        return addPhoto;
    }

    public void setAddPhoto(int addPhoto) {
        this.addPhoto = addPhoto;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return originalPath != null && o instanceof ImageItem && originalPath.equals(((ImageItem) o).originalPath);
    }

    @Override
    public int hashCode() {
        return originalPath == null ? System.identityHashCode(this) : originalPath.hashCode();
    }
}
