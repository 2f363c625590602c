package app.imagepicker;

import pl.aprilapps.easyimage.EasyImage;

import java.io.File;
import java.util.List;

/**
 * Receives the image picker's answer: the handle* calls, and the picker helpers' callbacks, reach
 * the subclass's onImagesPicked, onError and onCanceled.
 */
public abstract class PhotoPickerBase implements EasyImage.Callbacks {

    public abstract void onImagesPicked(List<File> imageFiles, PhotoSource photoSource, int type);

    public abstract void onError(Exception e, PhotoSource photoSource, int type);

    public abstract void onCanceled(PhotoSource photoSource, int type);

    public void handlePhotos(List<File> imageFiles, PhotoSource photoSource, int type) {
        onImagesPicked(imageFiles, photoSource, type);
    }

    public void handleError(Exception e, PhotoSource photoSource, int type) {
        onError(e, photoSource, type);
    }

    public void handleCanceled(PhotoSource photoSource, int type) {
        onCanceled(photoSource, type);
    }

    @Override
    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
        handlePhotos(imageFiles, PhotoSource.valueOf(source.name()), type);
    }

    @Override
    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
        handleError(e, PhotoSource.valueOf(source.name()), type);
    }

    @Override
    public void onCanceled(EasyImage.ImageSource source, int type) {
        handleCanceled(PhotoSource.valueOf(source.name()), type);
    }
}
