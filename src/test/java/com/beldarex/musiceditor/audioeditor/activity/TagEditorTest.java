/*
 * Robolectric tests for the Tag Editor. The screen is opened through ConvertCompressTest.open with
 * the menu label and the picker row title, and saved through ConvertCompressTest.save. setUp
 * writes a short sine MP3 with six tags through ffmpeg. fields reads the six edit boxes in IDS
 * order, so tests can compare every tag in one string. Other tests cover the cover-image
 * permission and pick flow, the navigation icons, and the failure toast when the source is gone.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static com.beldarex.musiceditor.audioeditor.activity.ConvertCompressTest.open;
import static com.beldarex.musiceditor.audioeditor.activity.ConvertCompressTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import app.editor.AudioUtils;
import app.model.SongMetadata;
import com.beldarex.musiceditor.audioeditor.R;
import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Tag Editor, opened from the main menu and the picker on an MP3 tagged by ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class TagEditorTest {
    /**
     * Same order as the tags written in setUp and as the '|'-joined strings the tests expect:
     * title, artist, album, composer, disc, track.
     */
    private static final int[] IDS = {R.id.title, R.id.artist, R.id.album, R.id.composer, R.id.disk, R.id.track};
    private File song;

    @Before
    public void setUp() {
        Device.setUp();
        // The output folders must exist before any save writes into them.
        AudioUtils.createDirectories();
        song = new File(Device.STORAGE, "Music/tagged.mp3");
        // ffmpeg writes to this path but needs its folder to exist first.
        song.getParentFile().mkdirs();
        Device.ffmpeg("-f", "lavfi", "-i", "sine=duration=2", "-metadata", "title=Blue Song", "-metadata", "artist=Ann",
                "-metadata", "album=First", "-metadata", "composer=Bo", "-metadata", "disc=1", "-metadata", "track=3", song.getPath());
    }

    /**
     * Each value is followed by '|', so six empty boxes give "||||||" and every result ends with a
     * bar.
     */
    private static String fields(Activity editor) {
        StringBuilder values = new StringBuilder();
        for (int id : IDS) {
            values.append(((EditText) editor.findViewById(id)).getText()).append('|');
        }
        return values.toString();
    }

    @Test
    public void showsTheFileTagsAndAnUntaggedFileShowsNone() {
        assertEquals("Blue Song|Ann|First|Bo|1|3|", fields(open("Tag Editor", "Blue Song")));
        // A tone with no tags must leave all six boxes empty.
        Device.tone("Music/plain.mp3", 2);
        assertEquals("||||||", fields(open("Tag Editor", "plain")));
    }

    @Test
    public void savesATaggedCopyAndLeavesTheSourceAlone() {
        TagEditor editor = (TagEditor) open("Tag Editor", "Blue Song");
        editor.titleField.setText("Red Song");
        editor.trackField.setText("7");
        File out = save(editor, AudioUtils.TAG_EDITOR_DIR, ".mp3");

        SongMetadata tags = AudioUtils.readMetadata(out.getPath());
        // Only title and track were edited, so the other four tags must carry over from the
        // source. The "disc" tag is read back as discNo.
        assertEquals("Red Song|Ann|First|Bo|1|7", tags.title + "|" + tags.artist + "|" + tags.album + "|" + tags.composer + "|" + tags.discNo + "|" + tags.track);
        // The edit goes into a copy, so the source keeps its title.
        assertEquals("Blue Song", AudioUtils.readMetadata(song.getPath()).title);
        assertEquals(Device.durationMs(song), Device.durationMs(out), 100);
        // After the save, the media album-art table holds exactly one row.
        try (Cursor art = editor.getContentResolver().query(Uri.parse("content://media/external/audio/albumart"), null, null, null, null)) {
            assertEquals(1, art.getCount());
        }
        assertFalse(editor.ffmpegTask.dialog.isShowing());
    }

    @Test
    public void coverIsAskedForPickedClearedAndCancelled() {
        File image = new File(Device.STORAGE, "Pictures/cover.png");
        image.getParentFile().mkdirs();
        Device.ffmpeg("-f", "lavfi", "-i", "color=red:s=32x32", "-frames:v", "1", image.getPath());
        TagEditor editor = (TagEditor) open("Tag Editor", "Blue Song");
        ShadowActivity shadow = shadowOf(editor);
        // Denied first, so that tapping addImage has to ask for permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(AudioUtils.STORAGE_PERMISSIONS);
        // Drains the starts made while opening the editor, so the checks below see only those from
        // addImage.
        while (shadow.getNextStartedActivityForResult() != null) {
            // the starts that led here
        }

        editor.addImage.performClick();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(179, asked.requestCode);
        // The permission request also shows up as a start for result under the same code 179, and
        // nothing else has been started yet.
        assertEquals(179, shadow.getNextStartedActivityForResult().requestCode);
        assertNull(shadow.getNextStartedActivityForResult());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AudioUtils.STORAGE_PERMISSIONS);
        // The callback is called directly, with a granted result for each entry passed, as the
        // system would do after approval.
        editor.onRequestPermissionsResult(179, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(4972, pick.requestCode);
        assertNull(shadow.getNextStartedActivityForResult());

        // modified is set as soon as the result arrives. The drawable loads later, so the loop
        // idles the main looper in 50 ms steps for up to 5 s.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertTrue(editor.modified);
        for (long end = System.currentTimeMillis() + 5000; editor.coverImage.getDrawable() == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(editor.coverImage.getDrawable());
        // imagePath must point to a file of the same size as the picked image.
        assertEquals(image.length(), new File(editor.imagePath).length());
        // Deleting clears both the path, to "", and the preview.
        editor.deleteImage.performClick();
        assertEquals("", editor.imagePath);
        assertNull(editor.coverImage.getDrawable());

        editor.addImage.performClick();
        // A cancelled pick leaves modified false and the path empty.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(editor.modified);
        assertEquals("", editor.imagePath);
    }

    @Test
    public void iconsReopenThePickerOrMyCreationAndAFailureShowsTheToast() {
        TagEditor editor = (TagEditor) open("Tag Editor", "Blue Song");
        editor.addSongButton.performClick();
        Intent picker = shadowOf(editor).getNextStartedActivity();
        assertEquals(SelectAudio.class.getName(), picker.getComponent().getClassName());
        assertEquals(AudioUtils.EXTRA_TAG_EDITOR, picker.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
        editor.songImage.performClick();
        assertEquals(MyCreation.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        // With the source gone the save fails, so the toast shows and the progress dialog is
        // hidden.
        song.delete();
        save(editor, AudioUtils.TAG_EDITOR_DIR, ".mp3");
        assertEquals("Oops..!! Something Went Wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.ffmpegTask.dialog.isShowing());
    }
}
