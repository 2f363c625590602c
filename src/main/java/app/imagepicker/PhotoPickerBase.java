package app.imagepicker;

import pl.aprilapps.easyimage.EasyImage;

import java.io.File;
import java.util.List;

/**
 * Receives the image picker's answer: the handle* calls, and the picker helpers' callbacks, reach
 * the subclass's onImagesPicked, onError and onCanceled.
 */
public abstract class PhotoPickerBase implements EasyImage.Callbacks {

    /**
     * Subclasses must implement this. handleError and onImagePickerError both end here, so errors
     * from either path are reported the same way.
     */
    public abstract void onError(Exception e, EasyImage.ImageSource source, int type);

    public void handlePhotos(List<File> imageFiles, EasyImage.ImageSource source, int type) {
        onImagesPicked(imageFiles, source, type);
    }

    public void handleError(Exception e, EasyImage.ImageSource source, int type) {
        onError(e, source, type);
    }

    public void handleCanceled(EasyImage.ImageSource source, int type) {
        onCanceled(source, type);
    }

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        onError(e, source, type);
    }
}
