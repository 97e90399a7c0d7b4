package app.video.maker.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.ArrayList;

import app.video.maker.sticker.StickerEntry;

/**
 * The stickers placed in the editor and the one selected.
 */
public class StickerState {
    public static ArrayList<StickerEntry> stickers = new ArrayList<>();
    public static int selectedIndex = -1;

    /** The app's font, fonts/app_font.ttf in the assets. */
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/app_font.ttf");
    }
}
