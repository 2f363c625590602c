/*
 * Collects two or more audio files, lets the user drag them into order and preview any one, then
 * joins them in list order into a single MP3 with FFmpeg. Songs arrive from the launching intent
 * and from a picker result, and totalDuration adds up their lengths in milliseconds as they
 * arrive. save checks the count and opens a naming dialog whose confirm listener receives the
 * title field. exportAudio starts an interstitial ad load, stops any preview, appends ".mp3" to
 * outputName, loads the FFmpeg binary, shows a progress dialog and runs the command from
 * buildFfmpegArgs.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.R;
import app.media.adapter.SongListAdapter;
import app.ui.listeners.MergeAddSongClickListener;
import app.ui.listeners.MergeFfmpegHandler;
import app.ui.listeners.MergeLoadBinaryHandler;
import app.ui.listeners.MergeAdListener;
import app.ui.listeners.PreviewPreparedListener;
import app.ui.listeners.RenameCancelListener;
import app.ui.listeners.RenameConfirmListener;
import app.ui.listeners.MergeOpenCreationClickListener;
import app.ui.listeners.SongSelectionCallback;
import app.model.AudioItem;
import app.editor.AudioUtils;
import app.editor.ItemTouchCallback;
import app.editor.ProgressDialogHelper;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.ArrayList;

public class MergeAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    public InterstitialAd interstitialAd;

    public MediaPlayer player;
    public SongListAdapter songAdapter;
    public ArrayList<AudioItem> songs;
    /**
     * Points at AudioUtils.MERGE_DIR, which onCreate creates if it is missing.
     */
    public File outputDir;
    /**
     * Holds the bare name, and exportAudio appends ".mp3". For example, "mix" becomes "mix.mp3".
     */
    public String outputName = "";
    public RecyclerView recyclerView;
    public ImageView addSongButton;
    public ImageView songButton;
    /**
     * Sum of getDurationMillis over every song added through the intent or the picker.
     */
    public long totalDuration;
    /**
     * Index in songs of the row marked as playing, or -1 when no row is marked.
     */
    public int playingIndex = -1;

    public ProgressDialogHelper loadingDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data are checked before the picked items are
        // appended.
        if (requestCode == AudioUtils.REQUEST_CODE_PICK && data != null) {
            // Picked songs are appended, and their durations added to totalDuration.
            ArrayList<AudioItem> added = data.getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
            for (AudioItem item : added) {
                this.totalDuration += AudioUtils.getDurationMillis(item.getPath());
            }
            this.songs.addAll(added);
            Log.e("MergeAudio", "onActivityResult: " + this.songs.size());
            this.songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_audio);
        // An empty player is created up front, so onPause and onDestroy find a non-null player
        // even before any preview.
        player = new MediaPlayer();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        addSongButton = (ImageView) findViewById(R.id.addsong);
        songButton = (ImageView) findViewById(R.id.song);
        songs = new ArrayList<>();
        if (!(getIntent() == null || getIntent().getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES) == null)) {
            // The intent's list replaces the empty one before the adapter is built, so the adapter
            // holds the same list object.
            songs = getIntent().getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
            for (int i = 0; i < songs.size(); i++) {
                this.totalDuration += AudioUtils.getDurationMillis(songs.get(i).getPath());
            }
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.songAdapter = new SongListAdapter(this, this.songs, new SongSelectionCallback(this), true);
        this.recyclerView.setAdapter(this.songAdapter);
        // buildFfmpegArgs walks songs in list order, so the order the adapter keeps after a drag
        // is the order of the merged output.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this.songAdapter));
        this.songAdapter.setTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.addSongButton.setOnClickListener(new MergeAddSongClickListener(this));
        this.songButton.setOnClickListener(new MergeOpenCreationClickListener(this));
        outputDir = new File(AudioUtils.MERGE_DIR);
        if (!outputDir.exists()) {
            // mkdir creates only the last folder level and fails if the parent does not exist.
            outputDir.mkdir();
        }
    }

    public void playPreview(String audioPath) {
        try {
            if (this.player != null) {
                this.player.stop();
                this.player.release();
            }
            // Stops and releases the previous player, then replaces it. create returns a
            // prepared player, or null on failure, which then throws into the catch.
            this.player = MediaPlayer.create(getApplicationContext(), Uri.parse(audioPath));
            this.player.setOnPreparedListener(new PreviewPreparedListener(this));
            this.player.setOnCompletionListener(this);
        } catch (Exception ex) {
            Log.e("MergeAudio", "audioPlayer: EEEEE" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // Stops the finished player and unmarks the playing row so the list shows play again.
        mediaPlayer.stop();
        if (this.playingIndex != -1) {
            this.songs.get(this.playingIndex).setPlaying(false);
            this.songAdapter.notifyDataSetChanged();
        }
    }


    public void onPause() {
        super.onPause();
        if (this.player != null && this.player.isPlaying()) {
            // The row is unmarked before the stop, while playingIndex still points at the song
            // that was playing.
            this.songs.get(this.playingIndex).setPlaying(false);
            this.songAdapter.notifyDataSetChanged();
            this.player.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
        }
    }

    public void save(View view) {
        // Fewer than two songs only shows a toast, and no dialog opens.
        if (this.songs.size() >= 2) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
            TextView cancel = (TextView) dialogView.findViewById(R.id.cancle);
            TextView save = (TextView) dialogView.findViewById(R.id.ok);
            CardView cardView = (CardView) dialogView.findViewById(R.id.custom_dia_id);
            EditText title = (EditText) dialogView.findViewById(R.id.title);
            title.getBackground().mutate().setColorFilter(getResources().getColor(R.color.Text_Red), PorterDuff.Mode.SRC_ATOP);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
            cardView.setCardElevation(0.0f);
            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
            alertDialog.show();
            // The suggested name comes from the first song's path, made unique in MERGE_DIR with
            // the ".mp3" suffix.
            title.setText(AudioUtils.getUniqueFileName(AudioUtils.MERGE_DIR, this.songs.get(0).getPath(), ".mp3"));
            save.setOnClickListener(new RenameConfirmListener(this, title, alertDialog));
            cancel.setOnClickListener(new RenameCancelListener(this, alertDialog));
            return;
        }
        Toast.makeText(this, "Please Select Minimum Two Audio Files.", Toast.LENGTH_SHORT).show();
    }

    public final void exportAudio() {
        try {
            // A failed ad setup is only logged, and the export goes on regardless.
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new MergeAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("MergeAudio", "Rendering Full Screen Fail to Load");
        }
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.songs.get(this.playingIndex).setPlaying(false);
            this.songAdapter.notifyDataSetChanged();
        }
        this.outputName += ".mp3";
        // The binary load is requested before execute, and its handler reports the result on its
        // own.
        loadFfmpeg();
        this.loadingDialog = new ProgressDialogHelper(this);
        this.loadingDialog.show();
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            // A running command is killed and the instance fetched again. The toast is shown and
            // the new merge still goes ahead.
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }

            String[] ffmpegCommand = buildFfmpegArgs();
            ffmpeg.execute(ffmpegCommand, new MergeFfmpegHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("MergeAudio", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void loadFfmpeg() {
        try {
            FFmpeg.getInstance(this).loadBinary(new MergeLoadBinaryHandler(this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    public void stopPlayer() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
        }
    }

    // Concatenates every input into one audio stream and drops the metadata
    public String[] buildFfmpegArgs() {
        ArrayList<String> cmdlist;
        cmdlist = new ArrayList<>();
        String[] out = new String[0];

        int i;
        // Each song adds an "-i" and path pair. For example, three songs give six arguments and
        // then "concat=n=3".
        for (i = 0; i < songs.size(); i++) {
            cmdlist.add("-i");
            cmdlist.add(songs.get(i).getPath());
        }

        cmdlist.add("-filter_complex");
        // v=0:a=1 asks the concat filter for no video and one audio stream per input, and labels
        // the joined stream [out].
        cmdlist.add("concat=n=" + songs.size() + ":v=0:a=1[out]");

        cmdlist.add("-map");
        cmdlist.add("[out]");
        // Only the labelled audio is mapped, and -vn also keeps out any video stream such as
        // embedded cover art.
        cmdlist.add("-vn");

        cmdlist.add("-map_metadata");
        cmdlist.add("-1");

        // The last argument is the output path that AudioUtils.prepareFile builds from outputDir
        // and outputName.
        cmdlist.add(String.valueOf(AudioUtils.prepareFile(String.valueOf(outputDir), outputName)));

        // cmdlist always holds at least the output path, so this copy into the array always runs.
        if (cmdlist.size() != 0) {
            out = new String[cmdlist.size()];
            for (i = 0; i < cmdlist.size(); i++) {
                out[i] = cmdlist.get(i);
            }
        }

        return out;
    }

    /**
     * Takes a View so the layout can bind it as the back button's click handler.
     */
    public void backpress(View view) {
        onBackPressed();
    }
}
