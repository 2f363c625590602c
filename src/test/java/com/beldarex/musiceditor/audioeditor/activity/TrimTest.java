/*
 * Tests for the Trim screen, plus the helpers that SplitReverseSpeedTest imports. open starts an
 * editor the way the picker does. click finds a view by its text. saveAs goes through the name
 * dialog and waits for ffmpeg, and assertSaved checks the output. The Trim tests cover the initial
 * range and dragging it, the preview sheet in selection and whole-track modes, cutting several
 * ranges, cancelling and failure, and where the icons lead. range sets both thumbs in milliseconds
 * and applies them.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
public class TrimTest {
    private File song;

    @Before
    public void setUp() {
        Device.setUp();
        // The source tone is made again before each test.
        song = Device.tone("Music/song.mp3", 9.5);
    }

    /** The screen as the picker opens it: the tapped row's item under EXTRA_PASS_MODEL_VALUES. */
    static <T extends Activity> T open(Class<T> type, File file) {
        // The title is always "song", so every editor opened here shows "song" whatever tags the
        // file has. The duration text comes from the measured length of the file.
        AudioItem item = new AudioItem(file.getPath(), "song", file.lastModified());
        item.duration = AudioUtils.formatDuration(Device.durationMs(file));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, item);
        // Robolectric's setup runs the activity through create, start and resume, so its views are
        // ready when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the first visible view under the activity's window that shows the text. */
    static void click(Activity activity, String text) {
        View view = Device.find(activity.getWindow().getDecorView(), text);
        // The text doubles as the failure message, naming the label that was not found.
        assertNotNull(text, view);
        view.performClick();
    }

    /** Save, name the file in the name dialog, OK, and wait for ffmpeg. */
    static void saveAs(Activity activity, String name) {
        click(activity, "Save");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title)).setText(name);
        dialog.findViewById(R.id.ok).performClick();
        // The name dialog must close at once, before ffmpeg finishes.
        assertFalse(dialog.isShowing());
        Device.waitForFfmpeg();
    }

    /** The file stands there, lasts `seconds`, MyCreation was opened and the editor finished. */
    static void assertSaved(Activity activity, File out, double seconds) {
        assertTrue(out.getPath(), out.exists());
        // The length must match within 120 ms, with the file name as the failure message.
        assertEquals(out.getName(), seconds * 1000, Device.durationMs(out), 120);
        // This takes a started intent from the queue, so callers must not have taken the
        // MyCreation start already.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreation.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Only the first broadcast is read. That is why cutsEachRangeCase clears broadcasts
        // between cuts.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(out.getAbsolutePath(), scan.getData().getPath());
    }

    static void idle() {
        // Runs the tasks posted to the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void range(Trim trim, float startMs, float endMs) {
        trim.rangeSeekbar.setMinStartValue(startMs);
        trim.rangeSeekbar.setMaxStartValue(endMs);
        // The two start values take effect only once apply is called.
        trim.rangeSeekbar.apply();
    }

    @Test
    public void opensWithTheSongAndDraggingMovesTheRange() {
        Trim trim = open(Trim.class, song);
        long ms = Device.durationMs(song);
        assertEquals("song", trim.titleText.getText().toString());
        assertEquals(AudioUtils.formatDuration(ms), trim.durationView.getText().toString());
        assertEquals(song.getPath(), trim.pathText.getText().toString());
        // The selection starts at 30% and 70% of the length. For example, 9500 ms gives 2850 and
        // 6650, within 1 for the int cast.
        assertEquals((int) (ms * 0.3), trim.startMs, 1);
        assertEquals((int) (ms * 0.7), trim.endMs, 1);
        assertEquals(AudioUtils.formatElapsedTime(trim.startMs), trim.minText.getText().toString());
        assertEquals(AudioUtils.formatElapsedTime(trim.endMs), trim.maxText.getText().toString());

        // drag the left thumb to the start of the bar
        View bar = trim.rangeSeekbar;
        float y = bar.getHeight() / 2f;
        // Touches at 30% of the bar's width, where the left thumb starts because the selection
        // begins at 30% of the length.
        float x = bar.getWidth() * 0.3f;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share the same down time t, and the move drags to x = 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 0, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals(0, trim.startMs);
        assertEquals(0f, trim.startSec, 0f);
        assertEquals("00:00", trim.minText.getText().toString());
    }

    @Test
    public void previewPlaysTheSelectionOrTheWholeTrack() throws InterruptedException {
        Trim trim = open(Trim.class, song);
        // Selecting 2000 to 6000 ms starts the preview at 2000, with a bar maximum of 4000 = 6000
        // - 2000 and a total of "00:04".
        range(trim, 2000, 6000);
        click(trim, "Play");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertTrue(trim.mediaPlayer.isPlaying());
        assertEquals(2000, trim.mediaPlayer.getCurrentPosition());
        assertEquals(4000, trim.playerSeekBar.getMax());
        assertEquals("00:04", trim.totalTimeText.getText().toString());
        // seekTo is relative to the selection, so 1000 lands at 2000 + 1000 = 3000.
        trim.seekTo(1000);
        idle();
        assertEquals(3000, trim.mediaPlayer.getCurrentPosition());
        trim.playPauseButton.performClick();
        assertFalse(trim.mediaPlayer.isPlaying());
        trim.playPauseButton.performClick();
        assertTrue(trim.mediaPlayer.isPlaying());
        sheet.dismiss();
        idle();
        assertNull(trim.mediaPlayer);

        // from the start: the preview stops at the end of the selection
        range(trim, 0, 4000);
        click(trim, "Play");
        assertEquals(4000, trim.playerSeekBar.getMax());
        // Advances the looper 4500 ms, past the 4000 ms selection. The loop then polls in real
        // time, up to 30 times at 100 ms, idling each time until the player is released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        for (int i = 0; i < 30 && trim.mediaPlayer != null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertNull(trim.mediaPlayer);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // unchecked: the whole track
        trim.selectionOnlyCheck.performClick();
        assertFalse(trim.playSelectionOnly);
        click(trim, "Play");
        assertEquals(trim.durationMs, trim.playerSeekBar.getMax());
        assertEquals(0, trim.mediaPlayer.getCurrentPosition());
        ShadowDialog.getLatestDialog().dismiss();
    }

    @Test
    public void cutsEachRangeCase() {
        long ms = Device.durationMs(song);
        // The cases cover a middle cut, a cut from the start, a cut to the end and the whole
        // track, all in milliseconds. Expected seconds are (end - start) / 1000, so 2000 to 6500
        // gives 4.5.
        float[][] cases = {{2000, 6500}, {0, 4000}, {3000, ms}, {0, ms}};
        for (int i = 0; i < cases.length; i++) {
            Trim trim = open(Trim.class, song);
            range(trim, cases[i][0], cases[i][1]);
            saveAs(trim, "cut" + i);
            assertSaved(trim, new File(AudioUtils.TRIM_DIR, "cut" + i + ".mp3"), (cases[i][1] - cases[i][0]) / 1000);
            // The last progress text must read percent, " % (", the elapsed mm:ss, "/", then the
            // cut's total in mm:ss, and ")".
            String label = trim.progressDialog.messageView.getText().toString();
            String total = AudioUtils.formatElapsedTime((long) (cases[i][1] - cases[i][0]));
            assertTrue(label, label.matches("\\d{1,3} % \\(\\d\\d:\\d\\d/" + total + "\\)"));
            // Clears the broadcasts so the next assertSaved sees this cut's scan at index 0.
            shadowOf(trim.getApplication()).clearBroadcastIntents();
        }
    }

    @Test
    public void cancelClosesTheDialogAndAFailedCutShowsTheToast() {
        Trim trim = open(Trim.class, song);
        click(trim, "Save");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The name box defaults to the title "song". Cancelling closes the dialog without writing
        // a file.
        assertEquals("song", ((EditText) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.cancle).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(AudioUtils.TRIM_DIR, "song.mp3").exists());

        // The same screen is reused after the cancel. With its source deleted the cut fails, so
        // the toast shows and the screen stays open.
        song.delete();
        saveAs(trim, "broken");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(trim.progressDialog.dialog.isShowing());
        assertFalse(trim.isFinishing());
    }

    @Test
    public void iconsOpenThePickerInTrimModeAndMyCreation() {
        Trim trim = open(Trim.class, song);
        trim.addSongImage.performClick();
        Intent picker = shadowOf(trim).getNextStartedActivity();
        assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
        assertEquals(AudioUtils.EXTRA_TRIM_AUDIO, picker.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
        // The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, picker.getFlags());
        trim.songImage.performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(trim).getNextStartedActivity().getComponent().getClassName());
    }
}
