package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.media.adapter.FileListAdapter;
import host.Device;

/** My Creations: the output folders, one folder's files, and play, share, details and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * The two storage permissions the screen asks for, denied or granted per test.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;
    private File older;
    private File newer;

    @Before
    public void setUp() {
        app = Device.setUp();
        older = Device.tone("Music Editor/Trim Audio/older.mp3", 2);
        // Backdated by a minute so the newest-first order does not depend on file timing.
        older.setLastModified(System.currentTimeMillis() - 60_000);
        newer = Device.tone("Music Editor/Trim Audio/newer.mp3", 3);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        idle();
        // findViewHolderForAdapterPosition gives null until the list is laid out, hence the idle
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The main menu's My Creation button. */
    private MyCreation openMyCreation() {
        New_MainActivity main = Robolectric.buildActivity(New_MainActivity.class).setup().get();
        View button = Device.find(main.getWindow().getDecorView(), "My Creation");
        button.performClick();
        return (MyCreation) Device.next(main);
    }

    private static FolderWiseFile loaded(FolderWiseFile folder) {
        // Files load off the main thread, so this loops while the loading bar shows: at most 1000
        // rounds of about 20 ms, roughly 20 s. It returns even if loading never ends.
        for (int i = 0; i < 1000 && folder.loadingBar.getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        return folder;
    }

    /** Taps the Trim Audio folder and waits until its files are listed. */
    private FolderWiseFile openTrimFolder(MyCreation creation) {
        // Row 0 is the Trim Audio folder, labelled "Trimmed".
        row(creation.mRecyclerViewFolderContains, 0).performClick();
        return loaded((FolderWiseFile) Device.next(creation));
    }

    @Test
    public void showsTheOutputFoldersWithTheirCounts() {
        MyCreation creation = openMyCreation();
        // Opening lists 13 output folders and creates them on disk, Volume Booster among them.
        assertEquals(13, creation.mRecyclerViewFolderContains.getAdapter().getItemCount());
        assertTrue(new File(Device.STORAGE, "Music Editor/Volume Booster").isDirectory());
        // Each folder row shows its label and, in parentheses, its file count.
        assertEquals(Arrays.asList("Trimmed", "(2)"), Device.texts(row(creation.mRecyclerViewFolderContains, 0)));
        assertEquals(Arrays.asList("Merged", "(0)"), Device.texts(row(creation.mRecyclerViewFolderContains, 1)));
    }

    @Test
    public void asksForStorageAndListsTheFoldersOnceGranted() {
        shadowOf(app).denyPermissions(STORAGE);
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(creation).getLastRequestedPermission();
        assertEquals(189, request.requestCode);
        // Until the permission is granted the folder list stays empty.
        assertEquals(0, creation.mAdapter.getItemCount());

        shadowOf(app).grantPermissions(STORAGE);
        // Granting and then replaying the result lists all 13 folders and creates them.
        creation.onRequestPermissionsResult(189, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(13, creation.mAdapter.getItemCount());
        assertTrue(new File(Device.STORAGE, "Music Editor/Mute Part").isDirectory());
    }

    @Test
    public void deniedForGoodOffersTheSettings() {
        shadowOf(app).denyPermissions(STORAGE);
        MyCreation creation = Robolectric.buildActivity(MyCreation.class).setup().get();
        // A denial that cannot be asked again must show the "Permissions required" dialog.
        creation.onRequestPermissionsResult(189, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog settings = dialog();
        assertTrue(settings.isShowing());
        assertTrue(Device.texts(settings.getWindow().getDecorView()).contains("Permissions required"));
    }

    @Test
    public void listsTheFolderNewestFirst() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        assertEquals("Trim Audio", ((TextView) folder.findViewById(R.id.top_title)).getText().toString());
        assertEquals(2, folder.adapter.getItemCount());
        List<String> first = Device.texts(row(folder.recyclerView, 0));
        // A row reads title, duration, size in KB with at most one decimal, then extension.
        assertEquals(Arrays.asList("newer", "00:03"), first.subList(0, 2));
        assertTrue(first.get(2), first.get(2).matches("\\d+(\\.\\d)? KB"));
        assertEquals(".mp3", first.get(3));
        assertEquals("older", Device.texts(row(folder.recyclerView, 1)).get(0));
        assertEquals(View.GONE, folder.emptyView.getVisibility());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyView() {
        MyCreation creation = openMyCreation();
        // Row 1 is the Merged folder, which holds no files.
        row(creation.mRecyclerViewFolderContains, 1).performClick();
        FolderWiseFile folder = loaded((FolderWiseFile) Device.next(creation));
        assertEquals(0, folder.adapter.getItemCount());
        assertEquals(View.VISIBLE, folder.emptyView.getVisibility());
    }

    @Test
    public void playsInTheSheetUntilClosedOrEnded() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        row(folder.recyclerView, 0).findViewById(R.id.play).performClick();
        idle();
        assertTrue(folder.playerSheet.isShowing());
        assertTrue(folder.mediaPlayer.isPlaying());
        assertTrue(folder.audioFiles.get(0).playing);
        // The seek bar's max is the duration in ms, within 100 of 3000.
        assertEquals(3000, folder.seekBar.getMax(), 100);

        // Both the looper clock and wall time are moved on before the progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        sleep(1100);
        idle();
        assertTrue(folder.seekBar.getProgress() >= 1500);
        TextView label = folder.playerSheet.findViewById(R.id.textView);
        // The sheet's label shows minutes unpadded, as "0:02", unlike the rows' "00:03".
        assertEquals("0:02", label.getText().toString());

        folder.playButton.performClick();
        assertFalse(folder.mediaPlayer.isPlaying());
        folder.playButton.performClick();
        assertTrue(folder.mediaPlayer.isPlaying());

        folder.playerSheet.dismiss();
        idle();
        // Dismissing the sheet releases the player and clears the row's playing flag.
        assertNull(folder.mediaPlayer);
        assertFalse(folder.audioFiles.get(0).playing);

        row(folder.recyclerView, 1).findViewById(R.id.play).performClick();
        idle();
        assertTrue(folder.mediaPlayer.isPlaying());
        // Letting the 2-second track play out closes the sheet and releases the player on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(folder.playerSheet.isShowing());
        assertNull(folder.mediaPlayer);
    }

    @Test
    public void sharesTheFileThroughTheFileProvider() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        row(folder.recyclerView, 0).performClick();
        dialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared uri comes from the app's FileProvider, under the music_editor root with the
        // space percent-encoded. Querying it must report the real file size.
        assertEquals("content://com.beldarex.musiceditor.audioeditor.provider/music_editor/Trim%20Audio/newer.mp3", uri.toString());
        try (Cursor file = app.getContentResolver().query(uri, null, null, null, null)) {
            file.moveToFirst();
            assertEquals(newer.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void detailsShowTitleDurationSizeAndPath() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        row(folder.recyclerView, 1).performClick();
        dialog().findViewById(R.id.details).performClick();
        List<String> texts = Device.texts(dialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("older", "00:02", older.getAbsolutePath())));
        // Size is compared with the item's own formatted text rather than a fixed value.
        assertTrue(texts.toString(), texts.contains(folder.audioFiles.get(1).size));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndRow() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        row(folder.recyclerView, 0).performClick();
        dialog().findViewById(R.id.delete).performClick();
        // Cancel must keep both the file and its row.
        dialog().findViewById(R.id.cancel).performClick();
        assertTrue(newer.exists());
        assertEquals(2, folder.adapter.getItemCount());

        row(folder.recyclerView, 0).performClick();
        dialog().findViewById(R.id.delete).performClick();
        Dialog confirm = dialog();
        confirm.findViewById(R.id.ok).performClick();
        assertFalse(newer.exists());
        assertFalse(confirm.isShowing());
        assertEquals(1, folder.adapter.getItemCount());
        assertEquals("older", Device.texts(row(folder.recyclerView, 0)).get(0));
        // The last broadcast asks the media scanner to rescan the deleted file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(newer), scan.getData());
    }

    @Test
    public void selectionModeDeletesEverySelectedFile() {
        FolderWiseFile folder = openTrimFolder(openMyCreation());
        row(folder.recyclerView, 0).performLongClick();
        // A long press enters the selection mode with one row. Taps then toggle rows, and
        // unselecting the last row leaves the mode.
        assertEquals("1 selected", FileListAdapter.actionMode.getTitle().toString());
        row(folder.recyclerView, 1).performClick();
        assertEquals("2 selected", FileListAdapter.actionMode.getTitle().toString());
        row(folder.recyclerView, 1).performClick();
        row(folder.recyclerView, 0).performClick();
        assertFalse(folder.adapter.selectionMode);

        row(folder.recyclerView, 1).performLongClick();
        row(folder.recyclerView, 0).performClick();
        // Delete from the action mode menu, then OK, removes every selected file, ends the mode
        // and shows the empty view.
        FileListAdapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        dialog().findViewById(R.id.ok).performClick();
        assertFalse(older.exists());
        assertFalse(newer.exists());
        assertEquals(0, folder.adapter.getItemCount());
        assertFalse(folder.adapter.selectionMode);
        assertEquals(View.VISIBLE, folder.emptyView.getVisibility());
    }

    @Test
    public void backAfterDeletingLowersTheFolderCount() {
        MyCreation creation = openMyCreation();
        FolderWiseFile folder = openTrimFolder(creation);
        // A copy of the folder's launching intent, used below to hand the result back to
        // MyCreation.
        Intent request = new Intent(folder.getIntent());
        row(folder.recyclerView, 0).performClick();
        dialog().findViewById(R.id.delete).performClick();
        dialog().findViewById(R.id.ok).performClick();
        // The back button is the first child of the title's parent.
        View back = ((ViewGroup) folder.findViewById(R.id.top_title).getParent()).getChildAt(0);
        back.performClick();
        assertTrue(folder.isFinishing());
        // The folder's result is handed to MyCreation by hand. After one deletion its count must
        // read (1).
        shadowOf(creation).receiveResult(request, shadowOf(folder).getResultCode(), shadowOf(folder).getResultIntent());
        assertEquals(Arrays.asList("Trimmed", "(1)"), Device.texts(row(creation.mRecyclerViewFolderContains, 0)));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
