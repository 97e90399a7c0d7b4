package photovideo.magicbits.withmusic.Activity;

import app.video.maker.util.StickerState;

public class EditSession {
    /**
     * Called when Back leaves the first screen of an editing session (the gallery, the effect
     * screen): the stickers placed in that session are dropped.
     */
    public static void discardStickers() {
        StickerState.stickers.clear();
    }
}
