/*
 * Receives EasyImage results for TagEditor's cover picker. A picked image has its path stored on
 * the editor, the modified flag set and Glide load it into the cover view. A cancelled camera
 * capture has its leftover photo file deleted.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import app.imagepicker.PhotoPickerBase;
import com.beldarex.musiceditor.audioeditor.activity.TagEditor;
import com.bumptech.glide.Glide;
import pl.aprilapps.easyimage.EasyImage.ImageSource;

import java.io.File;
import java.util.List;

public class TagEditorPhotoPickerCallback extends PhotoPickerBase {
    public final TagEditor editor;

    public TagEditorPhotoPickerCallback(TagEditor editor) {
        this.editor = editor;
    }

    public void onCanceled(ImageSource photoSource, int type) {
        if (photoSource == ImageSource.CAMERA_IMAGE) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(editor.getApplicationContext());
            // Reads the last camera photo path from default shared preferences; null when none was
            // saved.
            String photoPath = settings.getString("pl.aprilapps.easyphotopicker.last_photo", null);
            File potentialPhoto = null;
            if (photoPath != null) {
                File photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    potentialPhoto = photoFile;
                }
            }
            // Deletes only a file that was found to exist; the result of delete is not checked.
            if (potentialPhoto != null) {
                potentialPhoto.delete();
            }
        }
    }

    public void onImagesPicked(List<File> imageFiles, ImageSource photoSource, int type) {
        // Only the first picked file is used; an empty list throws IndexOutOfBoundsException here.
        Log.e("TagEditor", "onImagesPicked: " + Uri.fromFile(imageFiles.get(0)));
        editor.imagePath = Uri.fromFile(imageFiles.get(0)).getPath();
        Log.d("IMAGEPATH", editor.imagePath);
        // Setting modified lets TagEditorClearImageListener clear this image later.
        editor.modified = true;
        Glide.with(editor).load(Uri.fromFile(imageFiles.get(0))).into(editor.coverImage);
    }

    public void onError(Exception e, ImageSource photoSource, int type) {
        e.printStackTrace();
    }
}
