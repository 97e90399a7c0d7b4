package app.video.maker.util;

import java.io.File;

/**
 * The app's folders on external storage. MyApplication sets them at start.
 */
public class AppPaths {
    public static File basePath;
    /** Generated slideshow frames, one folder per transition style. */
    public static File cacheRoot;
    public static File tempDir;
    /** The ffmpeg concat lists of CreateVideoService. */
    public static File listDir;
    /** The ffmpeg concat list of SelectEffectActivity. */
    public static File audioDir;

    public static void setBasePath(File base) {
        basePath = base;
        cacheRoot = new File(base, ".cache");
        tempDir = new File(base, ".temp");
        listDir = new File(base, ".list");
        audioDir = new File(base, ".audio");
        cacheRoot.mkdirs();
    }

    /** The frame folder of a transition style, made when missing. */
    public static File getDirectory(String name) {
        File dir = new File(cacheRoot, name);
        dir.mkdirs();
        return dir;
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static class DeleteThread extends Thread {
        public File file;

        public DeleteThread(File file) {
            // Moved aside at once, so that files written under the old name from now on are
            // not deleted.
            this.file = new File(file.getParentFile(), "." + file.getName() + System.nanoTime());
            file.renameTo(this.file);
        }

        @Override
        public void run() {
            deleteFile(file);
        }
    }
}
