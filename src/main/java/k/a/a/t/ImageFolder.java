package k.a.a.t;

import java.util.ArrayList;

import app.video.maker.model.ImageItem;

/**
 * A folder of the media store and its images, newest first.
 */
public class ImageFolder {
    public String path;
    public ArrayList<ImageItem> items = new ArrayList<>();
}
