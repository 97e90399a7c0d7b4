// Stand-in for the image picker library EasyImage: where a picked image came from and the callbacks, onCanceled(source, type) and onImagePicked(file, source, type).
package pl.aprilapps.easyphotopicker;

import java.io.File;

public class EasyImage {
    public enum ImageSource {
        CAMERA, GALLERY, DOCUMENTS
    }

    public interface Callbacks {
        void onCanceled(ImageSource source, int type);

        void onImagePicked(File file, ImageSource source, int type);
    }
}
