/*
 * Lists the audio files that sit directly in one folder and lets the user play, share, inspect or
 * delete each one. The media store is queried on a background task. onCreate reads the title,
 * folder path and folder position from the launching intent, starts LoadAudioTask and binds the
 * adapter to audioFiles. The task later appends its results into that same list, so the adapter
 * shows them without being rebuilt. Playback uses a bottom sheet whose MediaPlayer, progress
 * Timer, play button and seek bar are public fields that the listener classes read and drive. Each
 * successful deletion sets changed and counts up deleteCount, and onBackPressed returns both to
 * the caller along with the folder position.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;
import app.media.adapter.FileListAdapter;
import com.beldarex.musiceditor.audioeditor.listener.ListActionListener;
import app.ui.listeners.FolderFilePlayCallback;
import app.ui.listeners.CancelDeleteListener;
import app.ui.listeners.ConfirmDeleteListener;
import app.ui.listeners.DeleteOptionListener;
import app.ui.listeners.DetailsOptionListener;
import app.ui.listeners.PlayerButtonListener;
import app.ui.listeners.FolderPlayerDismissListener;
import app.ui.listeners.PlayerPreparedListener;
import app.ui.listeners.ProgressTimerTask;
import app.ui.listeners.SeekBarProgressRunnable;
import app.ui.listeners.SeekBarListener;
import app.ui.listeners.ShareOptionListener;
import app.model.AudioItem;
import app.editor.AudioUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

/**
 * onItemClick and onDeleteSelected are the list callbacks, and onCompletion ends playback when a
 * track finishes.
 */
public class FolderWiseFile extends AppCompatActivity implements ListActionListener, MediaPlayer.OnCompletionListener {

    public ImageView playButton;
    public SeekBar seekBar;
    public TextView titleView;

    public RecyclerView recyclerView;
    /**
     * Sent back unchanged as "Pos" in the result, so the caller can tell which folder the
     * deletions belong to.
     */
    public int folderPosition;
    /**
     * A cancelled Timer cannot be scheduled again, so startProgressTimer makes a new one on every
     * start or resume.
     */
    public Timer progressTimer;
    public String folderPath = "";
    public ArrayList<AudioItem> audioFiles;
    public FileListAdapter adapter;
    public RelativeLayout emptyView;
    public ProgressBar loadingBar;
    public MediaPlayer mediaPlayer;
    public BottomSheetDialog playerSheet;
    /**
     * Counts successful deletions in this session and is returned as "Delete Total".
     */
    public int deleteCount;
    /**
     * -1 means no row is marked as playing, and onCompletion then leaves the list alone.
     */
    public int playingPosition = -1;
    /**
     * Once set it stays true, and it decides whether onBackPressed sets a result at all.
     */
    public boolean changed = false;
    /**
     * Kept so deleteFile can close the confirmation once a file is really gone.
     */
    public AlertDialog deleteDialog;

    /**
     * Reads the adapter's own item list, so it can only run after onCreate has created the
     * adapter.
     */
    public static void updateEmptyView(FolderWiseFile folderWiseFile) {
        if (folderWiseFile.adapter.items.size() == 0) {
            folderWiseFile.emptyView.setVisibility(View.VISIBLE);
        } else {
            folderWiseFile.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_wise_file);
        this.titleView = (TextView) findViewById(R.id.top_title);
        this.titleView.setText(getIntent().getStringExtra("Title"));
        this.audioFiles = new ArrayList<>();
        this.folderPath = getIntent().getStringExtra("FILE_PATH_NAME");
        this.folderPosition = getIntent().getIntExtra("Pos", 0);
        this.recyclerView = (RecyclerView) findViewById(R.id.listingview);
        this.emptyView = (RelativeLayout) findViewById(R.id.no_data);
        this.loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        // The task is started before the adapter exists. This works because onPostExecute is
        // posted to the main thread and cannot run until onCreate has returned.
        new LoadAudioTask().execute();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is handed audioFiles itself, so the addAll in onPostExecute followed by
        // notifyDataSetChanged is enough to show the results.
        this.adapter = new FileListAdapter(getApplicationContext(), this.audioFiles, this, new FolderFilePlayCallback(this));
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Returns the audio entries directly inside folderPath, newest modification
     * first. On any query failure it returns whatever was collected so far, possibly an empty
     * list.
     */
    public final ArrayList<AudioItem> queryAudioFiles(String folderPath) {
        ArrayList<AudioItem> allAudioFiles = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The column order here fixes the indexes 0 to 4 read in the loop below, so the two
            // must change together.
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.ALBUM_ID};
            // The first pattern takes everything under the folder, the second leaves out its
            // subfolders, so "/Music" matches neither "/sdcard/Music2/x.mp3" nor "/Music/a/x.mp3".
            String[] selectionArgs = {folderPath + "/%", folderPath + "/%/%"};
            ContentResolver cr = getApplicationContext().getContentResolver();
            // Rows come back newest first by date_modified, and that order is kept in the list.
            cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "_data like? and _data not like?", selectionArgs, "date_modified DESC");
            cursor.getCount();
            // On an empty result isAfterLast is true at once, so the loop is skipped and an empty
            // list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String filepath = cursor.getString(0);
                String filetitle = cursor.getString(1);
                long fileDuration = cursor.getLong(2);
                long fileSize = cursor.getLong(3);
                // The album id is appended to the album-art base URI. For example, album id 7
                // gives ".../audio/albumart/7".
                Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(4));
                // The cursor advances before the suffix check, so rows that are filtered out still
                // move the loop forward.
                cursor.moveToNext();
                // Every suffix is matched with its dot, so a name like "film4a" does not pass.
                if (filepath != null && (filepath.endsWith(".mp3") || filepath.endsWith(".aac") || filepath.endsWith(".m4a") || filepath.endsWith(".wma") || filepath.endsWith(".wav") || filepath.endsWith(".flac"))) {
                    AudioItem audioFile = null;
                    try {
                        audioFile = new AudioItem();
                        try {
                            audioFile.setPath(filepath);
                            audioFile.setTitle(filetitle);
                            audioFile.setDuration(AudioUtils.formatDuration(fileDuration));
                            audioFile.setSize(AudioUtils.formatFileSize(fileSize));
                            // Takes the text from the last dot and keeps the dot, so
                            // "/a/b.live.mp3" gives ".mp3".
                            audioFile.setExtension(filepath.substring(filepath.lastIndexOf(".")));
                            audioFile.setPlaying(false);
                            audioFile.isAudio = true;
                            audioFile.uri = albumArtUri.toString();
                        } catch (NumberFormatException ignored) {
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        allAudioFiles.add(audioFile);
                    }
                    allAudioFiles.add(audioFile);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return allAudioFiles;
    }

    @Override
    public void onItemClick(int position) {
        // Each option listener gets the position and this dialog, so it can act on audioFiles and
        // close the menu.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_listoperation, null);
        builder.setView(view);
        Button share = (Button) view.findViewById(R.id.share);
        Button delete = (Button) view.findViewById(R.id.delete);
        CardView cardView = (CardView) view.findViewById(R.id.custom_dia_id);
        Button details = (Button) view.findViewById(R.id.details);
        AlertDialog alertDialog = builder.create();
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0.0f);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        alertDialog.show();
        share.setOnClickListener(new ShareOptionListener(this, position, alertDialog));
        delete.setOnClickListener(new DeleteOptionListener(this, position, alertDialog));
        details.setOnClickListener(new DetailsOptionListener(this, position, alertDialog));
    }

    /**
     * Shares one file through the app's FileProvider authority. If no app can receive it, the
     * ActivityNotFoundException is only printed.
     */
    public final void shareFile(String path) {
        File file = new File(path);
        Intent share = new Intent(Intent.ACTION_SEND);
        // A wildcard type lets any receiver that takes a stream appear in the chooser.
        share.setType("*/*");
        // The read grant lets the receiver read the shared URI.
        share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider builds the content URI from the app's configured roots; a file outside every
        // root throws IllegalArgumentException to the caller.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.beldarex.musiceditor.audioeditor.provider", file);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(share, "Share File "));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void deleteFile(int position) {
        File file = new File(this.audioFiles.get(position).getPath());
        // If the file is missing or cannot be deleted, the list, the counters and the open dialog
        // all stay as they are.
        if (file.exists() && file.delete()) {
            // The path is read from the list before the entry is removed, so this call has to come
            // before remove.
            AudioUtils.scanMediaFile(this.audioFiles.get(position).getPath(), this);
            this.audioFiles.remove(position);
            if (!this.changed) {
                this.changed = true;
            }
            this.deleteCount++;
            if (this.deleteDialog != null) {
                this.deleteDialog.dismiss();
            }
            // A full refresh, because removal shifts the positions of every later row.
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * position -1 together with a list of positions means a multi-item delete, as passed by
     * onDeleteSelected. The dialog is kept in a field so deleteFile can dismiss it.
     */
    public final void showDeleteDialog(int position, ArrayList<Integer> arrayList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_delete, null);
        LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
        LinearLayout cancel = (LinearLayout) view.findViewById(R.id.cancel);
        CardView cardView = (CardView) view.findViewById(R.id.custom_dia_id);
        builder.setView(view);
        this.deleteDialog = builder.create();
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0.0f);
        this.deleteDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        this.deleteDialog.show();
        // ConfirmDeleteListener gets both the single position and the list, and it decides between
        // them.
        ok.setOnClickListener(new ConfirmDeleteListener(this, arrayList, position));
        cancel.setOnClickListener(new CancelDeleteListener(this));
    }

    /**
     * Shows the title, size, duration and path strings, which were already formatted when the
     * folder was queried.
     */
    public final void showDetails(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_details, null);
        builder.setView(dialogView);
        TextView title = dialogView.findViewById(R.id.title);
        TextView duration = dialogView.findViewById(R.id.duration);
        TextView size = dialogView.findViewById(R.id.size);
        TextView path = dialogView.findViewById(R.id.Path);
        CardView cardView = (CardView) dialogView.findViewById(R.id.custom_dia_id);
        title.setText(this.audioFiles.get(position).getTitle());
        size.setText(this.audioFiles.get(position).getSize());
        duration.setText(this.audioFiles.get(position).getDuration());
        path.setText(this.audioFiles.get(position).getPath());
        AlertDialog alertDialog = builder.create();
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0.0f);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        alertDialog.show();
    }

    @Override
    public void onDeleteSelected(ArrayList<Integer> positions) {
        // Always passes -1, so the confirmation works from the selected positions only.
        if (this.audioFiles != null) {
            showDeleteDialog(-1, positions);
        }
    }

    /**
     * Opens the player sheet and starts playback at once. Dismissing the sheet is handed to
     * FolderPlayerDismissListener.
     */
    public void showMediaPlayer(String path, int pos) {
        // The sheet is shown before its views are looked up, and playButton and seekBar are stored
        // before playAudio runs because it reads both.
        this.playerSheet = new BottomSheetDialog(this, 0);
        View view = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        this.playerSheet.setContentView(view);
        this.playerSheet.show();
        TextView timeLabel = (TextView) view.findViewById(R.id.textView);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView totalTime = (TextView) view.findViewById(R.id.total_time);
        this.playButton = (ImageView) view.findViewById(R.id.button);
        this.seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        name.setText(this.audioFiles.get(pos).getTitle());
        totalTime.setText(this.audioFiles.get(pos).getDuration());
        this.playerSheet.setOnDismissListener(new FolderPlayerDismissListener(this));
        try {
            // Any exception from the first play attempt is printed, and the sheet stays open with
            // its listeners attached.
            playAudio(path);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.playButton.setOnClickListener(new PlayerButtonListener(this, path));
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, timeLabel));


    }

    /**
     * Serves as a toggle. With no player it creates, prepares and starts a timer. While playing it
     * pauses. While paused it resumes. Any exception releases the player.
     */
    public void playAudio(String path) {
        try {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new MediaPlayer();
                this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                this.mediaPlayer.setDataSource(path);
                // prepare is synchronous, so the duration is already known when the seek bar
                // maximum is set two lines later.
                this.mediaPlayer.prepare();
                this.mediaPlayer.setVolume(0.5f, 0.5f);
                this.mediaPlayer.setLooping(false);
                // The seek bar runs in milliseconds, the same unit as getDuration and
                // getCurrentPosition.
                this.seekBar.setMax(this.mediaPlayer.getDuration());
                this.mediaPlayer.setOnCompletionListener(this);
                startProgressTimer();
                this.mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
            } else if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                // Stops progress ticks while paused. Resuming starts a fresh timer, because this
                // one cannot be reused.
                this.progressTimer.cancel();
            } else {
                this.mediaPlayer.start();
                startProgressTimer();
                this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
            }
        } catch (Exception ex) {
            // A file that cannot be played leaves no player behind, and the button shows play again.
            stopPlayer();
            this.playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
        }
    }

    /**
     * Can be called again with no effect on the player, because the player is set to null after
     * release and a second cancel on a Timer does nothing.
     */
    public final void stopPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
        }
    }

    public void startProgressTimer() {
        this.progressTimer = new Timer();
        // The first tick runs at once and then one runs every 1000 ms on the timer's own thread.
        // UI changes therefore have to go through updateSeekBar.
        this.progressTimer.scheduleAtFixedRate(new ProgressTimerTask(this), 0, 1000);
    }

    public class LoadAudioTask extends AsyncTask<String, Void, ArrayList> {

        public void onPreExecute() {
            FolderWiseFile.this.loadingBar.setVisibility(View.VISIBLE);
        }

        /**
         * Ignores params and reads folderPath from the activity. It returns null only if the query
         * throws past its own handling.
         */
        public ArrayList doInBackground(String... params) {
            try {
                return FolderWiseFile.this.queryAudioFiles(FolderWiseFile.this.folderPath);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(ArrayList files) {
            super.onPostExecute(files);
            // On null the list and the empty view are left untouched, but the loading bar is still
            // hidden below.
            if (files != null) {
                FolderWiseFile.this.audioFiles.addAll(files);
                FolderWiseFile.this.adapter.notifyDataSetChanged();
                FolderWiseFile.updateEmptyView(FolderWiseFile.this);
            }
            FolderWiseFile.this.loadingBar.setVisibility(View.GONE);
        }
    }

    public final void updateSeekBar() {
        // runOnUiThread moves the seek bar update onto the main thread, so callers on the timer
        // thread can use it.
        runOnUiThread(new SeekBarProgressRunnable(this));
    }

    /**
     * Takes a View so it can serve as a click handler for the back control.
     */
    public void backpress(View v) {
        onBackPressed();
    }

    public void onBackPressed() {
        // Without a deletion no result is set, so the caller receives the default cancelled
        // result.
        if (this.changed) {
            Intent intent = new Intent();
            intent.putExtra("Delete Total", this.deleteCount);
            intent.putExtra("Pos", this.folderPosition);
            // The AudioUtils edit constant is passed as the result code, and the caller has to
            // check for that value.
            setResult(AudioUtils.REQUEST_CODE_EDIT, intent);
        }
        finish();
    }

    /**
     * Closes the sheet, releases the player and clears the playing mark on the row, if any row was
     * marked.
     */
    public void onCompletion(MediaPlayer mp) {
        if (this.playerSheet != null) {
            this.playerSheet.dismiss();
        }
        stopPlayer();
        if (this.playingPosition != -1) {
            this.audioFiles.get(this.playingPosition).setPlaying(false);
            this.adapter.notifyDataSetChanged();
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases the player and cancels the timer so neither outlives the activity.
        stopPlayer();
    }
}
