// Stand-in for the image picker library EasyImage: the gallery pick, the camera and document results, where a picked image came from and the callbacks, onCanceled(source, type) and onImagePicked(file, source, type).
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;

public class EasyImage {
    private static final String TYPE_KEY = "image_picker_type";

    // opens the gallery for one image (request 7458) and remembers the caller's type
    public static void openGallery(Activity activity, int type) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(TYPE_KEY, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 7458);
    }

    public static int restoreType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TYPE_KEY, 0);
    }

    // camera result: the photo file the camera wrote
    public static void onPictureReturnedFromCamera(Context context, Callbacks callbacks) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path != null && new File(path).exists()) {
            callbacks.onImagePicked(new File(path), ImageSource.CAMERA, restoreType(context));
        } else {
            callbacks.onCanceled(ImageSource.CAMERA, restoreType(context));
        }
    }

    // document result: the chosen content copied to a file
    public static void onPictureReturnedFromDocuments(Intent intent, Activity activity, Callbacks callbacks) {
        try {
            callbacks.onImagePicked(EasyImageFiles.pickedExistingPicture(activity, intent.getData()), ImageSource.DOCUMENTS, restoreType(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public enum ImageSource {
        CAMERA, GALLERY, DOCUMENTS
    }

    public interface Callbacks {
        void onCanceled(ImageSource source, int type);

        void onImagePicked(File file, ImageSource source, int type);
    }
}
