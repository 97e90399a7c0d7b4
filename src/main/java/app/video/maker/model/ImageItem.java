package app.video.maker.model;

/**
 * One image: a picked photo or a photo of a gallery folder. count is raised when the image is
 * copied into the selection, selectCount each time it is tapped in the gallery.
 */
public class ImageItem {
    public String path;
    public int count;
    public int selectCount;
}
