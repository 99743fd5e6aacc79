/*
 * Stand-in for GalleryFinal's picked photo (cn.finalteam.galleryfinal.model): its local file path.
 */
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
