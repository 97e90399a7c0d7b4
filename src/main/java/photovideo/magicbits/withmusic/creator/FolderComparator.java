package photovideo.magicbits.withmusic.creator;

import java.io.File;
import java.util.Comparator;

import photovideo.magicbits.withmusic.service.CreateVideoService;

/**
 * Orders the frame folders 1, 2, ..., 10 by their number, not by name.
 */
public class FolderComparator implements Comparator<File> {
    public FolderComparator(CreateVideoService service) {
    }

    @Override
    public int compare(File left, File right) {
        return Integer.compare(number(left), number(right));
    }

    /** The digits of the file name as a number, e.g. 12 for "img12.jpg". */
    public static int number(File file) {
        return Integer.parseInt(file.getName().replaceAll("\\D", ""));
    }
}
