/*
 * Robolectric tests for the split, reverse and speed editor screens. Each test opens a screen
 * through TrimTest.open on a tone file that setUp makes, drives its widgets, lets ffmpeg run
 * through Device, and then checks the output. The shared assertSaved helper checks the output
 * file's length, the MyCreation start, that the screen is finishing and the media-scan broadcast.
 * Some tests instead check failure paths, the preview player's lifecycle and where each screen's
 * icons lead.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static com.beldarex.musiceditor.audioeditor.activity.TrimTest.assertSaved;
import static com.beldarex.musiceditor.audioeditor.activity.TrimTest.click;
import static com.beldarex.musiceditor.audioeditor.activity.TrimTest.idle;
import static com.beldarex.musiceditor.audioeditor.activity.TrimTest.open;
import static com.beldarex.musiceditor.audioeditor.activity.TrimTest.saveAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.widget.EditText;

import com.beldarex.musiceditor.audioeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.editor.AudioUtils;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class SplitReverseSpeedTest {
    /**
     * Made again by setUp before every test, so a test that deletes it does not affect the others.
     */
    private File song;

    @Before
    public void setUp() {
        Device.setUp();
        song = Device.tone("Music/song.mp3", 9);
    }

    @Test
    public void splitWritesBothPartsAtTheSplitTime() {
        SplitAudio split = open(SplitAudio.class, song);
        long ms = Device.durationMs(song);
        // The split bar starts at half the duration in milliseconds. For example, a 9000 ms track
        // starts at 4500, and the label shows formatElapsedTime(4500).
        assertEquals(ms / 2, split.splitSeekBar.getProgress());
        assertEquals(AudioUtils.formatElapsedTime(ms / 2), split.splitTimeView.getText().toString());

        // at 0 Save does nothing
        split.splitSeekBar.setProgress(0);
        // Keeps the latest dialog so the identity check can prove that Save at progress 0 opened
        // no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(split, "Save");
        assertSame(before, ShadowDialog.getLatestDialog());

        // 3000 ms shows as "00:03" and sets splitTime to 3f, so splitTime holds seconds while the
        // bar holds milliseconds.
        split.splitSeekBar.setProgress(3000);
        assertEquals("00:03", split.splitTimeView.getText().toString());
        assertEquals(3f, split.splitTime, 0f);
        click(split, "Save");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both default names add a part suffix to the title "song" that open puts in the
        // AudioItem.
        assertEquals("song_part_1", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("song_part_2", ((EditText) dialog.findViewById(R.id.title_sub_file)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        Device.waitForFfmpeg();
        File part2 = new File(AudioUtils.SPLIT_DIR, "song_part_2.mp3");
        // Part two should last the total minus the 3000 ms split, within 120 ms. Part one is then
        // checked through assertSaved, which also takes the MyCreation start.
        assertEquals(ms - 3000, Device.durationMs(part2), 120);
        assertSaved(split, new File(AudioUtils.SPLIT_DIR, "song_part_1.mp3"), 3);
    }

    @Test
    public void splitPreviewPlaysTheWholeTrack() {
        SplitAudio split = open(SplitAudio.class, song);
        click(split, "Play");
        idle();
        // The preview sheet only exists after idle has run the tasks that Play posted.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertTrue(split.mediaPlayer.isPlaying());
        // For a split, the preview bar spans the whole track in milliseconds.
        assertEquals(split.durationMillis, split.dialogSeekBar.getMax());
        split.dialogPlayButton.performClick();
        assertFalse(split.mediaPlayer.isPlaying());
        split.dialogPlayButton.performClick();
        assertTrue(split.mediaPlayer.isPlaying());
        sheet.dismiss();
        idle();
        // Dismissing the sheet releases the player and leaves the field null.
        assertNull(split.mediaPlayer);
    }

    @Test
    public void reverseWritesTheSamplesBackwards() throws IOException {
        // a tone that grows louder: reversed, it fades
        File rising = new File(Device.STORAGE, "Music/rising.mp3");
        // The amplitude t/4 rises from 0 to 1 over the 4 seconds, so the forward file starts
        // silent and ends loud.
        Device.ffmpeg("-f", "lavfi", "-i", "aevalsrc=t/4*sin(2*PI*440*t):d=4", rising.getPath());
        // Registered, unlike the bare file in opensAFileWithoutDurationMetadata, so its duration
        // entry can be found.
        Device.register(rising);
        ReverseAudio reverse = open(ReverseAudio.class, rising);
        saveAs(reverse, "back");
        File out = new File(AudioUtils.REVERSE_DIR, "back.mp3");
        assertSaved(reverse, out, 4);
        assertEquals("mp3", Device.probe(out, "stream=codec_name"));
        File raw = new File(Device.STORAGE, "back.raw");
        // Decoding to mono signed 16-bit little-endian gives two bytes per sample. That is why n
        // is half the byte count and rms reads shorts at offset 2*i.
        Device.ffmpeg("-i", out.getPath(), "-f", "s16le", "-ac", "1", "-ar", "8000", raw.getPath());
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(raw.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int n = pcm.capacity() / 2;
        // Reversed, the envelope runs from 1 to 0.75 in the first quarter and from 0.25 to 0 in
        // the last. That gives RMS values near 0.88 and 0.14, a ratio of about six, well over the
        // factor of three required.
        assertTrue(rms(pcm, 0, n / 4) > 3 * rms(pcm, 3 * n / 4, n));
    }

    /**
     * Root mean square of the 16-bit samples with indices from `from` up to, but not including,
     * `to`. An empty range divides zero by zero and gives NaN.
     */
    private static double rms(ByteBuffer pcm, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            // Absolute reads at byte offset 2*i leave the buffer position unchanged, so repeated
            // calls on the same buffer agree.
            sum += Math.pow(pcm.getShort(2 * i), 2);
        }
        return Math.sqrt(sum / (to - from));
    }

    @Test
    public void speedPicksTheRatePreviewsAndWritesItsLength() {
        SpeedEditor speed = open(SpeedEditor.class, song);
        // Progress 10 is the step labelled "1.5x", and the preview player must use the same speed.
        speed.speedSeekBar.setProgress(10);
        assertEquals("1.5x", speed.speedLabel.getText().toString());
        click(speed, "Play");
        idle();
        assertTrue(speed.mediaPlayer.isPlaying());
        assertEquals(1.5f, speed.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertNull(speed.mediaPlayer);
        saveAs(speed, "fast");
        // At 1.5x the output lasts the source length divided by 1.5. In seconds that is ms / 1500,
        // so a 9000 ms source gives 6 s.
        assertSaved(speed, new File(AudioUtils.SPEED_DIR, "fast.mp3"), Device.durationMs(song) / 1500.0);
    }

    @Test
    public void aFailedRunShowsTheToast() {
        ReverseAudio reverse = open(ReverseAudio.class, song);
        // The source is removed after the screen has loaded it, so the ffmpeg run fails. The
        // screen must show the toast, hide its progress dialog and stay open.
        song.delete();
        saveAs(reverse, "broken");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(reverse.progressHelper.dialog.isShowing());
        assertFalse(reverse.isFinishing());
    }

    @Test
    public void iconsOpenThePickerInTheirModeAndMyCreation() {
        // Screens and modes are paired by index.
        Activity[] screens = {open(SplitAudio.class, song), open(ReverseAudio.class, song), open(SpeedEditor.class, song)};
        String[] modes = {AudioUtils.FEATURE_SPLIT_AUDIO, AudioUtils.FEATURE_REVERSE_AUDIO, AudioUtils.FEATURE_SPEED_EDITOR};
        for (int i = 0; i < screens.length; i++) {
            screens[i].findViewById(R.id.addsong).performClick();
            // getNextStartedActivity takes started intents in order, so the picker comes first and
            // MyCreation second.
            Intent picker = shadowOf(screens[i]).getNextStartedActivity();
            assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
            assertEquals(modes[i], picker.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
            screens[i].findViewById(R.id.song).performClick();
            assertEquals(MyCreation.class.getName(), shadowOf(screens[i]).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void splitAtTheVeryEndKeepsTheWholeTrackInTheFirstPart() {
        SplitAudio split = open(SplitAudio.class, song);
        // the second part is empty: ffmpeg reports its progress as a negative time=
        split.splitSeekBar.setProgress(split.splitSeekBar.getMax());
        click(split, "Save");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Device.waitForFfmpeg();
        // Part one holds the whole track, so its expected length is the full duration in seconds.
        assertSaved(split, new File(AudioUtils.SPLIT_DIR, "song_part_1.mp3"), Device.durationMs(song) / 1000.0);
    }

    @Test
    public void opensAFileWithoutDurationMetadata() {
        // made but not registered, so the retriever finds no duration entry for it
        File bare = new File(Device.STORAGE, "Music/bare.mp3");
        Device.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=3", bare.getPath());
        // The title comes from the AudioItem that open builds, not from the file.
        assertEquals("song", open(SplitAudio.class, bare).titleView.getText().toString());
        assertEquals("song", open(SpeedEditor.class, bare).titleView.getText().toString());
        ReverseAudio reverse = open(ReverseAudio.class, bare);
        assertEquals("song", reverse.titleText.getText().toString());
        saveAs(reverse, "bare");
        assertSaved(reverse, new File(AudioUtils.REVERSE_DIR, "bare.mp3"), 3);
    }

    @Test
    public void reverseWithoutASongIgnoresSaveAndPlay() {
        // Built with no intent, so there is no song. assertNull then proves that neither button
        // opened any dialog during this test.
        ReverseAudio reverse = Robolectric.buildActivity(ReverseAudio.class).setup().get();
        click(reverse, "Save");
        click(reverse, "Play");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
