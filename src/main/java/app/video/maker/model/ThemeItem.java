package app.video.maker.model;

/**
 * A theme folder: its name, its thumb.png and the folder that holds its d1.png, d2.png, ...
 * frames.
 */
public class ThemeItem {
    public String name;
    public String iconPath;
    public String folderPath;

    public ThemeItem(String name, String iconPath, String folderPath) {
        this.name = name;
        this.iconPath = iconPath;
        this.folderPath = folderPath;
    }
}
