package app.video.maker.util;

import android.content.Context;

import java.io.File;

/**
 * The themes and stickers folders, and the frame pattern of the selected theme.
 */
public class AppStorageDirs {
    /** The selected theme's frames as an ffmpeg pattern, ".../d%d.png". */
    public static String framePattern;
    /** Set once a theme is selected, so framePattern can be recorded. */
    public static boolean debugEnabled;

    public static String themesDir(Context context) {
        return folder(context, "themes");
    }

    public static String stickersDir(Context context) {
        return folder(context, "stickers");
    }

    public static String getOutputDir(Context context) {
        return new File(AppPaths.basePath, ".lastvideos").getAbsolutePath();
    }

    public static String folder(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
