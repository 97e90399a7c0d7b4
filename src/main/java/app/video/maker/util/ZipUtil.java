/*
 * Streams a zip archive entry by entry into a destination folder. Folder entries are created as
 * they come, each file entry gets its parent folders first, and the bytes are copied through one 8
 * KB buffer that all files share.
 */
package app.video.maker.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {
    /** Writes every entry of the zip into destDir, keeping the folders. */
    public static void unzip(InputStream in, String destDir) throws IOException {
        ZipInputStream zip = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        // getNextEntry positions the stream at the next entry's data, so the inner read loop
        // copies only that entry and stops at its end.
        while ((entry = zip.getNextEntry()) != null) {
            File file = new File(destDir, entry.getName());
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            int length;
            while ((length = zip.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            out.close();
        }
        zip.close();
    }
}
