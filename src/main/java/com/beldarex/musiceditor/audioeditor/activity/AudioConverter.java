/*
 * Converts a picked audio or video file into an audio file through the ffmpeg wrapper, and
 * previews the source in a bottom-sheet player. onCreate takes the AudioItem from the intent,
 * fills the labels and, by songInfo.isAudio, picks the output folder and the preselected format.
 * save shows a name dialog pre-filled from AudioUtils.getUniqueFileName. convert appends extension
 * to outputName, requests the binary load, shows a progress dialog and runs an ffmpeg command
 * built from songInfo.path and outputDir. Playback goes showPlayerSheet, then togglePlayback with
 * a one-second Timer while playing, and releasePlayer on completion or destroy. Shared state sits
 * in public fields, and every listener is built with this activity.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners.ConverterAddSongListener;
import app.ui.listeners.ConverterAdListener;
import app.ui.listeners.ConverterBinaryListener;
import app.ui.listeners.ConverterExecuteListener;
import app.ui.listeners.ConverterSelectSongListener;
import app.ui.listeners.ConverterFormatListener;
import app.ui.listeners.ConverterPlayListener;
import app.ui.listeners.ConverterPlayerButtonListener;
import app.ui.listeners.ConverterPreparedListener;
import app.ui.listeners.ConverterProgressTask;
import app.ui.listeners.ConverterCancelListener;
import app.ui.listeners.ConverterConfirmListener;
import app.ui.listeners.ConverterSeekBarListener;
import app.ui.listeners.ConverterSheetDismissListener;
import app.ui.listeners.ConverterOpenCreationListener;
import app.ui.listeners.ConverterUiUpdateTask;
import app.model.AudioItem;
import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;

import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.Timer;

public class AudioConverter extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * Total-time text for the player sheet: songInfo.duration as given, or the metadata
     * milliseconds formatted by AudioUtils when fromFile is true.
     */
    public String durationText;
    public AudioItem songInfo;
    public TextView titleView, playView, topTitleView, durationView, pathView;
    /**
     * Read from the "isFromFile" extra; when true the shown duration comes from the file's
     * metadata instead of the item's own duration text.
     */
    public boolean fromFile = false;
    /**
     * Milliseconds from getDurationMs, read in onCreate whenever an item arrives, and 0 when the
     * metadata has no duration.
     */
    public long duration;
    public RadioGroup formatGroup;
    public RadioButton aacButton, mp3Button;
    public ImageView playButton,addSongButton, songImage;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    public BottomSheetDialog playerSheet;
    /**
     * Replaced by every startProgressTimer call and cancelled on pause and in releasePlayer; a
     * cancelled Timer takes no new tasks, so resuming needs a fresh one.
     */
    public Timer progressTimer;
    public File outputDir;
    /**
     * Starts as ".aac" and is read both by save, for the suggested name, and by convert, which
     * appends it to outputName.
     */
    public String extension = ".aac";
    /**
     * convert appends extension with +=, so a bare name is expected here when it runs: "song"
     * becomes "song.aac" before the command is built.
     */
    public String outputName = "";
    public InterstitialAd interstitialAd;
    /**
     * Progress dialog created and shown in convert just before the command starts; it is public,
     * and ConverterExecuteListener is built with this activity.
     */
    public ProgressDialogHelper ffmpegTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_converter);
        topTitleView = (TextView) findViewById(R.id.top_title);
        playView = (TextView) findViewById(R.id.play);
        pathView = (TextView) findViewById(R.id.path);
        titleView = (TextView) findViewById(R.id.title);
        durationView = (TextView) findViewById(R.id.duration);
        aacButton = (RadioButton) findViewById(R.id.aac);
        RadioButton m4AButton = (RadioButton) findViewById(R.id.m4a);
        RadioButton wavButton = (RadioButton) findViewById(R.id.wav);
        formatGroup = (RadioGroup) findViewById(R.id.format);
        mp3Button = (RadioButton) findViewById(R.id.mp3);
        addSongButton = (ImageView) findViewById(R.id.addsong);
        songImage = (ImageView) findViewById(R.id.song);
        songImage.setOnClickListener(new ConverterOpenCreationListener(this));
        addSongButton.setOnClickListener(new ConverterAddSongListener(this));
        playView.setOnClickListener(new ConverterPlayListener(this));
        // Both ConverterAddSongListener and ConverterSelectSongListener go onto addSongButton; a view keeps only one
        // click listener, so ConverterSelectSongListener is the one that stays.
        formatGroup.setOnCheckedChangeListener(new ConverterFormatListener(this)); addSongButton.setOnClickListener(new ConverterSelectSongListener(this));
        // songInfo starts as an empty AudioItem so the field is never null; when the intent
        // carries no item the block below is skipped and outputDir, durationText and the labels
        // stay unset.
        songInfo = new AudioItem();
        if (getIntent() != null && getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES) != null) {
            songInfo = getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
            fromFile = getIntent().getBooleanExtra("isFromFile", false);
            pathView.setText(songInfo.path);
            // Read from the file for both kinds of item; only the fromFile branch shows it, the
            // other keeps the item's own duration text.
            duration = getDurationMs(songInfo.path);
            if (!fromFile) {
                durationView.setText(songInfo.duration);
                durationText = songInfo.duration;
            } else {
                durationText = AudioUtils.formatDuration(duration);
                durationView.setText(durationText);
            }
            // isAudio selects the mode: audio input preselects AAC and hides the MP3 choice, video
            // input preselects MP3 and shows it, and each mode writes to its own folder.
            if (songInfo.isAudio) {
                // Audio converter
                aacButton.setChecked(true);
                mp3Button.setVisibility(View.GONE);
                outputDir = new File(AudioUtils.CONVERTER_DIR);
                // File.mkdir makes only the last folder level, so the parent of CONVERTER_DIR must
                // already exist.
                if (!outputDir.exists()) outputDir.mkdir();
                titleView.setText(AudioUtils.getAudioTitle(songInfo.path, getApplicationContext()));
                topTitleView.setText("Audio Converter");
            } else {
                // Video to audio
                mp3Button.setChecked(true);
                mp3Button.setVisibility(View.VISIBLE);
                outputDir = new File(AudioUtils.VIDEO_TO_AUDIO_DIR);
                titleView.setText(songInfo.title);
                if (!outputDir.exists()) outputDir.mkdir();
                topTitleView.setText("Video to Audio Converter");
            }
        }
    }

    /**
     * Builds a new bottom sheet on every call and binds playButton and seekBar from it before
     * togglePlayback runs, because togglePlayback sets the button icon and the seek bar maximum.
     */
    public void showPlayerSheet() {
        playerSheet = new BottomSheetDialog(this, 0);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        playerSheet.setContentView(sheetView);
        playerSheet.show();
        TextView timeLabel = (TextView) sheetView.findViewById(R.id.textView);
        TextView songName = (TextView) sheetView.findViewById(R.id.name);
        TextView totalTime = (TextView) sheetView.findViewById(R.id.total_time);
        playButton = (ImageView) sheetView.findViewById(R.id.button);
        seekBar = (SeekBar) sheetView.findViewById(R.id.seekbar);
        songName.setText(songInfo.title);
        totalTime.setText(durationText);
        // The dismiss listener is set before playback starts; onCompletion also dismisses the
        // sheet, which fires it.
        playerSheet.setOnDismissListener(new ConverterSheetDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button and seek bar listeners are attached after the first togglePlayback call, so
        // that call runs without them.
        playButton.setOnClickListener(new ConverterPlayerButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new ConverterSeekBarListener(this, timeLabel));
    }
    /**
     * Steps run in this order: the ad load starts, extension is appended to outputName, the binary
     * load is requested, the progress dialog is shown, and only then the command runs.
     */
    public final void convert(){
        try {
            // Any exception while creating or loading the interstitial ad is only logged, so
            // conversion continues without it; ConverterAdListener gets the activity for the ad's
            // callbacks.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            interstitialAd.setAdListener(new ConverterAdListener(this));
            interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("AudioConverter", "Rendering Full Screen Fail to Load");
        }
        outputName +=  extension;
        // loadBinary is asynchronous, but the wrapper runs its load and the command below one
        // after the other, so the command starts once the binary is in place.
        loadFfmpegBinary();
        ffmpegTask = new ProgressDialogHelper(AudioConverter.this);
        ffmpegTask.show();
        String[] cmd;
        // Neither branch passes a codec, so ffmpeg chooses it from the output extension; "-vn"
        // keeps the video out of the audio file.
        if(!songInfo.isAudio){
            // Video input: -vn drops the picture stream, so movie.mp4 with outputName "movie.mp3"
            // becomes -i movie.mp4 -vn followed by the path from prepareFile.
            cmd = new String[]{"-i",  songInfo.path, "-vn", String.valueOf(AudioUtils.prepareFile(String.valueOf(outputDir), outputName))};
        }
        else {
            // Audio input also passes -map_metadata -1, which tells ffmpeg to copy no global
            // metadata from the input into the new file.
            cmd = new String[]{"-i",  songInfo.path, "-vn", "-map_metadata", "-1", String.valueOf(AudioUtils.prepareFile(String.valueOf(outputDir), outputName))};
        }

        FFmpeg ffmpeg = FFmpeg.getInstance(AudioConverter.this);
        try {

            // A command still running from an earlier call is killed and a toast shown before this
            // one starts; the instance is fetched again afterwards.
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(AudioConverter.this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            // The command's callbacks go to ConverterExecuteListener, which is built with the
            // activity.
            ffmpeg.execute(cmd, new ConverterExecuteListener(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("AudioConverter", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the name dialog; the folder follows songInfo.isAudio just as outputDir does in
     * onCreate, and the suggested name is built from songInfo.path and the current extension.
     */
    public void save(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup parentLayout = findViewById(android.R.id.content);
        View dialogView = inflater.inflate(R.layout.custum_name_dialog, parentLayout, false);
        final TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancle);
        final TextView okTv = (TextView) dialogView.findViewById(R.id.ok);
        CardView cardView = dialogView.findViewById(R.id.custom_dia_id);
        final EditText nameInput = (EditText) dialogView.findViewById(R.id.title);
        // mutate() gives this EditText its own background drawable, so the red tint does not
        // spread to other views sharing that drawable.
        nameInput.getBackground().mutate().setColorFilter(getResources().getColor(R.color.Text_Red), PorterDuff.Mode.SRC_ATOP);

        // The dialog is built with the custom view.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        // Touching outside does not close the dialog; the ok and cancel listeners receive
        // alertDialog, and the ok one also nameInput.
        alertDialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0);
        // getWindow() is used after create(), once the dialog has a window to style.
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        alertDialog.show();
        String folderPath = songInfo.isAudio ?AudioUtils.CONVERTER_DIR:AudioUtils.VIDEO_TO_AUDIO_DIR;
        String uniqueName = AudioUtils.getUniqueFileName(folderPath, songInfo.path, extension);
        nameInput.setText(uniqueName);
        okTv.setOnClickListener(new ConverterConfirmListener(this, nameInput, alertDialog));
        cancelTv.setOnClickListener(new ConverterCancelListener(this, alertDialog));
    }


    /**
     * Three cases: with no player it builds, prepares and starts tracking one; a playing player is
     * paused and its timer cancelled; a paused one is resumed with a new timer.
     */
    public void togglePlayback() {
        try {
            if (mediaPlayer == null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));

                mediaPlayer.setDataSource(songInfo.path);
                // prepare() is synchronous, but its prepared callback is posted to the main thread,
                // so the prepared listener set below still starts the player.
                mediaPlayer.prepare();
                // Half volume on both channels, no looping, and this activity as completion
                // listener, so reaching the end of the track runs onCompletion and frees the
                // player.
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
                mediaPlayer.setOnCompletionListener(this);
                // The seek bar range is the track length in milliseconds, the same unit
                // MediaPlayer uses for positions; a 3-minute file gives 180000.
                seekBar.setMax(mediaPlayer.getDuration());
                startProgressTimer();
                mediaPlayer.setOnPreparedListener(new ConverterPreparedListener(this));
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                    // Timer.cancel ends the timer for good, which is why the resume branch calls
                    // startProgressTimer instead of reusing it.
                    progressTimer.cancel();

                } else {
                    mediaPlayer.start();
                    startProgressTimer();
                    playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));

                }
            }
        } catch (Exception e) {
            // A player that failed to prepare is dropped, so the next tap builds a new one.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Returns the container duration in milliseconds, or 0 when the file's metadata has no
     * duration.
     */
    public long getDurationMs(String path) {
        // setDataSource throws for a path the retriever cannot open, and that exception reaches
        // the caller after finally releases the retriever; a value of "125000" returns 125000 ms.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = time == null ? 0 : Long.parseLong(time);
            return durationMs;
        } finally {
            try {
                // release declares IOException; it is printed and dropped so the returned duration
                // or an earlier exception is not replaced.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The View argument is unused; this goes straight to the activity's default back handling.
     */
    public void backpress(View view) {
        super.onBackPressed();
    }


    /**
     * Completion dismisses the sheet first, which fires its dismiss listener, then releases the
     * player so the next play builds a new one.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Dismiss sheet
        if (playerSheet != null) {
            playerSheet.dismiss();
        }
        releasePlayer();
    }

    /**
     * Releasing here stops audio and the progress timer so neither keeps running after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * The load reports through ConverterBinaryListener; on a device the wrapper does not support,
     * only a toast is shown and convert still goes on to execute.
     */
    public void loadFfmpegBinary() {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(this);
            ffmpeg.loadBinary(new ConverterBinaryListener(AudioConverter.this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * stop, release, then null: togglePlayback treats a null player as the signal to build a fresh
     * one. Cancelling an already cancelled Timer has no effect, so repeated calls do nothing more.
     */
    public final void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    /**
     * Runs ConverterProgressTask at once and then every 1000 ms on the Timer's own background
     * thread, not the UI thread.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new ConverterProgressTask(this), 0, 1000);
    }

    /**
     * Posts ConverterUiUpdateTask to the main thread, so it can be called from the timer thread as
     * well.
     */
    public final void updateUi() {
        runOnUiThread(new ConverterUiUpdateTask(this));
    }

}
