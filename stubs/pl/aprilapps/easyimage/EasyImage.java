package pl.aprilapps.easyimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for EasyImage (pl.aprilapps:easyimage), the image picker whose result handling
 * TagEditor carries inline: the steps that handling calls, which turn a picker's answer into files
 * in the app's cache and hand them to a Callbacks.
 */
public final class EasyImage {
    private static final String KEY_TYPE = "pl.aprilapps.easyphotopicker.type";
    private static final String KEY_LAST_PHOTO = "pl.aprilapps.easyphotopicker.last_photo";
    private static final String KEY_COPY_TAKEN_PHOTOS = "pl.aprilapps.easyimage.copy_taken_photos";
    private static final String KEY_COPY_PICKED_IMAGES = "pl.aprilapps.easyimage.copy_picked_images";

    /** Where the picked images came from. */
    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO
    }

    /** Receives the picked files, or the reason there are none; type is the stored picker type. */
    public interface Callbacks {

        void onImagesPicked(List<File> imageFiles, ImageSource source, int type);

        void onImagePickerError(Exception e, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    private EasyImage() {
    }

    /**
     * True when a picker's answer holds no content Uri, which is how a camera answers: the photo is
     * in the file it was given beforehand.
     */
    public static boolean isPhoto(Intent data) {
        return data == null || (data.getData() == null && data.getClipData() == null);
    }

    /** Hands over the photo that the camera wrote into the file stored under last_photo. */
    public static void onPictureReturnedFromCamera(Activity activity, Callbacks callbacks) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String path = preferences.getString(KEY_LAST_PHOTO, null);
        File photo = path == null ? null : new File(path);
        if (photo == null || !photo.exists()) {
            callbacks.onImagePickerError(new IllegalStateException("Unable to get the picture returned from camera"),
                    ImageSource.CAMERA_IMAGE, restoreType(activity));
        } else {
            if (preferences.getBoolean(KEY_COPY_TAKEN_PHOTOS, false)) {
                copyFilesInSeparateThread(activity, Collections.singletonList(photo));
            }
            callbacks.onImagesPicked(Collections.singletonList(photo), ImageSource.CAMERA_IMAGE, restoreType(activity));
        }
        preferences.edit().remove(KEY_LAST_PHOTO).apply();
    }

    /** Copies the document that a document picker returned into the cache and hands it over. */
    public static void onPictureReturnedFromDocuments(Intent data, Activity activity, Callbacks callbacks) {
        try {
            File file = pickedExistingPicture(activity, data.getData());
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_COPY_PICKED_IMAGES, false)) {
                copyFilesInSeparateThread(activity, Collections.singletonList(file));
            }
            callbacks.onImagesPicked(Collections.singletonList(file), ImageSource.DOCUMENTS, restoreType(activity));
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.DOCUMENTS, restoreType(activity));
        }
    }

    /** Copies the content behind a picked Uri into a new file in the app's cache. */
    public static File pickedExistingPicture(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        File file = new File(dir, UUID.randomUUID() + "." + (extension == null ? "jpg" : extension));
        copy(in, file);
        return file;
    }

    /**
     * Copies the files, in the background, into a folder named after the app in the public
     * Pictures folder, so that they stay after the cache is cleared.
     */
    public static void copyFilesInSeparateThread(final Context context, final List<File> files) {
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        new Thread(new Runnable() {
            @Override
            public void run() {
                dir.mkdirs();
                for (File file : files) {
                    try {
                        copy(new FileInputStream(file), new File(dir, file.getName()));
                    } catch (IOException e) {
                        Log.e("EasyImage", "Cannot copy " + file, e);
                    }
                }
            }
        }).start();
    }

    /** Takes back the access to a Uri that was granted to the camera app. */
    public static void revokeWritePermission(Context context, Uri uri) {
        context.revokeUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** The picker type stored when the picker was opened, 0 when none was stored. */
    public static int restoreType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_TYPE, 0);
    }

    private static void copy(InputStream in, File target) throws IOException {
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
