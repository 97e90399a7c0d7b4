package app.media.core.model;

// One pack of the store list: its folder name, its thumbnail (a base64 PNG) and the URL of its zip.
public class StickerItem {
    public String name;
    public String thumb;
    public String zip;

    public StickerItem(String name, String thumb, String zip) {
        this.name = name;
        this.thumb = thumb;
        this.zip = zip;
    }
}
