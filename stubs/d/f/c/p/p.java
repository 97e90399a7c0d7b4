// Stand-in for the image picker's helpers: start the gallery pick, the last picker type, camera and document results, Uri to path.
package d.f.c.p;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.net.URISyntaxException;

import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.EasyImageFiles;

public class p {
    private static final String TYPE_KEY = "image_picker_type";

    // opens the gallery for one image (request 7458) and remembers the caller's type
    public static void C(Activity activity, int type) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(TYPE_KEY, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 7458);
    }

    public static int F(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(TYPE_KEY, 0);
    }

    // camera result: the photo file the camera wrote
    public static void A(Context context, EasyImage.Callbacks callbacks) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (path != null && new File(path).exists()) {
            callbacks.onImagePicked(new File(path), EasyImage.ImageSource.CAMERA, F(context));
        } else {
            callbacks.onCanceled(EasyImage.ImageSource.CAMERA, F(context));
        }
    }

    // document result: the chosen content copied to a file
    public static void B(Intent intent, Activity activity, EasyImage.Callbacks callbacks) {
        try {
            callbacks.onImagePicked(EasyImageFiles.pickedExistingPicture(activity, intent.getData()), EasyImage.ImageSource.DOCUMENTS, F(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // a file Uri's path, or the file path the media store holds for a content Uri
    public static String o(Context context, Uri uri) throws URISyntaxException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        return null;
    }
}
