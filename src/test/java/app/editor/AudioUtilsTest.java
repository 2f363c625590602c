/*
 * Checks AudioUtils' pure helpers under Robolectric: size and time formatting, collision-free
 * output names in the trim folder, and split-part names. setUp prepares the device environment and
 * creates the trim directory, so the name tests can place clashing files there before asking for a
 * new name.
 */
package app.editor;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import host.Device;

@RunWith(RobolectricTestRunner.class)
public class AudioUtilsTest {
    private File dir;

    @Before
    public void setUp() {
        Device.setUp();
        dir = new File(AudioUtils.TRIM_DIR);
        dir.mkdirs();
    }

    @Test
    public void formatsSizesAndTimes() {
        // Zero prints as a bare 0 with no unit. 1536 bytes is 1.5 KB, and whole values drop the
        // decimal, as with 3 MB.
        assertEquals("0", AudioUtils.formatFileSize(0));
        assertEquals("512 B", AudioUtils.formatFileSize(512));
        assertEquals("1.5 KB", AudioUtils.formatFileSize(1536));
        assertEquals("3 MB", AudioUtils.formatFileSize(3 * 1024 * 1024));
        // formatDuration keeps counting minutes past 59, so 3,700,000 ms is 61:40.
        // formatElapsedTime instead adds an hour field, so 3,725,000 ms is 01:02:05.
        assertEquals("02:05", AudioUtils.formatDuration(125000));
        assertEquals("61:40", AudioUtils.formatDuration(3700000));
        assertEquals("02:05", AudioUtils.formatElapsedTime(125000));
        assertEquals("01:02:05", AudioUtils.formatElapsedTime(3725000));
    }

    @Test
    public void uniqueNamesSkipExistingFiles() throws IOException {
        // The base name comes from the source path. With song.mp3 and song1.mp3 present, the next
        // free name is song2, numbered with no space.
        assertEquals("song", AudioUtils.getUniqueFileName(AudioUtils.TRIM_DIR, "/music/song.mp3", ".mp3"));
        new File(dir, "song.mp3").createNewFile();
        new File(dir, "song1.mp3").createNewFile();
        assertEquals("song2", AudioUtils.getUniqueFileName(AudioUtils.TRIM_DIR, "/music/song.mp3", ".mp3"));
        // a name without an extension is numbered the same way
        new File(dir, "tune.mp3").createNewFile();
        assertEquals("tune1", AudioUtils.getUniqueFileName(AudioUtils.TRIM_DIR, "/music/tune", ".mp3"));

        // getUniqueName numbers with a space instead: take, then take 1, then take 2.
        assertEquals("take", AudioUtils.getUniqueName(AudioUtils.TRIM_DIR, "take", ".m4a"));
        new File(dir, "take.m4a").createNewFile();
        new File(dir, "take 1.m4a").createNewFile();
        assertEquals("take 2", AudioUtils.getUniqueName(AudioUtils.TRIM_DIR, "take", ".m4a"));
    }

    @Test
    public void partNamesFollowTheSource() {
        // The boolean picks part 1 or part 2 of the source's base name.
        assertEquals("song_part_1", AudioUtils.partFileName(true, "/x/song.mp3"));
        assertEquals("song_part_2", AudioUtils.partFileName(false, "/x/song.mp3"));
    }
}
