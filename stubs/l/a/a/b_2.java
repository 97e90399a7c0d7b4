// Stand-in for the image picker library: where a picked image came from.
package l.a.a;

public enum b_2 {
    CAMERA, GALLERY, DOCUMENTS
}
