/*
 * Lets the user edit the tags of one audio file and save a tagged copy, with an optional cover
 * image. onCreate reads the path from the launching intent, picks an extension from it, fills the
 * six text fields from AudioUtils.readMetadata and makes the output folder. Cover images go
 * through a storage permission check and a gallery pick started with code 4972. onActivityResult
 * then hands the chosen files, errors or cancels to TagEditorPhotoPickerCallback. Saving starts in
 * save, which shows a name dialog, and saveAudio runs FFmpeg with the arguments from
 * buildFFmpegCommand while a progress dialog is shown. Each listener and the photo callback is
 * constructed with this activity.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;
import app.model.SongMetadata;
import app.ui.listeners.TagEditorBinaryHandler;
import app.ui.listeners.TagEditorCancelListener;
import app.ui.listeners.TagEditorClearImageListener;
import app.ui.listeners.TagEditorFfmpegHandler;
import app.ui.listeners.TagEditorImageClickListener;
import app.ui.listeners.TagEditorOpenCreationListener;
import app.ui.listeners.TagEditorPhotoPickerCallback;
import app.ui.listeners.TagEditorConfirmListener;
import app.ui.listeners.TagEditorSelectListener;

import com.beldarex.musiceditor.audioeditor.R;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import pl.aprilapps.easyimage.EasyImage;
import pl.aprilapps.easyimage.EasyImage.ImageSource;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TagEditor extends AppCompatActivity implements EasyPermissions.PermissionCallbacks
{


    /**
     * The six tag fields: onCreate fills them from the file's metadata, and buildFFmpegCommand
     * reads them back, trimmed, as FFmpeg metadata values.
     */
    public EditText titleField;
    public EditText artistField;
    public EditText albumField;
    public EditText composerField;
    public EditText diskField;
    public EditText trackField;
    /**
     * Folder named by AudioUtils.TAG_EDITOR_DIR; onCreate creates it if absent, and
     * buildFFmpegCommand places the output file in it.
     */
    public File outputDir;
    public ImageView coverImage;
    public ImageView addImage;
    /**
     * Starts empty; saveAudio appends extension to whatever it holds when called, so the base name
     * must be set before saveAudio runs.
     */
    public String outputName = "";
    /**
     * Written into the _data column of the album art row by setAlbumArt.
     */
    public String imagePath = "";
    /**
     * One of .mp3, .aac, .m4a or .wav, chosen from filePath in onCreate.
     */
    public String extension;
    public long durationMs;
    public String filePath;
    public long albumId;
    public ImageView addSongButton;
    public ImageView songImage;
    public boolean modified = false;
    /**
     * Stays null after onCreate when AudioUtils.readMetadata returns null for the file.
     */
    public SongMetadata tagInfo;
    /**
     * The progress dialog that saveAudio shows while FFmpeg runs.
     */
    public ProgressDialogHelper ffmpegTask;
    public ImageView deleteImage;

    /**
     * Inserts one row into the media store's album art table, linking albumId to imagePath, so
     * both fields must be set first. A null insert result is only logged; nothing is thrown or
     * returned to the caller.
     */
    public static void setAlbumArt(TagEditor editor)
    {
        ContentResolver contentResolver = editor.getApplicationContext().getContentResolver();
        Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
        Log.d("INSERT", "" + editor.albumId);
        ContentValues values = new ContentValues();

        Log.d("ImagePath", editor.imagePath);


        values.put("album_id", editor.albumId);
        values.put("_data", editor.imagePath);
        if (contentResolver.insert(artworkUri, values) == null) {
            Log.d("Failed", "Failed");
        }

    }

    // Dispatches the results of the gallery, document and camera pickers to the photo callback.
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final TagEditorPhotoPickerCallback callback = new TagEditorPhotoPickerCallback(this);
        // Only request codes that share a bit with 876 go further; for example 4972 & 876 = 876,
        // which passes.
        if ((requestCode & 876) > 0) {
            // Clearing bit 0x8000 maps a code with that bit set to the same type; 4972 has it
            // clear, so type stays 4972.
            final int type = requestCode & 0xFFFF7FFF;
            if (type == 4972 || type == 9068 || type == 17260 || type == 2924) {
                // Any result code other than RESULT_OK is reported as a cancel.
                if (resultCode == RESULT_OK) {
                    // When type is 2924 and isPhoto(data) is false, the result goes to
                    // onPictureReturnedFromDocuments instead of the branches below.
                    if (type != 2924 || EasyImage.isPhoto(data)) {
                        // When type is 4972 and isPhoto(data) is false, the gallery result is read
                        // directly from the intent in the else branch.
                        if (type != 4972 || EasyImage.isPhoto(data)) {
                            if (type == 9068) {
                                EasyImage.onPictureReturnedFromCamera(this, callback);
                            } else if (type == 17260) {
                                // In the video branch the recorded file's path comes from default
                                // shared preferences, not from the result intent.
                                try {
                                    final SharedPreferences videoUriPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                                    final String videoUriKey = "pl.aprilapps.easyphotopicker.video_uri";
                                    File file = null;
                                    // If a video URI was stored, the write permission granted on
                                    // it is revoked first.
                                    final String videoUri = videoUriPreferences.getString(videoUriKey, null);
                                    if (!TextUtils.isEmpty(videoUri)) {
                                        EasyImage.revokeWritePermission(this, Uri.parse(videoUri));
                                    }
                                    final SharedPreferences lastVideoPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                                    final String lastVideoKey = "pl.aprilapps.easyphotopicker.last_video";
                                    final String lastVideoPath = lastVideoPreferences.getString(lastVideoKey, null);
                                    if (lastVideoPath != null) {
                                        file = new File(lastVideoPath);
                                    }
                                    final ArrayList<File> videoFiles = new ArrayList<>();
                                    // The list is filled before the null check, but it only
                                    // reaches handlePhotos when file is not null.
                                    videoFiles.add(file);
                                    if (file == null) {
                                        final Exception exception = new IllegalStateException("Unable to get the video returned from camera");
                                        callback.handleError(exception, ImageSource.CAMERA_VIDEO, EasyImage.restoreType(this));
                                    }
                                    else {
                                        // Copying runs only when this preference is set;
                                        // handlePhotos is still called at once with the same list.
                                        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                                            EasyImage.copyFilesInSeparateThread(this, Collections.singletonList(file));
                                        }
                                        callback.handlePhotos(videoFiles, ImageSource.CAMERA_VIDEO, EasyImage.restoreType(this));
                                    }
                                    // Both keys are removed after a success or a missing file, so
                                    // a later result cannot pick up the old video. If an exception
                                    // is thrown before this line, they stay in place.
                                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove(lastVideoKey).remove(videoUriKey).apply();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    callback.handleError(ex, ImageSource.CAMERA_VIDEO, EasyImage.restoreType(this));
                                }
                            }
                            else if (EasyImage.isPhoto(data)) {
                                EasyImage.onPictureReturnedFromCamera(this, callback);
                            }
                        }
                        else {
                            try {
                                // Without ClipData the single URI from getData is used; otherwise
                                // each ClipData item gives one file. Each URI is converted by
                                // pickedExistingPicture.
                                final ClipData clipData = data.getClipData();
                                final ArrayList<File> imagesFiles = new ArrayList<>();
                                if (clipData == null) {
                                    imagesFiles.add(EasyImage.pickedExistingPicture(this, data.getData()));
                                }
                                else {
                                    for (int i = 0; i < clipData.getItemCount(); ++i) {
                                        imagesFiles.add(EasyImage.pickedExistingPicture(this, clipData.getItemAt(i).getUri()));
                                    }
                                }
                                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                    EasyImage.copyFilesInSeparateThread(this, imagesFiles);
                                }
                                callback.handlePhotos(imagesFiles, ImageSource.GALLERY, EasyImage.restoreType(this));
                            }
                            catch (Exception e) {
                                // Any exception while reading or converting the picked items is
                                // reported with the GALLERY source.
                                e.printStackTrace();
                                callback.handleError(e, ImageSource.GALLERY, EasyImage.restoreType(this));
                            }
                        }
                    }
                    else {
                        EasyImage.onPictureReturnedFromDocuments(data, this, callback);
                    }
                }
                else {
                    // Cancel source: 2924 reports DOCUMENTS and 4972 reports GALLERY; both 9068
                    // and 17260 report CAMERA_IMAGE.
                    ImageSource photoSource;
                    if (type == 2924) {
                        photoSource = ImageSource.DOCUMENTS;
                    }
                    else if (type == 4972) {
                        photoSource = ImageSource.GALLERY;
                    }
                    else {
                        photoSource = ImageSource.CAMERA_IMAGE;
                    }
                    callback.handleCanceled(photoSource, EasyImage.restoreType(this));
                }
            }
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_editor);

        titleField = findViewById(R.id.title);
        artistField = findViewById(R.id.artist);
        albumField = findViewById(R.id.album);
        composerField = findViewById(R.id.composer);
        diskField = findViewById(R.id.disk);
        trackField = findViewById(R.id.track);
        coverImage = findViewById(R.id.imageView);
        addImage = findViewById(R.id.add_image);
        deleteImage = findViewById(R.id.delete);
        addSongButton = findViewById(R.id.addsong);
        songImage = findViewById(R.id.song);
        modified = false;
        addImage.setOnClickListener(new TagEditorImageClickListener(this));

        deleteImage.setOnClickListener(new TagEditorClearImageListener(this));

        songImage.setOnClickListener(new TagEditorOpenCreationListener(this));


        addSongButton.setOnClickListener(new TagEditorSelectListener(this));

        this.tagInfo = new SongMetadata();
        if (getIntent() != null) {
            this.filePath = getIntent().getStringExtra("FILE_PATH_NAME");
            this.durationMs = AudioUtils.getDurationMillis(this.filePath);
            // The extension comes from a substring match, tried in the order mp3, aac, m4a, wav,
            // in all-lower or all-upper case only. For example, a path ending in Song.Wav matches
            // none and falls back to .mp3, and a path containing both .mp3 and .wav gets .mp3.
            if (this.filePath.contains(".mp3") || this.filePath.contains(".MP3")) {
                this.extension = ".mp3";
            } else if (this.filePath.contains(".aac") || this.filePath.contains(".AAC")) {
                this.extension = ".aac";
            } else if (this.filePath.contains(".m4a") || this.filePath.contains(".M4A")) {
                this.extension = ".m4a";
            } else if (this.filePath.contains(".wav") || this.filePath.contains(".WAV")) {
                this.extension = ".wav";
            } else {
                this.extension = ".mp3";
            }
            // This replaces the empty SongMetadata created above. If it returns null, the fields are
            // left blank.
            this.tagInfo = AudioUtils.readMetadata(this.filePath);
            if (this.tagInfo != null) {
                this.titleField.setText(this.tagInfo.title);
                this.artistField.setText(this.tagInfo.artist);
                this.albumField.setText(this.tagInfo.album);
                this.composerField.setText(this.tagInfo.composer);
                this.diskField.setText(this.tagInfo.discNo);
                this.trackField.setText(this.tagInfo.track);
            }
        }

        // mkdir makes only the last folder in the path, and its result is not checked.
        this.outputDir = new File(AudioUtils.TAG_EDITOR_DIR);
        if (!this.outputDir.exists()) {
            this.outputDir.mkdir();
        }
    }

    /**
     * Stores AudioUtils.REQUEST_CODE_STORAGE under the picker's type key with commit, which writes
     * synchronously before the picker opens. It then starts a single-image gallery pick with code
     * 4972, the gallery case in onActivityResult.
     */
    public final void pickImage() {
        Intent galleryIntent = null;
        int type =         AudioUtils.REQUEST_CODE_STORAGE;

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        defaultSharedPreferences.edit().putInt("pl.aprilapps.easyphotopicker.type", type).commit();

        galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,false);
        startActivityForResult(galleryIntent, 4972);

    }

    /**
     * Shows the name dialog on a transparent window, so only the inflated layout is drawn. It then
     * pre-fills the name field with AudioUtils.getUniqueFileName for the tag editor folder, the
     * source path and the extension. The OK and cancel listeners are given the dialog, and the OK
     * listener also gets the name field.
     */
    public void save(View view) {
        TextView cancel, ok;
        final EditText nameInput;

        LayoutInflater inflater = LayoutInflater.from(TagEditor.this);
        View subView = inflater.inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        cancel = (TextView) subView.findViewById(R.id.cancle);
        ok = subView.findViewById(R.id.ok);
        nameInput = subView.findViewById(R.id.title);


        AlertDialog.Builder builder = new AlertDialog.Builder(TagEditor.this);
        builder.setView(subView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));


        // Display the AlertDialog on the screen.
        dialog.show();


        String uniqueFileName = AudioUtils.getUniqueFileName(AudioUtils.TAG_EDITOR_DIR, this.filePath, this.extension);
        nameInput.setText(uniqueFileName);
        ok.setOnClickListener(new TagEditorConfirmListener(this, nameInput, dialog));
        cancel.setOnClickListener(new TagEditorCancelListener(this, dialog));

    }

    /**
     * Opens the picker at once if the storage permissions are held; otherwise it asks with code
     * 179. That code must equal the annotation value for EasyPermissions to run this method again
     * after a grant.
     */
    @AfterPermissionGranted(179)
    public void methodRequiresStoragePermission() {
        if (EasyPermissions.hasPermissions(this, AudioUtils.STORAGE_PERMISSIONS)) {
            pickImage();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 179, AudioUtils.STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers onPermissionsGranted, onPermissionsDenied
        // and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The picker is opened by methodRequiresStoragePermission, run for code 179 once granted.
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


    public void backpress(View view) {

        // Runs the default back handling from a click handler that takes a View.
        super.onBackPressed();

    }

    /**
     * Loads the FFmpeg binary, with TagEditorBinaryHandler receiving the outcome. On an
     * unsupported device the exception is ignored and the caller carries on.
     */
    public void loadFFmpegBinary() {
        try {
            FFmpeg.getInstance(this).loadBinary(new TagEditorBinaryHandler(this));
        } catch (FFmpegNotSupportedException unused) {
        }
    }
    /**
     * Appends the extension to outputName, loads the binary and shows ffmpegTask. It then runs the
     * arguments from buildFFmpegCommand, with TagEditorFfmpegHandler receiving progress and
     * results. If a command is already running, it is killed and a toast is shown before the new
     * one starts.
     */
    public final void saveAudio() {

        this.outputName += this.extension;
        loadFFmpegBinary();
        this.ffmpegTask = new ProgressDialogHelper(this);
        this.ffmpegTask.show();
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();

            }
            ffmpeg.execute(buildFFmpegCommand(), new TagEditorFfmpegHandler(this));

        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();

        }
    }

    /**
     * Builds FFmpeg arguments that copy the streams unchanged (-c copy) and set six tags from the
     * trimmed fields. The last argument is the output path from AudioUtils.prepareFile for
     * outputDir and outputName. For example, a title field of "  Intro " gives "title=Intro", and
     * an empty disc field still gives "disc=" with no value.
     */
    public String[] buildFFmpegCommand() {
        String titleTag = ("title=" + this.titleField.getText().toString().trim()) +
                "";
        String artist = this.artistField.getText().toString().trim();
        String albumTag = "album=" + this.albumField.getText().toString().trim();
        String composerTag = "composer=" + this.composerField.getText().toString().trim();
        String discTag = "disc=" + this.diskField.getText().toString().trim();
        String trackTag = "track=" + this.trackField.getText().toString().trim();
        String[] command = new String[]{
                "-i",
                this.filePath,
                "-c",
                "copy",
                "-metadata",
                titleTag,
                "-metadata",
                ("artist=" + artist
                ),
                "-metadata",
                albumTag,
                "-metadata",
                composerTag,
                "-metadata",
                discTag,
                "-metadata",
                trackTag,
                String.valueOf(AudioUtils.prepareFile(this.outputDir + "", this.outputName))};
        Log.d("String", "" + Arrays.asList(command));
        return command;

    }


}
