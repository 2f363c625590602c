/*
 * Drives the Audio Converter, Video to Audio and Compress Audio screens end to end under
 * Robolectric. open walks from the main menu through the picker's row to the editor activity. save
 * fills the name dialog, waits for ffmpeg and returns the expected output path. Each test then
 * probes the written file's codecs, duration, bit rate, sample rate or channels, or checks where
 * the icons lead and what a failed run shows.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import app.editor.AudioUtils;
import app.model.AudioItem;
import com.beldarex.musiceditor.audioeditor.R;
import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Audio Converter, Video to Audio and Compress Audio, each opened from the main menu and the picker. */
@RunWith(RobolectricTestRunner.class)
public class ConvertCompressTest {

    /**
     * Each test starts from a fresh device environment and with the output folders the editors
     * write into.
     */
    @Before
    public void setUp() {
        Device.setUp();
        AudioUtils.createDirectories();
    }

    /**
     * Idling the main looper lets the work the click posted, such as starting an activity or
     * showing a dialog, run before the caller asserts.
     */
    static void click(Activity activity, String text) {
        Device.find(activity.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Main menu -> feature button -> the Gallery tab's row named row: the editor screen it opens. */
    static Activity open(String feature, String row) {
        Activity main = Robolectric.buildActivity(New_MainActivity.class).setup().get();
        click(main, feature);
        Activity select = Device.next(main);
        View view = null;
        // The picker fills its list asynchronously, so the looper is advanced 100 ms at a time
        // until a view with the row text appears, for up to 20 seconds of wall time. If it never
        // appears, view stays null and the parent walk below throws.
        for (long end = System.currentTimeMillis() + 20_000; view == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            view = Device.find(select.getWindow().getDecorView(), row);
        }
        // The matching text sits inside a row, so the walk climbs until it reaches the
        // RecyclerView's direct child, the row that handles the click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        return Device.next(select);
    }

    /** Save, then OK in the name dialog: the output, once ffmpeg is done. */
    static File save(Activity editor, String dir, String ext) {
        click(editor, "Save");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog's title field holds the suggested output name. It is read before OK so the
        // expected file path can be built from it.
        String name = ((TextView) dialog.findViewById(R.id.title)).getText().toString();
        dialog.findViewById(R.id.ok).performClick();
        Device.waitForFfmpeg();
        // Returns the path without checking that the file exists. The failure test relies on this,
        // since nothing is written there.
        return new File(dir, name + ext);
    }

    private static String probeStreams(File f) {
        // Probe entries come one per line. Joining them with spaces makes one stream read as
        // codec, type and container, e.g. aac audio aac.
        return Device.probe(f, "stream=codec_name,codec_type:format=format_name").replace('\n', ' ');
    }

    @Test
    public void audioConverterWritesEachFormatAndPreviews() {
        Device.tone("Music/song.mp3", 3);
        AudioConverter converter = (AudioConverter) open("Audio Converter", "song");
        View screen = converter.getWindow().getDecorView();
        assertEquals("Audio Converter", ((TextView) converter.findViewById(R.id.top_title)).getText().toString());
        // The converter opens with AAC checked and offers no MP3 option. The three-second tone
        // shows as 00:03.
        assertTrue(((RadioButton) converter.findViewById(R.id.aac)).isChecked());
        assertNull(Device.find(screen, "MP3"));
        assertNotNull(Device.find(screen, "00:03"));

        // Play opens a preview sheet backed by a media player. Dismissing the sheet must release
        // the player and leave the field null.
        click(converter, "Play");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Device.find(sheet, "song"));
        assertNotNull(Device.find(sheet, "00:03"));
        assertNotNull(converter.mediaPlayer);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(converter.mediaPlayer);

        Intent picked = converter.getIntent();
        String[][] formats = {{"AAC", ".aac", "aac audio aac"}, {"M4A", ".m4a", "aac audio mov,mp4,m4a,3gp,3g2,mj2"}, {"WAV", ".wav", "pcm_s16le audio wav"}};
        for (String[] format : formats) {
            // Each format gets a fresh activity from the same picked Intent, because a successful
            // save starts MyCreation and finishes the screen.
            converter = Robolectric.buildActivity(AudioConverter.class, picked).setup().get();
            click(converter, format[0]);
            File out = save(converter, AudioUtils.CONVERTER_DIR, format[1]);
            assertEquals(format[2], probeStreams(out));
            // The converted length must stay within 100 ms of the three-second source.
            assertEquals(3000, Device.durationMs(out), 100);
            assertEquals(MyCreation.class.getName(), shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
            assertTrue(converter.isFinishing());
        }
    }

    @Test
    public void videoToAudioKeepsOnlyTheSound() {
        Device.video("Movies/clip.mp4", 2);
        AudioConverter converter = (AudioConverter) open("Video Converter", "clip.mp4");
        assertEquals("Video to Audio Converter", ((TextView) converter.findViewById(R.id.top_title)).getText().toString());
        // Video mode defaults to MP3. It previews by handing the clip to an external viewer as
        // video/mp4, not through the in-app sheet.
        assertTrue(((RadioButton) converter.findViewById(R.id.mp3)).isChecked());

        click(converter, "Play");
        Intent view = shadowOf(converter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());

        File mp3 = save(converter, AudioUtils.VIDEO_TO_AUDIO_DIR, ".mp3");
        assertEquals("mp3 audio mp3", probeStreams(mp3));
        // The activity is rebuilt for the second format because the first save finished it.
        converter = Robolectric.buildActivity(AudioConverter.class, converter.getIntent()).setup().get();
        click(converter, "M4A");
        File m4a = save(converter, AudioUtils.VIDEO_TO_AUDIO_DIR, ".m4a");
        assertEquals("aac audio mov,mp4,m4a,3gp,3g2,mj2", probeStreams(m4a));
    }

    @Test
    public void compressWritesTheChosenBitrateRateAndChannels() {
        Device.tone("Music/song.mp3", 3);
        CompressAudio compress = (CompressAudio) open("Compress Audio", "song");
        ((Spinner) compress.findViewById(R.id.bitrate)).setSelection(1);
        ((Spinner) compress.findViewById(R.id.samplerate)).setSelection(2);
        // Bitrate position 1 and sample rate position 2 must come out as 96000 bit/s and 22050 Hz,
        // and Stereo as two channels. The extra idle lets the selection listeners run before
        // saving.
        click(compress, "Stereo");
        shadowOf(Looper.getMainLooper()).idle();

        File out = save(compress, AudioUtils.COMPRESS_DIR, ".mp3");
        assertEquals("mp3 audio mp3", probeStreams(out));
        assertEquals("96000", Device.probe(out, "stream=bit_rate"));
        assertEquals("22050", Device.probe(out, "stream=sample_rate"));
        assertEquals("2", Device.probe(out, "stream=channels"));
    }

    @Test
    public void iconsReopenThePickerOrMyCreationAndAFailureShowsTheToast() {
        File song = Device.tone("Music/song.mp3", 3);
        CompressAudio compress = (CompressAudio) open("Compress Audio", "song");
        // The add-song icon starts the picker again in compress mode, and the song icon opens
        // MyCreation.
        compress.findViewById(R.id.addsong).performClick();
        Intent picker = shadowOf(compress).getNextStartedActivity();
        assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
        assertEquals(AudioUtils.FEATURE_COMPRESS_AUDIO, picker.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
        compress.findViewById(R.id.song).performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(compress).getNextStartedActivity().getComponent().getClassName());

        // With the source deleted, ffmpeg fails. The run must then show the error toast, hide the
        // progress dialog and keep the screen open.
        song.delete();
        save(compress, AudioUtils.COMPRESS_DIR, ".mp3");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(compress.ffmpegTask.dialog.isShowing());
        assertFalse(compress.isFinishing());
    }

    /** The FileManager tab's hand-on of a new file that the retriever reports no duration for. */
    private static Intent withoutDuration(Class<? extends Activity> type, String name) {
        File song = new File(Device.STORAGE, "Download/" + name);
        song.getParentFile().mkdirs();
        // made without Device.register, so the retriever has no duration for it
        Device.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", song.getPath());
        // The item is built as the file tab hands it on: formatted size and the audio flag, but no
        // duration string.
        AudioItem item = new AudioItem(song.getPath(), name, song.lastModified(), AudioUtils.formatFileSize(song.length()), true);
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, item).putExtra("isFromFile", true);
    }

    @Test
    public void aFileWithoutADurationOpensAndConverts() {
        AudioConverter converter = Robolectric.buildActivity(AudioConverter.class, withoutDuration(AudioConverter.class, "song.mp3")).setup().get();
        // With no known duration, the label falls back to 00:00, yet the output still holds the
        // full two seconds. Compression gets a wider 200 ms tolerance.
        assertEquals("00:00", converter.durationView.getText().toString());
        assertEquals(2000, Device.durationMs(save(converter, AudioUtils.CONVERTER_DIR, ".aac")), 100);

        CompressAudio compress = Robolectric.buildActivity(CompressAudio.class, withoutDuration(CompressAudio.class, "other.mp3")).setup().get();
        assertEquals("00:00", compress.durationView.getText().toString());
        assertEquals(2000, Device.durationMs(save(compress, AudioUtils.COMPRESS_DIR, ".mp3")), 200);
    }
}
