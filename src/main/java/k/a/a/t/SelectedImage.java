package k.a.a.t;

/**
 * A picked image: the gallery folder index and position it was tapped at, and its file.
 */
public class SelectedImage {
    public int folderIndex;
    public int position;
    public String path;

    public SelectedImage(int folderIndex, int position, String path) {
        this.folderIndex = folderIndex;
        this.position = position;
        this.path = path;
    }
}
