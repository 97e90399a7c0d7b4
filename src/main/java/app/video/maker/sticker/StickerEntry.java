package app.video.maker.sticker;

import photovideo.magicbits.withmusic.TextStrickers.ClgSingleFingerView;

/**
 * A sticker placed on the canvas and its position in StickerState.stickers.
 */
public class StickerEntry {
    public ClgSingleFingerView view;
    public int index;

    public StickerEntry(ClgSingleFingerView view, int index) {
        this.view = view;
        this.index = index;
    }
}
