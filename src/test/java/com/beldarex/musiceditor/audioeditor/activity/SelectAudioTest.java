package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.editor.AudioUtils;
import app.gallery.FileBrowserFragment;
import app.gallery.GalleryFragment;
import app.media.adapter.AudioPagerAdapter;
import app.model.AudioItem;
import host.Device;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectAudioTest {
    private File a;
    private File b;
    private File clip;

    @Before
    public void setUp() {
        Device.setUp();
        a = Device.tone("Music/a_tone.mp3", 3);
        b = Device.tone("Music/b_tone.m4a", 2);
        clip = Device.video("Movies/clip.mp4", 2);
    }

    /** SelectAudio as New_MainActivity starts it, with its Gallery list loaded. */
    private static SelectAudio picker(String mode, boolean append) {
        Intent intent = new Intent().putExtra(AudioUtils.EXTRA_PASS_VALUE, mode)
                .putExtra(AudioUtils.EXTRA_IS_APPEND_SONG, append);
        return loaded(Robolectric.buildActivity(SelectAudio.class, intent).setup().get());
    }

    private static SelectAudio loaded(SelectAudio picker) {
        // Loading finishes off the main looper; poll for up to 20 s until the progress bar goes,
        // then idle once more so the results are posted.
        long end = System.currentTimeMillis() + 20_000;
        do {
            idle();
        } while (gallery(picker).progressBar.getVisibility() == View.VISIBLE && System.currentTimeMillis() < end);
        idle();
        return picker;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static GalleryFragment gallery(SelectAudio picker) {
        // The pager holds the Gallery tab at index 0 and the FileManager tab at index 1.
        return (GalleryFragment) ((AudioPagerAdapter) picker.viewPager.getAdapter()).fragments.get(0);
    }

    /** The FileManager tab, with the storage root opened and then each given folder. */
    private static FileBrowserFragment files(SelectAudio picker, String... folders) {
        picker.viewPager.setCurrentItem(1);
        idle();
        FileBrowserFragment files = (FileBrowserFragment) ((AudioPagerAdapter) picker.viewPager.getAdapter()).fragments.get(1);
        // The storage root is opened only when folders are asked for; with none, the tab keeps its
        // first view, whose first item is that root.
        if (folders.length > 0) {
            tap(files, Device.STORAGE);
        }
        for (String folder : folders) {
            tap(files, new File(Device.STORAGE, folder));
        }
        return files;
    }

    private static void tap(FileBrowserFragment files, File file) {
        for (int i = 0; i < files.items.size(); i++) {
            if (files.items.get(i).path.equals(file.getPath())) {
                row(files.recyclerView, i).performClick();
                idle();
                return;
            }
        }
        // Fails the test rather than tapping nothing when the path is not listed.
        throw new AssertionError(file + " is not listed");
    }

    private static View row(RecyclerView list, int position) {
        // Scroll first: an off-screen position has no bound view holder to click.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapGallery(SelectAudio picker, int position, boolean playButton) {
        View row = row(gallery(picker).recyclerView, position);
        (playButton ? row.findViewById(R.id.play) : row).performClick();
        idle();
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    @Test
    public void galleryListsTheMusicWithTitleDurationSizeAndType() {
        New_MainActivity main = Robolectric.buildActivity(New_MainActivity.class).setup().get();
        // The view argument is not used to open the picker, so null stands in for it.
        main.trim_audio(null);
        SelectAudio picker = loaded((SelectAudio) Device.next(main));
        assertEquals("Select Audio", picker.toolbarText.getText().toString());
        assertEquals(View.GONE, picker.recyclerView.getVisibility());
        assertEquals(2, gallery(picker).audioItems.size());
        String rows = Device.texts(gallery(picker).recyclerView).toString();
        // Rows give title, duration, size in KB with at most one decimal, and extension, with
        // a_tone before b_tone.
        assertTrue(rows, rows.matches("\\[a_tone, 00:03, \\d+(\\.\\d)? KB, \\.mp3, b_tone, 00:02, \\d+(\\.\\d)? KB, \\.m4a]"));
    }

    @Test
    public void emptyLibraryShowsItsToast() {
        a.delete();
        b.delete();
        picker("TRIM_AUDIO", false);
        assertEquals("No Audio File Available..!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playButtonPreviewsOneTrackAtATime() {
        SelectAudio picker = picker("TRIM_AUDIO", false);
        GalleryFragment gallery = gallery(picker);
        tapGallery(picker, 0, true);
        assertTrue(gallery.audioItems.get(0).playing);
        assertTrue(gallery.player.isPlaying());
        tapGallery(picker, 1, true);
        assertFalse(gallery.audioItems.get(0).playing);
        assertTrue(gallery.audioItems.get(1).playing);
        assertTrue(gallery.player.isPlaying());
        tapGallery(picker, 1, true);
        assertFalse(gallery.audioItems.get(1).playing);
        assertFalse(gallery.player.isPlaying());
    }

    @Test
    public void videoModeListsVideosAndPlayOpensTheViewer() {
        SelectAudio picker = picker("IS_VIDEO_CONVERTER", false);
        assertEquals("Select Video", picker.toolbarText.getText().toString());
        GalleryFragment gallery = gallery(picker);
        assertEquals(1, gallery.audioItems.size());
        assertEquals(clip.getPath(), gallery.audioItems.get(0).path);
        tapGallery(picker, 0, true);
        Intent view = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/mp4", view.getType());
        assertEquals(clip.getPath(), view.getData().getPath());
    }

    @Test
    public void fileManagerBrowsesFoldersAndShowsOnlyTheModesFiles() throws Exception {
        new File(Device.STORAGE, "Music/Sub").mkdirs();
        // Empty files: c.wav is expected to stay out of the audio listing, and d.mp4 to show only
        // in video mode.
        new File(Device.STORAGE, "Music/c.wav").createNewFile();
        new File(Device.STORAGE, "Music/d.mp4").createNewFile();
        SelectAudio picker = picker("TRIM_AUDIO", false);
        FileBrowserFragment files = files(picker);
        assertEquals(Device.STORAGE.getPath(), files.items.get(0).path);
        assertEquals(View.GONE, files.backLayout.getVisibility());
        files(picker, "Music");
        assertEquals(View.VISIBLE, files.backLayout.getVisibility());
        assertEquals(new File(Device.STORAGE, "Music").getPath(), files.pathView.getText().toString());
        List<String> names = new ArrayList<>();
        for (AudioItem item : files.items) {
            names.add(item.title);
        }
        // Natural string order puts "Sub" before the lowercase names, so the listing order does
        // not matter.
        names.sort(null);
        assertEquals("[Sub, a_tone.mp3, b_tone.m4a]", names.toString());
        files.backButton.performClick();
        idle();
        assertEquals(Device.STORAGE.getPath(), files.pathView.getText().toString());
        // A second back from the storage folder returns to the first view with the back bar
        // hidden.
        files.backButton.performClick();
        idle();
        assertEquals(View.GONE, files.backLayout.getVisibility());
        assertEquals(Device.STORAGE.getPath(), files.items.get(0).path);

        FileBrowserFragment videos = files(picker("IS_VIDEO_CONVERTER", false), "Music");
        assertEquals(2, videos.items.size());
        assertEquals("d.mp4", videos.items.get(1).title);
    }

    @Test
    public void tappingAFileOpensTheModesEditorFromEitherTab() {
        // Mode, expected editor and expected remove-or-mute extra; null means the extra is absent.
        Object[][] modes = {{"TRIM_AUDIO", Trim.class, null}, {"IS_AUDIO_CONVETER", AudioConverter.class, null},
                {"IS_VIDEO_CONVERTER", AudioConverter.class, null}, {"CompressAudio", CompressAudio.class, null},
                {"SplitAudio", SplitAudio.class, null}, {"ReverseAudio", ReverseAudio.class, null},
                {"SpeedEditor", SpeedEditor.class, null}, {"IS_TAG_EDITOR", TagEditor.class, null},
                {"IS_REMOVE_PART", RemovePart.class, "IS_REMOVE"}, {"IS_MUTE_PART", RemovePart.class, "IS_MUTE"},
                {"IS_VOLUME_BOOSTER", RemovePart.class, "IS_BOOST"}};
        for (Object[] mode : modes) {
            boolean video = mode[0].equals("IS_VIDEO_CONVERTER");
            File file = video ? clip : a;
            for (boolean fromFile : new boolean[]{false, true}) {
                SelectAudio picker = picker((String) mode[0], false);
                if (fromFile) {
                    tap(files(picker, video ? "Movies" : "Music"), file);
                } else {
                    tapGallery(picker, 0, false);
                }
                Intent intent = shadowOf(picker).getNextStartedActivity();
                String what = mode[0] + (fromFile ? " (file)" : " (gallery)");
                assertEquals(what, ((Class<?>) mode[1]).getName(), intent.getComponent().getClassName());
                assertTrue(what, picker.isFinishing());
                // TagEditor receives only the path string, not an AudioItem.
                if (mode[1] == TagEditor.class) {
                    assertEquals(what, file.getPath(), intent.getStringExtra("FILE_PATH_NAME"));
                    continue;
                }
                AudioItem item = intent.getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
                assertEquals(what, file.getPath(), item.path);
                // isFromFile is true only for a pick from the FileManager tab.
                assertEquals(what, fromFile, intent.getBooleanExtra("isFromFile", false));
                assertEquals(what, mode[2], intent.getStringExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE));
            }
        }
    }

    @Test
    public void mergeListTakesPicksFromBothTabsAndNextOpensMergeAudio() {
        SelectAudio picker = picker("MERGE_AUDIO", false);
        assertEquals(View.GONE, picker.nextLayout.getVisibility());
        // Picks are kept in tap order: b first, then a.
        tapGallery(picker, 1, false);
        tapGallery(picker, 0, false);
        assertEquals("Next[2]", picker.nextText.getText().toString());
        // a file from the FileManager tab has no album art: its row still shows
        tap(files(picker, "Music"), a);
        assertEquals("Next[3]", picker.nextText.getText().toString());
        assertEquals(3, picker.recyclerView.getChildCount());
        assertEquals("[a_tone, 00:03]", Device.texts(picker.recyclerView.getChildAt(2)).subList(0, 2).toString());

        picker.nextLayout.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(MergeAudio.class.getName(), intent.getComponent().getClassName());
        ArrayList<AudioItem> list = intent.getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
        assertEquals(b.getPath(), list.get(0).path);
        // Index 2 is the FileManager pick of a, after b and a from the Gallery.
        assertEquals(a.getPath(), list.get(2).path);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void mixTakesTwoFilesAndNextNeedsTwo() {
        // One pick is refused on Next; a third pick is refused too, and the count stays at 2.
        SelectAudio picker = picker("IS_MIX_AUDOIO", false);
        tapGallery(picker, 0, false);
        picker.nextLayout.performClick();
        assertEquals("Please Add Minimum Two Audio Files.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
        tapGallery(picker, 1, false);
        tapGallery(picker, 0, false);
        assertEquals("You Cannot Select More Than Two Audio..!!", ShadowToast.getTextOfLatestToast());
        assertEquals("Next[2]", picker.nextText.getText().toString());
        picker.nextLayout.performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(MixAudio.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES).size());
    }

    @Test
    public void dragReordersSwipeRemovesAndTheArrowResizesTheList() {
        SelectAudio picker = picker("MERGE_AUDIO", false);
        tapGallery(picker, 0, false);
        tapGallery(picker, 1, false);
        RecyclerView list = picker.recyclerView;
        View first = row(list, 0);
        View handle = first.findViewById(R.id.drag);
        // Presses the middle of the drag handle on row 0.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Ten moves of 0.2 row heights carry row 0 two rows down, past row 1, so the two swap.
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.2f);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + 2 * first.getHeight());
        assertEquals(b.getPath(), picker.audioModels.get(0).path);
        assertEquals(a.getPath(), picker.audioModels.get(1).path);

        View second = row(list, 1);
        float y2 = second.getTop() + second.getHeight() / 2f;
        // A horizontal swipe across 80% of the width, in 8% steps, removes the row; the 2 s idle
        // lets the swipe finish.
        touch(list, MotionEvent.ACTION_DOWN, 10, y2);
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, 10 + step * list.getWidth() * 0.08f, y2);
        }
        touch(list, MotionEvent.ACTION_UP, 10 + list.getWidth() * 0.8f, y2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, picker.audioModels.size());
        assertEquals(b.getPath(), picker.audioModels.get(0).path);
        assertEquals("Next[1]", picker.nextText.getText().toString());

        int tall = picker.getResources().getDimensionPixelSize(R.dimen.recyclerview_height2);
        int low = picker.getResources().getDimensionPixelSize(R.dimen.recyclerview_height);
        // The list starts tall; the arrow toggles it to the low height with the icon turned 180°,
        // and back again.
        assertEquals(tall, list.getLayoutParams().height);
        picker.upLayout.performClick();
        assertEquals(low, list.getLayoutParams().height);
        assertEquals(180f, picker.upImage.getRotation(), 0f);
        picker.upLayout.performClick();
        assertEquals(tall, list.getLayoutParams().height);
        assertEquals(0f, picker.upImage.getRotation(), 0f);
    }

    @Test
    public void appendModeReturnsTheListToTheCaller() {
        SelectAudio picker = picker("MERGE_AUDIO", true);
        tapGallery(picker, 0, false);
        picker.nextLayout.performClick();
        assertTrue(picker.isFinishing());
        // In append mode the list goes back to the caller as a result instead of opening
        // MergeAudio.
        assertEquals(AudioUtils.REQUEST_CODE_PICK, shadowOf(picker).getResultCode());
        ArrayList<AudioItem> list = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
        assertEquals(a.getPath(), list.get(0).path);
    }

    @Test
    public void backArrowLeavesThePicker() {
        SelectAudio picker = picker("TRIM_AUDIO", false);
        // The back control is the first child of the toolbar title's parent.
        TextView back = (TextView) ((ViewGroup) picker.toolbarText.getParent()).getChildAt(0);
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewReleasesTheTrackItLeavesAndTheLastOneWhenClosed() {
        Intent intent = new Intent().putExtra(AudioUtils.EXTRA_PASS_VALUE, "TRIM_AUDIO");
        ActivityController<SelectAudio> controller = Robolectric.buildActivity(SelectAudio.class, intent).setup();
        SelectAudio picker = loaded(controller.get());
        tapGallery(picker, 0, true);
        MediaPlayer first = gallery(picker).player;
        tapGallery(picker, 1, true);
        // Moving to another track releases the player of the one left.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = gallery(picker).player;
        assertTrue(second.isPlaying());
        controller.pause().stop().destroy();
        // Destroying the activity releases the player still playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
