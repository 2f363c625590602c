/*
 * Shared static helpers and constants for the audio editor: the output folder layout on external
 * storage, the feature list for a saved-files screen, tag and duration reading, size and time
 * formatting, collision-free output names and media scanning. Output folders are made by
 * createDirectories, counted by getFeatures, filled through prepareFile or ensureFile, and each
 * result is announced to the media store by scanMediaFile, which getAudioTitle later queries. The
 * static fields currentFeature and currentDir are mutable shared state, overwritten by getFeatures
 * and createDirectories respectively. The class keeps no other state, so the helpers can be called
 * in any order.
 */
package app.editor;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import app.model.FolderItem;
import app.model.SongMetadata;

import com.beldarex.musiceditor.audioeditor.R;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Static members only; the public no-argument constructor holds no state.
 */
public class AudioUtils {

    /**
     * The write and read external-storage permissions, grouped so both can be asked for in one
     * request.
     */
    public static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Intent extra keys; the string values are what travels between screens, so a sender and a
     * receiver must use the same constant.
     */
    public static String EXTRA_MIX_AUDIO = "IS_MIX_AUDOIO";
    public static String EXTRA_AUDIO_CONVERTER = "IS_AUDIO_CONVETER";
    public static String EXTRA_TAG_EDITOR = "IS_TAG_EDITOR";
    public static String EXTRA_MUTE = "IS_MUTE";
    public static String EXTRA_REMOVE = "IS_REMOVE";
    public static String EXTRA_REMOVE_OR_MUTE = "iS_REMOVE_OR_MUTE";
    public static String EXTRA_REMOVE_PART = "IS_REMOVE_PART";
    public static String EXTRA_MUTE_PART = "IS_MUTE_PART";
    public static String EXTRA_IS_APPEND_SONG = "IsAppendSong";
    public static String FEATURE_SPEED_EDITOR = "SpeedEditor";

    public static String FEATURE_COMPRESS_AUDIO = "CompressAudio";
    public static String FEATURE_REVERSE_AUDIO = "ReverseAudio";
    public static String FEATURE_SPLIT_AUDIO = "SplitAudio";
    /**
     * Request codes that tell results apart in activity result and permission callbacks, so each
     * value should stay distinct from the others.
     */
    public static int REQUEST_CODE_STORAGE = 596;
    public static int REQUEST_CODE_PICK = 1001;
    public static int REQUEST_CODE_EDIT = 2001;

    public static String FEATURE_VIDEO_CONVERTER = "IS_VIDEO_CONVERTER";
    public static String FEATURE_VOLUME_BOOSTER = "IS_VOLUME_BOOSTER";
    /**
     * The pattern starts with a space, so every formatted date also starts with one.
     */
    public static String DATE_FORMAT_PATTERN = " dd/MM/yyyy HH:mm";
    /**
     * A single formatter shared by every caller; it is built once from DATE_FORMAT_PATTERN when
     * the class loads.
     */
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_PATTERN);
    /**
     * Overwritten on each step of getFeatures and left pointing at the last item built.
     */
    public static FolderItem currentFeature;
    public static String EXTRA_TRIM_AUDIO = "TRIM_AUDIO";
    public static String EXTRA_PASS_VALUE = "PassValue";
    public static String EXTRA_PASS_MODEL_VALUES = "PASS_MODEL_VALUES";

    /**
     * Display titles that also serve as the folder names in the *_DIR paths below, so renaming one
     * moves where that feature's output is written and counted.
     */
    public static String TITLE_TRIM_AUDIO = "Trim Audio";
    public static String TITLE_MERGE_AUDIO = "Merge Audio";
    public static String TITLE_AUDIO_CONVERTER = "Audio Converter";
    public static String TITLE_VIDEO_TO_AUDIO = "Video to Audio Converter";
    public static String TITLE_MIX_AUDIO = "Mix Audio";
    public static String TITLE_COMPRESS_AUDIO = "Compress Audio";
    public static String TITLE_TAG_EDITOR = "Tag Editor";
    public static String TITLE_SPLIT_AUDIO = "Split Audio";
    public static String TITLE_REVERSE_AUDIO = "Reverse Audio";
    public static String TITLE_SPEED_EDITOR = "Speed Editor";
    public static String TITLE_REMOVE_PART = "Remove Part";
    public static String TITLE_MUTE_PART = "Mute Part";
    public static String TITLE_VOLUME_BOOSTER = "Volume Booster";
    /**
     * Labels for selection lists; each one is a number followed by its unit.
     */
    public static String[] BITRATE_OPTIONS = {"32 kbps", "96 kbps", "128 kbps", "192 kbps", "256 kbps", "320 kbps"};
    public static String[] SAMPLE_RATE_OPTIONS = {"8000 Hz", "11025 Hz", "22050 Hz", "32000 Hz", "44100 Hz", "48000 Hz"};

    /**
     * Each folder path is "<external storage root>/Music Editor/<title>", worked out once when the
     * class loads.
     */
    public static String TRIM_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_TRIM_AUDIO;
    public static String MERGE_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_MERGE_AUDIO;
    public static String CONVERTER_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_AUDIO_CONVERTER;
    public static String VIDEO_TO_AUDIO_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_VIDEO_TO_AUDIO;
    public static String MIX_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_MIX_AUDIO;
    public static String COMPRESS_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_COMPRESS_AUDIO;
    public static String TAG_EDITOR_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_TAG_EDITOR;
    public static String SPLIT_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_SPLIT_AUDIO;
    public static String REVERSE_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_REVERSE_AUDIO;
    public static String SPEED_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_SPEED_EDITOR;
    public static String REMOVE_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_REMOVE_PART;
    public static String MUTE_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_MUTE_PART;
    public static String VOLUME_DIR = Environment.getExternalStorageDirectory() + "/Music Editor/" + TITLE_VOLUME_BOOSTER;
    /**
     * Overwritten by createDirectories and left on the last folder it checks.
     */
    public static File currentDir;


    /**
     * The URL prefix that addresses files bundled in the app's assets folder.
     */
    public static String ASSET_BASE_URL = "file:///android_asset/";

    public AudioUtils() {
    }

    /**
     * Builds thirteen entries, one per output folder, each with a label, the folder path, an icon,
     * the feature title and the number of entries the folder holds. Counts come from listFiles on
     * each folder, which needs the folder to exist, so createDirectories is called before this.
     * The list is rebuilt on every call, so the counts are current only as of that call.
     */
    public static ArrayList<FolderItem> getFeatures(Context context) {
        ArrayList<FolderItem> folderItemArrayList = new ArrayList<>();
        currentFeature = new FolderItem();
        currentFeature.name = "Trimmed";
        currentFeature.setPath(TRIM_DIR);
        // The count includes subfolders as well as files.
        currentFeature.fileCount = new File(TRIM_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.trimmed);
        currentFeature.title = TITLE_TRIM_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Merged";
        currentFeature.setPath(MERGE_DIR);
        currentFeature.fileCount = new File(MERGE_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.merged);
        currentFeature.title = TITLE_MERGE_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Converted";
        currentFeature.setPath(CONVERTER_DIR);
        currentFeature.fileCount = new File(CONVERTER_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.converted);
        currentFeature.title = TITLE_AUDIO_CONVERTER;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Video to Audio";
        currentFeature.setPath(VIDEO_TO_AUDIO_DIR);
        currentFeature.fileCount = new File(VIDEO_TO_AUDIO_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.video_to_audiod);
        currentFeature.title = TITLE_VIDEO_TO_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Mixed";
        currentFeature.setPath(MIX_DIR);
        currentFeature.fileCount = new File(MIX_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.mixed);
        currentFeature.title = TITLE_MIX_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Compressed";
        currentFeature.setPath(COMPRESS_DIR);
        currentFeature.fileCount = new File(COMPRESS_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.compressed);
        currentFeature.title = TITLE_COMPRESS_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Tag Editor";
        currentFeature.setPath(TAG_EDITOR_DIR);
        currentFeature.fileCount = new File(TAG_EDITOR_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.taged);
        currentFeature.title = TITLE_TAG_EDITOR;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Split";
        currentFeature.setPath(SPLIT_DIR);
        currentFeature.fileCount = new File(SPLIT_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.split);
        currentFeature.title = TITLE_SPLIT_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Reversed";
        currentFeature.setPath(REVERSE_DIR);
        currentFeature.fileCount = new File(REVERSE_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.reversed);
        currentFeature.title = TITLE_REVERSE_AUDIO;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Speed Editor";
        currentFeature.setPath(SPEED_DIR);
        currentFeature.fileCount = new File(SPEED_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.speeded);
        currentFeature.title = TITLE_SPEED_EDITOR;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Remove Part";
        currentFeature.setPath(REMOVE_DIR);
        currentFeature.fileCount = new File(REMOVE_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.removed);
        currentFeature.title = TITLE_REMOVE_PART;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Mute Part";
        currentFeature.setPath(MUTE_DIR);
        currentFeature.fileCount = new File(MUTE_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.muted);
        currentFeature.title = TITLE_MUTE_PART;
        folderItemArrayList.add(currentFeature);

        currentFeature = new FolderItem();
        currentFeature.name = "Volume Booster";
        currentFeature.setPath(VOLUME_DIR);
        currentFeature.fileCount = new File(VOLUME_DIR).listFiles().length;
        currentFeature.icon = context.getResources().getDrawable(R.drawable.volume_boosted);
        currentFeature.title = TITLE_VOLUME_BOOSTER;
        folderItemArrayList.add(currentFeature);
        return folderItemArrayList;
    }

    /**
     * Reads title, composer, artist, album, disc number and track from the file's tag. It returns
     * null if reading fails for any reason, so callers must check for null before using the
     * result.
     */
    public static SongMetadata readMetadata(String path) {
        SongMetadata songMetadata=new SongMetadata();
        try {
            File f = new File(path);
            // the shared reader is created on first use
            AudioFile audioFile = AudioFileIO.getDefaultAudioFileIO().readFile(f);
            Tag tag = audioFile.getTag();
            // A file with no tag gets an empty default tag, so the field reads below still have
            // something to query.
            if (tag == null) {
                tag = audioFile.createDefaultTag();
                // This changes only the AudioFile object in memory; nothing is committed, so the
                // file on disk stays as it was.
                audioFile.setTag(tag);
            }
            songMetadata.title = tag.getFirst(FieldKey.TITLE);
            songMetadata.composer = tag.getFirst(FieldKey.COMPOSER);
            songMetadata.artist = tag.getFirst(FieldKey.ARTIST);
            songMetadata.album = tag.getFirst(FieldKey.ALBUM);
            songMetadata.discNo = tag.getFirst(FieldKey.DISC_NO);
            songMetadata.track = tag.getFirst(FieldKey.TRACK);

            return songMetadata;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds up the byte lengths of all files under a folder, recursing into subfolders. A plain
     * file returns its own length, and a path that is neither a file nor a folder returns 0.
     */
    public static long folderSize(File folder) {
        long length = 0;
        if (folder.isDirectory()) {
            for (File file : folder.listFiles()) {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        } else if (folder.isFile())
            length += folder.length();
        return length;
    }

    /**
     * Picks the largest power of 1024 not above the size and prints the scaled value with at most
     * one decimal. For 1536, log10(1536)/log10(1024) ≈ 1.06, which truncates to 1, and 1536/1024
     * gives "1.5 KB". For 500 the group is 0, giving "500 B". Zero or negative sizes return "0"
     * with no unit.
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns the length in milliseconds read by MediaMetadataRetriever, or 0 when the path cannot
     * be read or reports no duration.
     */
    public static long getDurationMillis(String path) {
        long duration = 0;
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(path);
            // A file with no duration key makes parseLong throw NumberFormatException, an
            // IllegalArgumentException that the catch takes, so the duration stays 0. release() runs on every path.
            duration = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try { metadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        }
        return duration;
    }

    /**
     * Makes the parent folders if needed and deletes any existing file with the same name, so the
     * caller writes into a fresh path. The File is returned without being created.
     */
    public static File prepareFile(String path, String name) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder.getPath() + File.separator + name);
        if (file.exists())
            file.delete();
        return file;
    }

    /**
     * Like prepareFile, but an existing file is kept, so the caller may open or overwrite it.
     */
    public static File ensureFile(String path, String name) {
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder.getPath() + File.separator + name);
    }

    /**
     * Prints minutes and the leftover seconds. For 125000 ms that is 2 minutes and 125 − 120 = 5
     * seconds, giving "02:05". Minutes do not wrap at an hour: 3700000 ms gives "61:40".
     */
    public static String formatDuration(long millis) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Adds an hour field only when there is at least one hour. For 3725000 ms the hours are 1, the
     * minutes 62 % 60 = 2 and the seconds 3725 % 60 = 5, giving "01:02:05". For 125000 ms the
     * result is "02:05".
     */
    public static String formatElapsedTime(final long millis) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millis);
        int minutes = (int) (TimeUnit.MILLISECONDS.toMinutes(millis) % 60);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) % 60);
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String formatDate(long date, DateFormat dateFormat) {
        return dateFormat.format(new Date(date));
    }

    /**
     * Gets the length from a MediaPlayer built on the path and formats it the same way as
     * formatDuration. If the player cannot be created, the duration stays 0 and the result is
     * "00:00". The player is released as soon as its length has been read.
     */
    public static String formatMediaDuration(Context context, String path) {
        int duration = 0;
        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(path));
        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );

    }

    /**
     * Looks up the media store's title for the row whose DATA column equals the path. It returns
     * "" when nothing matches or the lookup fails. A file is present there only after the media
     * scanner has indexed it, for example after scanMediaFile.
     */
    public static String getAudioTitle(String path, Context context) {
        String title = "";
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.Audio.Media.DATA + " = ?";
            File f = new File(path);
            String[] selectionArgs = {f.getPath()};
            String sortOrder = "";
            cursor = contentResolver.query(songUri,
                    new String[]{MediaStore.Audio.Media.TITLE},
                    selection,
                    selectionArgs,
                    sortOrder);
            // If several rows match, the loop keeps overwriting the title, so the last row's title
            // is returned.
            while (cursor.moveToNext()) {
                try {
                    title = cursor.getString(0);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return title;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return title;
        }
        cursor.close();
        return title;
    }

    /**
     * Returns a base name with no extension that does not collide in the folder at path. The
     * extension is appended exactly as given, so it must include its own dot. For name
     * "/x/song.mp3" and ".wav", it tries song.wav, then song1.wav, song2.wav and so on, and
     * returns for example "song1".
     */
    public static String getUniqueFileName(String path, String name, String extension) {
        String fileName = "";
        String uniqueName = "";
        try {
            File f = new File(name);
            // lastIndexOf gives -1 when the name has no dot, and substring then throws, which
            // sends control to the catch block.
            fileName = f.getName().substring(0, f.getName().lastIndexOf(".")) + extension;
            uniqueName = f.getName().substring(0, f.getName().lastIndexOf("."));
            Log.d("PATH", fileName);
            File mediaFile = new File(path, fileName);
            int i = 0;
            while (mediaFile.exists()) {
                uniqueName = f.getName().substring(0, f.getName().lastIndexOf(".")) + ++i;
                fileName = uniqueName + extension;
                mediaFile = new File(path, fileName);
            }
        } catch (Exception e) {
            // The no-dot case uses the whole file name as the base and numbers it the same way:
            // tape.wav, tape1.wav and so on.
            File f1 = new File(name);
            uniqueName = f1.getName();
            e.printStackTrace();
            Log.d("PATH", fileName);
            File mediaFile = new File(path, uniqueName + extension);
            int i = 0;
            while (mediaFile.exists()) {
                File f2 = new File(name);
                uniqueName = f2.getName() + ++i;
                mediaFile = new File(path, uniqueName + extension);
            }
        }
        return uniqueName;
    }

    /**
     * Returns a base name that does not collide in the folder at path, putting a space before the
     * counter. For "Track" and ".mp3", it tries Track.mp3, Track 1.mp3, Track 2.mp3 and so on.
     * Unlike getUniqueFileName, the name is used as given, with nothing cut off.
     */
    public static String getUniqueName(String path, String name, String extension) {
        String fileName = "";
        String uniqueName = "";
        try {
            fileName = name + extension;
            uniqueName = name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("PATH", fileName);
        File mediaFile = new File(path, fileName);
        int i = 0;
        while (mediaFile.exists()) {
            uniqueName = name + " " + ++i;
            fileName = uniqueName + extension;
            mediaFile = new File(path, fileName);
        }
        return uniqueName;
    }

    /**
     * Broadcasts a media-scan request for the file's URI so the media store can index a newly
     * written file. That index is what getAudioTitle queries.
     */
    public static void scanMediaFile(String path, Context context) {
        File file = new File(path);
        try {
            Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            Log.i("refreshGallery", "refreshGallery: " + contentUri);
            scanFileIntent.setData(contentUri);
            context.sendBroadcast(scanFileIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the base name for one half of a split from the output file's name, without its
     * extension. For "/a/out.mp3" this gives "out_part_1" when isFirst is true and "out_part_2"
     * otherwise. A name with no dot falls into the outer catch and is returned whole, with no part
     * suffix.
     */
    public static String partFileName(boolean isFirst, String outputPath) {
        String fileName = "";
        try {
            File f = new File(outputPath);
            fileName = f.getName().substring(0, f.getName().lastIndexOf("."));
            try {
                if (isFirst) {
                    fileName += "_part_1";
                } else {
                    fileName += "_part_2";
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            File f = new File(outputPath);
            fileName = f.getName();
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Creates the "Music Editor" root first and then each feature folder inside it. mkdir makes
     * only the last level of a path, so the root has to exist before its children. Folders that
     * already exist are left as they are.
     */
    public static void createDirectories(){
        currentDir = new File(Environment.getExternalStorageDirectory() + "/Music Editor");
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(TRIM_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(MERGE_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(CONVERTER_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(VIDEO_TO_AUDIO_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(MIX_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(COMPRESS_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(TAG_EDITOR_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(SPLIT_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(REVERSE_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(SPEED_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(REMOVE_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(MUTE_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
        currentDir = new File(VOLUME_DIR);
        if (!currentDir.exists()) {
            currentDir.mkdir();
        }
    }
}
