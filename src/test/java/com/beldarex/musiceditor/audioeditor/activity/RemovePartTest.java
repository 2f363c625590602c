package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.beldarex.musiceditor.audioeditor.R;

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

import app.editor.AudioUtils;
import app.model.AudioItem;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class RemovePartTest {
    private File song;
    private long ms;

    /** A 10 s song: silent for its first 4 s, then a tone, so a cut shows which part it kept. */
    @Before
    public void setUp() {
        Device.setUp();
        song = new File(Device.STORAGE, "Music/song.mp3");
        song.getParentFile().mkdirs();
        // Silent for t < 4 s, then a 440 Hz tone up to 10 s, so any slice after 4 s has sound and
        // any slice before it has none.
        Device.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=10", "-af", "volume=enable='lt(t,4)':volume=0", song.getPath());
        Device.register(song);
        ms = Device.durationMs(song);
    }

    /** RemovePart as the picker opens it for Remove Part, Mute Part or Volume Booster. */
    private RemovePart open(String mode) {
        AudioItem item = new AudioItem(song.getPath(), "song", song.lastModified());
        item.duration = AudioUtils.formatDuration(ms);
        item.isAudio = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemovePart.class)
                .putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, mode).putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, item);
        return Robolectric.buildActivity(RemovePart.class, intent).setup().get();
    }

    /**
     * Moves both seekbar thumbs and applies them, as a user drag would, so the activity's start
     * and end positions follow.
     */
    private static void range(RemovePart part, float startMs, float endMs) {
        part.rangeSeekbar.setMinStartValue(startMs);
        part.rangeSeekbar.setMaxStartValue(endMs);
        part.rangeSeekbar.apply();
    }

    /**
     * Counts a stretch as silent when its mean volume is below -80 dB; the tone sits far above
     * that.
     */
    private static boolean silent(File f, double from, double to) {
        return Device.meanVolume(f, from, to) < -80;
    }

    @Test
    public void removesAMiddleRangeByJoiningTheTwoKeptParts() {
        RemovePart part = open(AudioUtils.EXTRA_REMOVE);
        assertEquals("Remove Part", part.topTitle.getText().toString());
        // The activity opens with 30%–70% of the track selected: 3000–7000 ms for this 10 s song.
        assertEquals(AudioUtils.formatElapsedTime((int) (ms * 0.3)), part.textMin.getText().toString());
        assertEquals(AudioUtils.formatElapsedTime((int) (ms * 0.7)), part.textMax.getText().toString());
        TrimTest.saveAs(part, "cut");
        File out = new File(AudioUtils.REMOVE_DIR, "cut.mp3");
        // Expected length is the song minus the removed span: 10 s − 4 s = 6 s.
        TrimTest.assertSaved(part, out, (ms - (part.endPosition - part.startPosition)) / 1000.0);
        // 0-3 s of the source (silent), then 7-10 s (the tone)
        assertTrue(silent(out, 0.2, 2.8));
        // Output 3.3–5.8 s maps to source 7.3–9.8 s, inside the tone.
        assertFalse(silent(out, 3.3, 5.8));
        // Both temporary pieces must be deleted once they are joined.
        assertFalse(new File(part.tempPath1).exists());
        assertFalse(new File(part.tempPath2).exists());
    }

    @Test
    public void removesARangeAtTheStartOrTheEndWithOneCut() {
        RemovePart part = open(AudioUtils.EXTRA_REMOVE);
        // Removing 0–4000 ms cuts exactly the silent lead, so the output has sound from its first
        // second.
        range(part, 0, 4000);
        TrimTest.saveAs(part, "start");
        File out = new File(AudioUtils.REMOVE_DIR, "start.mp3");
        assertEquals(ms - 4000, Device.durationMs(out), 120);
        assertFalse(silent(out, 0.2, 1));
        // The progress text ends with "/<total>)", where the total is the output length (6000 ms
        // here), not the source length.
        assertTrue(part.progressDialogHelper.messageView.getText().toString().endsWith("/" + AudioUtils.formatElapsedTime(ms - 4000) + ")"));
        // A successful save opens MyCreation and closes the editor.
        assertEquals(MyCreation.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
        assertTrue(part.isFinishing());

        part = open(AudioUtils.EXTRA_REMOVE);
        // Removing 3000 ms to the end keeps only 0–3 s, all of it silent.
        range(part, 3000, ms);
        TrimTest.saveAs(part, "end");
        out = new File(AudioUtils.REMOVE_DIR, "end.mp3");
        assertEquals(3000, Device.durationMs(out), 120);
        assertTrue(silent(out, 0.2, 2.8));
        assertTrue(part.isFinishing());
    }

    @Test
    public void refusesAnEmptyNameAnEmptyRangeAndTheWholeTrack() {
        RemovePart part = open(AudioUtils.EXTRA_REMOVE);
        TrimTest.click(part, "Save");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name dialog is prefilled with the item's title.
        assertEquals("song", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.title)).setText("");
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("Please Enter Valid File Name.", ShadowToast.getTextOfLatestToast());
        // An invalid name leaves the dialog open for another try.
        assertTrue(dialog.isShowing());

        // A zero-length range is refused with its own message.
        range(part, 2000, 2000);
        TrimTest.saveAs(part, "empty");
        assertEquals("Start Time is equal to End Time, Please Check And Correct.", ShadowToast.getTextOfLatestToast());
        // Selecting the whole track would leave nothing, and gets a different message.
        range(part, 0, ms);
        TrimTest.saveAs(part, "whole");
        assertEquals("Please Choose Correct Start Time And End Time", ShadowToast.getTextOfLatestToast());
        assertFalse(part.isFinishing());
    }

    @Test
    public void previewSkipsTheRemovedRangeAndSilencesTheMutedOne() throws InterruptedException {
        RemovePart part = open(AudioUtils.EXTRA_REMOVE);
        range(part, 3000, 7000);
        TrimTest.click(part, "Play");
        // In remove mode the preview seekbar spans only the kept audio: 10 s − 4 s.
        assertEquals(ms - 4000, part.playerSeekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // Real time passes as well as looper time before the main looper drains.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // Having reached 3 s, playback must have jumped past the removed 3–7 s range.
        assertTrue(part.player.getCurrentPosition() >= 7000);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing the preview dialog releases the player and clears the field.
        assertEquals(null, part.player);

        part = open(AudioUtils.EXTRA_MUTE);
        range(part, 5000, 8000);
        TrimTest.click(part, "Play");
        // Mute keeps the full length in the preview.
        assertEquals(ms, part.playerSeekBar.getMax());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        // At 5.5 s the playhead is inside the muted 5–8 s range, so the volume is 0.
        assertEquals(0f, shadowOf(part.player).getLeftVolume(), 0f);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mutesTheRangeAndKeepsTheLength() {
        RemovePart part = open(AudioUtils.EXTRA_MUTE);
        assertEquals("Mute Part", part.topTitle.getText().toString());
        range(part, 5000, 8000);
        TrimTest.saveAs(part, "muted");
        File out = new File(AudioUtils.MUTE_DIR, "muted.mp3");
        // Muting keeps the source duration.
        TrimTest.assertSaved(part, out, ms / 1000.0);
        // Checks stay 0.3 s inside the muted range and clear of its edges; 4.2–4.8 s is tone
        // because it is after the 4 s silent lead.
        assertTrue(silent(out, 5.3, 7.7));
        assertFalse(silent(out, 4.2, 4.8));
        assertFalse(silent(out, 8.3, 9.7));
    }

    @Test
    public void boostsTheVolumeByTheChosenDecibels() {
        RemovePart part = open("IS_BOOST");
        assertEquals("Volume Booster", part.topTitle.getText().toString());
        assertEquals("2db", part.textMax.getText().toString());
        part.volumeSeekbar.setProgress(26);
        assertEquals("6db", part.textMax.getText().toString());
        TrimTest.saveAs(part, "louder");
        File out = new File(AudioUtils.VOLUME_DIR, "louder.mp3");
        TrimTest.assertSaved(part, out, ms / 1000.0);
        // Measured over 5–9 s, where source and output both carry the tone; the gain must match
        // the chosen 6 dB within 0.5 dB.
        assertEquals(6, Device.meanVolume(out, 5, 9) - Device.meanVolume(song, 5, 9), 0.5);
    }

    @Test
    public void iconsReopenThePickerInTheSameModeAndAFailureShowsTheToast() {
        // Each editor mode paired with the value its add-song button passes to the picker.
        String[][] modes = {{AudioUtils.EXTRA_REMOVE, AudioUtils.EXTRA_REMOVE_PART},
                {AudioUtils.EXTRA_MUTE, AudioUtils.EXTRA_MUTE_PART}, {"IS_BOOST", AudioUtils.FEATURE_VOLUME_BOOSTER}};
        for (String[] mode : modes) {
            RemovePart part = open(mode[0]);
            part.addSongButton.performClick();
            Intent picker = shadowOf(part).getNextStartedActivity();
            assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
            assertEquals(mode[1], picker.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
            part.songImage.performClick();
            assertEquals(MyCreation.class.getName(), shadowOf(part).getNextStartedActivity().getComponent().getClassName());
        }

        RemovePart part = open(AudioUtils.EXTRA_MUTE);
        // With the source gone, the save fails: the toast shows, the progress dialog closes and
        // the editor stays open.
        song.delete();
        TrimTest.saveAs(part, "broken");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(part.progressDialogHelper.dialog.isShowing());
        assertFalse(part.isFinishing());
    }

    /** A file that the retriever reports no duration for, as the FileManager tab hands it on. */
    @Test
    public void aFileWithoutADurationOpensAndBoosts() {
        File plain = new File(Device.STORAGE, "Download/plain.mp3");
        plain.getParentFile().mkdirs();
        // made without Device.register, so the retriever has no duration for it
        Device.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", plain.getPath());
        // Built with a size and no duration, like a FileManager row.
        AudioItem item = new AudioItem(plain.getPath(), "plain", plain.lastModified(), AudioUtils.formatFileSize(plain.length()), true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemovePart.class).putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, "IS_BOOST")
                .putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, item).putExtra("isFromFile", true);
        RemovePart part = Robolectric.buildActivity(RemovePart.class, intent).setup().get();
        // No known duration shows as 00:00, yet the boost still writes the full 2 s.
        assertEquals("00:00", part.durationText.getText().toString());
        TrimTest.saveAs(part, "plain");
        TrimTest.assertSaved(part, new File(AudioUtils.VOLUME_DIR, "plain.mp3"), 2);
    }
}
