package photovideo.magicbits.withmusic.creator;

import java.io.File;
import java.util.Comparator;

import photovideo.magicbits.withmusic.service.CreateVideoService;

/**
 * Orders the frames of a folder img1.jpg, img2.jpg, ..., img10.jpg by their number.
 */
public class ImageFileComparator implements Comparator<File> {
    public ImageFileComparator(CreateVideoService service) {
    }

    @Override
    public int compare(File left, File right) {
        return Integer.compare(FolderComparator.number(left), FolderComparator.number(right));
    }
}
