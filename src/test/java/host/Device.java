package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's part under Robolectric, shared by the tests and the start: storage that the user
 * allowed, a media store, media players that know each file's real length (measured with
 * ffprobe), files made with ffmpeg, and the main looper run until ffmpeg is done.
 */
public final class Device {
    /** One folder for external storage in every test, since the app keeps its paths in statics. */
    public static final File STORAGE = new File("target/sdcard").getAbsoluteFile();

    /**
     * Replaced on every setUp; the previous one is shut down first.
     */
    private static MediaStoreStandIn store;

    /**
     * Shared across tests. Keys include size and modification time, so a rewritten file is probed
     * again.
     */
    private static final Map<String, String> PROBED = new ConcurrentHashMap<>();

    private Device() {
    }

    /** A fresh, empty external storage, the storage permissions granted, and the media store. */
    public static Application setUp() {
        // Wipes what earlier tests left, since every test shares STORAGE.
        deleteTree(STORAGE);
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (store != null) {
            store.shutdown();
        }
        store = new MediaStoreStandIn();
        store.onCreate();
        ShadowContentResolver.registerProviderInternal("media", store);
        // Players report the file's ffprobe length, or 0 when it can't be read. The path is read
        // from DataSource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) durationMs(new File(path(source))), 0));
        return app;
    }

    /** Runs ffmpeg (quiet, overwriting) and fails on a non-zero exit. */
    public static void ffmpeg(String... args) {
        // -nostdin keeps ffmpeg off the test's input, and -y overwrites existing outputs.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        cmd.addAll(Arrays.asList(args));
        String out = run(cmd);
        if (out == null) {
            throw new AssertionError("ffmpeg failed: " + cmd);
        }
    }

    /** A sine tone of the given length at a path relative to external storage. */
    public static File tone(String relativePath, double seconds) {
        File f = new File(STORAGE, relativePath);
        f.getParentFile().mkdirs();
        // The length is concatenated as a double: 9 becomes "9.0" and 9.5 stays "9.5".
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, f.getPath());
        // Registered so the retriever finds a duration entry.
        register(f);
        return f;
    }

    /** A short video with sound at a path relative to external storage. */
    public static File video(String relativePath, double seconds) {
        File f = new File(STORAGE, relativePath);
        f.getParentFile().mkdirs();
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x120:rate=10:duration=" + seconds,
                "-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-shortest", f.getPath());
        register(f);
        return f;
    }

    /** Tells the media shadows the file's real length, as a device's decoder would. */
    public static void register(File f) {
        ShadowMediaMetadataRetriever.addMetadata(f.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(f)));
    }

    /** The mean volume in dB of the file between two times in seconds, by ffmpeg's volumedetect. */
    public static double meanVolume(File f, double from, double to) {
        // A failed run gives null, which String.valueOf turns into "null". That matches nothing,
        // so the error below is thrown.
        String out = run(Arrays.asList("ffmpeg", "-nostdin", "-ss", String.valueOf(from), "-t", String.valueOf(to - from),
                "-i", f.getPath(), "-af", "volumedetect", "-f", "null", "-"));
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (\\S+) dB").matcher(String.valueOf(out));
        if (!m.find()) {
            throw new AssertionError("no volume for " + f);
        }
        return Double.parseDouble(m.group(1));
    }

    /** The file's length in milliseconds (0 when ffprobe can't read it). */
    public static long durationMs(File f) {
        String d = probe(f, "format=duration");
        // Both an empty value and "N/A" give 0. Seconds are rounded to milliseconds: 9.4996 gives
        // 9500.
        return d.isEmpty() || d.equals("N/A") ? 0 : Math.round(Double.parseDouble(d) * 1000);
    }

    /** One ffprobe value, e.g. "format=duration", "stream=codec_name", "format_tags=title" ("" if none). */
    public static String probe(File f, String entries) {
        // the media store asks again at every query: a file that did not change is measured once
        return PROBED.computeIfAbsent(f.getAbsolutePath() + "|" + f.length() + "|" + f.lastModified() + "|" + entries, key -> {
            String out = run(Arrays.asList("ffprobe", "-v", "error", "-show_entries", entries,
                    "-of", "default=noprint_wrappers=1:nokey=1", f.getPath()));
            // A failed probe is cached as "" too, until the file changes.
            return out == null ? "" : out.trim();
        });
    }

    /** Runs the main looper until no ffmpeg command runs and nothing more is posted. */
    public static void waitForFfmpeg() {
        FFmpeg ffmpeg = FFmpeg.getInstance(RuntimeEnvironment.getApplication());
        // Gives up after 120 s of wall time.
        long end = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!ffmpeg.isFFmpegCommandRunning()) {
                sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                // Checked again after 100 ms and another idle, because a callback run by the idle
                // may start a further command.
                if (!ffmpeg.isFFmpegCommandRunning()) {
                    return;
                }
            }
            sleep(20);
        }
        throw new AssertionError("ffmpeg still running");
    }

    /** Starts the activity that the given one asked for, as Android would (null if none). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent without a component has no class to start.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // A class that is not an Activity throws ClassCastException.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, whether it is INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The visible view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a whole-text match counts.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String path(DataSource source) {
        try {
            // The path is kept in DataSource's private field, read by reflection.
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(source));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String run(List<String> cmd) {
        try {
            // Error output is merged in and read fully before waitFor, so ffprobe values and
            // ffmpeg logs come back on one stream. Null means a non-zero exit.
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return p.waitFor() == 0 ? out : null;
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    private static void deleteTree(File f) {
        // listFiles gives null for a plain file or a missing path. Children go first because a
        // directory that still has entries is not deleted.
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }
}
