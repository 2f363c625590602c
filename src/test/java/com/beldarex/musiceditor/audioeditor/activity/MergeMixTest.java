/*
 * Exercises MergeAudio and MixAudio with three generated inputs: a 1 s tone, a 3 s tone and 2 s of
 * mono silence. Each activity is opened with a parcelled list of AudioItems. The tests check merge
 * order after appending through a picker result and moving a row, one-at-a-time row previews, the
 * mix's shorter and longer duration modes, the failure path and the release of the preview
 * players. Output checks reuse TrimTest's click, saveAs and assertSaved helpers.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.beldarex.musiceditor.audioeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.editor.AudioUtils;
import app.model.AudioItem;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class MergeMixTest {
    private File tone;
    private File quiet;
    private File longTone;

    @Before
    public void setUp() {
        Device.setUp();
        tone = Device.tone("Music/tone.mp3", 1);
        longTone = Device.tone("Music/long.mp3", 3);
        quiet = new File(Device.STORAGE, "Music/quiet.mp3");
        // The silence can be told from the tone by volume after merging. Registering it gives the
        // retriever a duration for it.
        Device.ffmpeg("-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "2", quiet.getPath());
        Device.register(quiet);
    }

    /** The picked Gallery rows as SelectAudio's Next hands them on. */
    private static ArrayList<AudioItem> items(File... files) {
        ArrayList<AudioItem> items = new ArrayList<>();
        for (File f : files) {
            // Titles drop .mp3, so the rows read tone, long and quiet.
            AudioItem item = new AudioItem(f.getPath(), f.getName().replace(".mp3", ""), f.lastModified());
            item.duration = AudioUtils.formatDuration(Device.durationMs(f));
            item.size = AudioUtils.formatFileSize(f.length());
            item.extension = ".mp3";
            item.isAudio = true;
            item.uri = "content://media/external/audio/albumart/0";
            items.add(item);
        }
        return items;
    }

    private static <T extends Activity> T open(Class<T> type, File... files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, items(files));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void mergesTheSongsInListOrderWithAppendedAndMovedOnes() {
        MergeAudio merge = open(MergeAudio.class, quiet);
        TrimTest.click(merge, "Save");
        // A single song is below the merge minimum, so Save only shows the toast.
        assertEquals("Please Select Minimum Two Audio Files.", ShadowToast.getTextOfLatestToast());

        merge.addSongButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(merge).getNextStartedActivityForResult();
        assertEquals(SelectAudio.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra(AudioUtils.EXTRA_IS_APPEND_SONG, false));
        // Delivering the picker's result appends the tone, so the total becomes the silence's
        // length plus the tone's, about 2000 + 1000 ms.
        shadowOf(merge).receiveResult(pick.intent, AudioUtils.REQUEST_CODE_PICK,
                new Intent().putParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, items(tone)));
        assertEquals(2, merge.songs.size());
        long total = Device.durationMs(quiet) + Device.durationMs(tone);
        assertEquals(total, merge.totalDuration);

        // the drag handle's move puts the tone first
        merge.songAdapter.moveItem(1, 0);
        TrimTest.saveAs(merge, "merged");
        File out = new File(AudioUtils.MERGE_DIR, "merged.mp3");
        TrimTest.assertSaved(merge, out, total / 1000.0);
        // After the move, the tone comes first. Its loud part must fall within 0.1 to 0.9 s and
        // silence within 1.3 to 2.8 s, with the mean volume in dB checked on each side.
        assertTrue(Device.meanVolume(out, 0.1, 0.9) > -40);
        assertTrue(Device.meanVolume(out, 1.3, 2.8) < -80);
        // The progress message ends with the formatted total, e.g. /00:03) for about three
        // seconds.
        assertTrue(merge.loadingDialog.messageView.getText().toString().endsWith("/" + AudioUtils.formatElapsedTime(total) + ")"));
    }

    @Test
    public void rowPlayIconPreviewsOneSongAtATime() {
        MergeAudio merge = open(MergeAudio.class, tone, quiet);
        RecyclerView list = merge.recyclerView;
        // Play on a second row stops the first and starts the second. Play on the playing row
        // stops playback without starting another. The idles give each player time to start.
        list.getChildAt(0).findViewById(R.id.play).performClick();
        idle(100);
        assertTrue(merge.songs.get(0).playing);
        assertTrue(merge.player.isPlaying());
        list.getChildAt(1).findViewById(R.id.play).performClick();
        idle(100);
        assertFalse(merge.songs.get(0).playing);
        assertTrue(merge.songs.get(1).playing);
        assertTrue(merge.player.isPlaying());
        list.getChildAt(1).findViewById(R.id.play).performClick();
        assertFalse(merge.songs.get(1).playing);
        assertFalse(merge.player.isPlaying());
        merge.songButton.performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(merge).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mixesForTheShorterOrTheLongerTrack() {
        MixAudio mix = open(MixAudio.class, tone, longTone);
        // The first item fills the first track's title and path, and the second item fills the
        // second's. Both volumes start at 100, and each label follows its seek bar.
        assertEquals("tone", mix.title.getText().toString());
        assertEquals("long", mix.title2.getText().toString());
        assertEquals(AudioUtils.formatDuration(Device.durationMs(longTone)), mix.duration2.getText().toString());
        assertEquals(tone.getPath(), mix.path.getText().toString());
        assertEquals("100", mix.percentage.getText().toString());
        mix.seek2.setProgress(50);
        assertEquals("50", mix.percentage2.getText().toString());
        // By default the mix lasts as long as the shorter track, the 1 s tone. Choosing longest
        // makes it as long as the 3 s track.
        TrimTest.saveAs(mix, "short");
        TrimTest.assertSaved(mix, new File(AudioUtils.MIX_DIR, "short.mp3"), Device.durationMs(tone) / 1000.0);

        shadowOf(mix.getApplication()).clearBroadcastIntents();
        mix = open(MixAudio.class, tone, longTone);
        mix.findViewById(R.id.longest).performClick();
        assertEquals("longest", mix.durationMode);
        TrimTest.saveAs(mix, "long");
        TrimTest.assertSaved(mix, new File(AudioUtils.MIX_DIR, "long.mp3"), Device.durationMs(longTone) / 1000.0);

        mix = open(MixAudio.class, tone, longTone);
        // The second input is deleted after opening, so ffmpeg fails. The toast shows, the
        // progress dialog is hidden and the screen stays open.
        longTone.delete();
        TrimTest.saveAs(mix, "broken");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(mix.progressDialogHelper.dialog.isShowing());
        assertFalse(mix.isFinishing());
    }

    @Test
    public void longestPreviewPlaysOnAfterTheShorterTrackEnds() {
        MixAudio mix = open(MixAudio.class, tone, longTone);
        mix.findViewById(R.id.longest).performClick();
        TrimTest.click(mix, "Play");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In longest mode, the sheet's seek bar spans the longer track and both players start
        // together.
        assertEquals(Device.durationMs(longTone), mix.playerSeekBar.getMax());
        assertTrue(mix.mediaPlayer1.isPlaying() && mix.mediaPlayer2.isPlaying());
        // a player used after its release throws, as on a device
        shadowOf(mix.mediaPlayer1).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        shadowOf(mix.mediaPlayer2).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

        // Once the shorter track ends, its player is released and nulled while the other keeps
        // playing. The ASSERT behavior set above fails the test on any later call to the released
        // player.
        idle(Device.durationMs(tone) + 100);
        assertNull(mix.mediaPlayer1);
        assertTrue(mix.mediaPlayer2.isPlaying());
        // Pause and resume act on the remaining player. Once it also ends, it is released and the
        // sheet closes.
        mix.playPauseButton.performClick();
        assertFalse(mix.mediaPlayer2.isPlaying());
        mix.playPauseButton.performClick();
        idle(Device.durationMs(longTone));
        assertNull(mix.mediaPlayer2);
        assertFalse(sheet.isShowing());
    }
}
