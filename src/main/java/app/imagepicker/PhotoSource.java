package app.imagepicker;

/**
 * Where a picked image came from.
 */
public enum PhotoSource {
    GALLERY, DOCUMENTS, CAMERA_IMAGE, CAMERA_VIDEO
}
