package app.video.maker.sticker;

/**
 * The tag of a sticker view: its position in StickerState.stickers and the file it shows ("" for
 * text).
 */
public class StickerTag {
    public int index;
    public String path;

    public StickerTag(int index, String path) {
        this.index = index;
        this.path = path;
    }
}
