package app.video.maker.model;

/**
 * A sticker folder, known by its thumb.png, and whether it is the category shown.
 */
public class StickerCategory {
    public String thumbPath;
    public boolean selected;

    public StickerCategory(String thumbPath, boolean selected) {
        this.thumbPath = thumbPath;
        this.selected = selected;
    }
}
