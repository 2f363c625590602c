/*
 * Cuts one audio file at a chosen time into two files with ffmpeg stream copy, and offers a
 * bottom-sheet preview player. onCreate reads the AudioItem, picks the output extension from the
 * path and maps the split seek bar to milliseconds, keeping splitTime in seconds. save opens a
 * dialog asking for two names. startSplitProcessing runs the first-part command, and
 * loadAdAndRunCut runs the second part and loads an interstitial ad. The ffmpeg and progressHelper
 * fields are only set in startSplitProcessing, so it must run before loadAdAndRunCut. Preview and
 * cleanup go through showPlayerDialog, togglePlayback and stopPlayer, which share mediaPlayer and
 * progressTimer.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners.SplitAudioSaveCancelListener;
import app.ui.listeners.SplitAudioAdListener;
import app.ui.listeners.SplitAudioPlayPauseClickListener;
import app.ui.listeners.SplitAudioPlayClickListener;
import app.ui.listeners.SplitAudioDismissListener;
import app.ui.listeners.SplitAudioFirstPartHandler;
import app.ui.listeners.SplitAudioSecondPartHandler;
import app.ui.listeners.SplitAudioLoadBinaryHandler;
import app.ui.listeners.SplitAudioOpenCreationClickListener;
import app.ui.listeners.SplitAudioPreparedListener;
import app.ui.listeners.SplitAudioProgressUpdater;
import app.ui.listeners.SplitAudioSaveClickListener;
import app.ui.listeners.SplitAudioSeekBarListener;
import app.ui.listeners.SplitAudioSplitSeekListener;
import app.ui.listeners.SplitAudioSelectClickListener;
import app.ui.listeners.SplitAudioTimerTask;
import app.model.AudioItem;
import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;

import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class SplitAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {


    public AudioItem audioItem;

    public TextView pathView;

    /**
     * Set in loadFfmpegBinary and used for both part commands.
     */
    public FFmpeg ffmpeg;

    public TextView durationView;

    public TextView titleView;

    /**
     * Length in milliseconds from readDuration; it is formatted into durationText when isFromFile
     * is set.
     */
    public long durationMillis;

    public TextView splitTimeView;

    public SeekBar splitSeekBar;

    /**
     * Folder that receives both parts.
     */
    public File splitDir;

    public TextView playView;

    public ImageView dialogPlayButton;

    public BottomSheetDialog playerDialog;

    public ImageView addSongButton;

    public ImageView songImage;

    public MediaPlayer mediaPlayer;

    public Timer progressTimer;

    public SeekBar dialogSeekBar;

    public String durationText;

    /**
     * Output suffix chosen in onCreate from the source path and appended to both output names.
     */
    public String extension;

    public boolean isFromFile = false;

    /**
     * Base name of the first part, from 0 up to the split point.
     */
    public String outputName = "";

    /**
     * Base name of the second part, from the split point to the end.
     */
    public String subOutputName = "";

    public ProgressDialogHelper progressHelper;

    public InterstitialAd interstitialAd;

    /**
     * Split point in seconds, as ffmpeg's -to and -ss expect; a seek progress of 90500 ms gives
     * 90.5.
     */
    public float splitTime = 0.0f;

    /**
     * Seek bar range in milliseconds from AudioUtils.getDurationMillis.
     */
    public long maxMillis = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_split_audio);
        audioItem= (AudioItem) getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
        isFromFile = getIntent().getBooleanExtra("isFromFile", false);
        pathView = (TextView) findViewById(R.id.path);
        titleView = (TextView) findViewById(R.id.title);
        durationView = (TextView) findViewById(R.id.duration);
        splitTimeView = (TextView) findViewById(R.id.timeofsplit);
        playView = (TextView) findViewById(R.id.play);
        addSongButton = (ImageView) findViewById(R.id.addsong);
        songImage = (ImageView) findViewById(R.id.song);
        splitSeekBar = (SeekBar) findViewById(R.id.splitseekbar);
        // The returned instance is not kept; the ffmpeg field stays null until loadFfmpegBinary.
        FFmpeg.getInstance(this);

        if (audioItem != null) {
            durationMillis = readDuration(audioItem.path);
            // Keep the source format for the output parts, defaulting to .mp3
            this.extension = ".mp3";
            // These are substring tests anywhere in the path, checked in the order mp3, aac, m4a,
            // wav. /music/song.m4a gives .m4a, a path ending in .ogg keeps .mp3, and a.mp3.aac
            // gives .mp3 because mp3 is checked first.
            if (!(audioItem.path.contains(".mp3") || audioItem.path.contains(".MP3"))) {
                if (audioItem.path.contains(".aac") || audioItem.path.contains(".AAC")) {
                    extension = ".aac";
                } else if (audioItem.path.contains(".m4a") || audioItem.path.contains(".M4A")) {
                    extension = ".m4a";
                } else {
                    if (audioItem.path.contains(".wav") || audioItem.path.contains(".WAV")) {
                        this.extension = ".wav";
                    }
                }
            }
        }


        if (this.audioItem != null) {
            if (!isFromFile) {
                titleView.setText(this.audioItem.title);
                durationView.setText(this.audioItem.duration);
                durationText = this.audioItem.duration;

            } else {
                titleView.setText(AudioUtils.getAudioTitle(this.audioItem.path, getApplicationContext()));
                durationText = AudioUtils.formatDuration(durationMillis);
                durationView.setText(durationText);
            }
            pathView.setText(this.audioItem.path);
        }
        // The bar covers the whole file in milliseconds, so its progress is the split time. It
        // opens at half, so a 200000 ms file starts at 100000 ms and splitTime 100.0.
        maxMillis = AudioUtils.getDurationMillis(audioItem.path);
        splitSeekBar.setMax((int) maxMillis);
        splitSeekBar.setProgress((int) (maxMillis / 2));
        splitTimeView.setText(AudioUtils.formatElapsedTime(splitSeekBar.getProgress()));
        // Dividing by 1000f keeps fractions of a second, so 1500 ms becomes 1.5.
        splitTime = splitSeekBar.getProgress() / 1000f;

        // Listeners are attached after the initial values are set, which is why the label and
        // splitTime were filled in by hand above.
        splitSeekBar.setOnSeekBarChangeListener(new SplitAudioSplitSeekListener(this));
        playView.setOnClickListener(new SplitAudioPlayClickListener(this));
        addSongButton.setOnClickListener(new SplitAudioSelectClickListener(this));
        songImage.setOnClickListener(new SplitAudioOpenCreationClickListener(this));
        splitDir = new File(AudioUtils.SPLIT_DIR);
        if (!splitDir.exists()) {
            splitDir.mkdir();
        }

    }

    /**
     * Builds a new bottom sheet on each call and starts playback at once through togglePlayback,
     * after binding dialogPlayButton and dialogSeekBar that it writes to.
     */
    public void showPlayerDialog() {
        playerDialog = new BottomSheetDialog(this, 0);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        playerDialog.setContentView(dialogView);
        playerDialog.show();
        TextView currentTimeView = (TextView) dialogView.findViewById(R.id.textView);
        TextView songNameView = (TextView) dialogView.findViewById(R.id.name);
        TextView totalTimeView = (TextView) dialogView.findViewById(R.id.total_time);
        dialogPlayButton = (ImageView) dialogView.findViewById(R.id.button);
        dialogSeekBar = (SeekBar) dialogView.findViewById(R.id.seekbar);
        songNameView.setText(audioItem.title);
        totalTimeView.setText(durationText);
        playerDialog.setOnDismissListener(new SplitAudioDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogPlayButton.setOnClickListener(new SplitAudioPlayPauseClickListener(this));
        dialogSeekBar.setOnSeekBarChangeListener(new SplitAudioSeekBarListener(this, currentTimeView));
    }

    /**
     * Does nothing while the split point is at 0. Otherwise it shows the name dialog with its
     * second field made visible, so both parts get a name.
     */
    public void save(View v) {

        if (this.splitSeekBar.getProgress() > 0) {
            final View dialogView = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.cancle);
            TextView okView = (TextView) dialogView.findViewById(R.id.ok);
            CardView cardView = (CardView) dialogView.findViewById(R.id.custom_dia_id);
            EditText fileNameInput = (EditText) dialogView.findViewById(R.id.title);
            EditText subFileNameInput = (EditText) dialogView.findViewById(R.id.title_sub_file);
            subFileNameInput.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
            cardView.setCardElevation(0f);
            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
            alertDialog.show();

            // partFileName is called with true for the first part's base name and with false for
            // the second.
            String firstPartName = AudioUtils.partFileName(true, audioItem.path);
            Log.d("PATH", firstPartName);
            String secondPartName = AudioUtils.partFileName(false, audioItem.path);
            Log.d("PATH", secondPartName);
            // Each suggestion is made unique within SPLIT_DIR using the extension picked in
            // onCreate.
            fileNameInput.setText(AudioUtils.getUniqueName(AudioUtils.SPLIT_DIR, firstPartName, extension));
            subFileNameInput.setText(AudioUtils.getUniqueName(AudioUtils.SPLIT_DIR, secondPartName, extension));

            // OK hands both fields and the dialog to SplitAudioSaveClickListener.
            okView.setOnClickListener(new SplitAudioSaveClickListener(this,fileNameInput, subFileNameInput, alertDialog));
            cancelView.setOnClickListener(new SplitAudioSaveCancelListener(this,alertDialog));
        }
    }


    /**
     * Same three states as in the speed screen, but always plays at normal rate. On an exception
     * the player is freed, the sheet closed and a toast shown.
     */
    public void togglePlayback() {
        try {
            if (this.mediaPlayer == null) {
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                }
                this.dialogPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                this.mediaPlayer.setDataSource(this.audioItem.path);
                this.mediaPlayer.prepare();
                this.mediaPlayer.setVolume(0.5f, 0.5f);
                this.mediaPlayer.setLooping(false);
                // The preview seek bar runs in milliseconds up to the player's duration, which is
                // valid because prepare above is synchronous.
                this.dialogSeekBar.setMax(this.mediaPlayer.getDuration());
                this.mediaPlayer.setOnCompletionListener(this);
                startProgressTimer();
                this.mediaPlayer.setOnPreparedListener(new SplitAudioPreparedListener(this));
            } else if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.dialogPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                // A cancelled Timer cannot be restarted, so resuming makes a new one in
                // startProgressTimer.
                this.progressTimer.cancel();
            } else {
                this.mediaPlayer.start();
                startProgressTimer();
                this.dialogPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
            }
        } catch (Exception ignored) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerDialog.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * First part, from 0 to splitTime seconds, so a splitTime of 100.0 gives -to 100.0. -c copy
     * copies the streams without re-encoding, -vn leaves out video streams and -map_metadata -1
     * drops the source tags.
     */
    public final String[] buildSplitArgs() {
        return new String[]{"-ss", "0", "-i", this.audioItem.path, "-to", String.valueOf(splitTime), "-vn", "-map_metadata", "-1", "-c", "copy", String.valueOf(AudioUtils.prepareFile(String.valueOf(this.splitDir), outputName))};
    }

    /**
     * Second part, from splitTime to the end. With -ss before -i, ffmpeg seeks the input to
     * splitTime before reading.
     */
    public final String[] buildCutArgs() {
        return new String[]{"-ss", String.valueOf(splitTime), "-i", this.audioItem.path, "-vn", "-map_metadata", "-1", "-c", "copy", String.valueOf(AudioUtils.prepareFile(String.valueOf(this.splitDir), subOutputName))};
    }

    /**
     * Duration in milliseconds, or 0 if the entry is missing.
     */
    public long readDuration(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration entry gives 0 instead of failing in parseLong.
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Takes a View so it can act as a click handler; it behaves like the back button.
     */
    public void backpress(View view) {
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (this.playerDialog != null) {
            this.playerDialog.dismiss();
        }
        stopPlayer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayer();
    }

    /**
     * Stores the singleton in ffmpeg before loading, so the field is set even when loadBinary
     * throws and only the toast is shown.
     */
    public void loadFfmpegBinary() {
        this.ffmpeg = FFmpeg.getInstance(this);
        try {
            this.ffmpeg.loadBinary(new SplitAudioLoadBinaryHandler(this));
        } catch (FFmpegNotSupportedException ignored) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the extension to both base names, loads the binary, shows the progress dialog and
     * runs the first-part command. Its result goes to SplitAudioFirstPartHandler.
     */
    public final void startSplitProcessing() {
        this.outputName += extension;
        this.subOutputName += extension;
        loadFfmpegBinary();
        this.progressHelper = new ProgressDialogHelper(this);
        this.progressHelper.show();
        try {
            // A command still running is killed and the instance fetched again first, because
            // execute would otherwise throw FFmpegCommandAlreadyRunningException.
            if (this.ffmpeg.isFFmpegCommandRunning()) {
                this.ffmpeg.killRunningProcesses();
                this.ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            this.ffmpeg.execute(buildSplitArgs(), new SplitAudioFirstPartHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("SplitAudio", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
            // The progress dialog is closed when the first command cannot start, so the screen is
            // not left blocked.
            this.progressHelper.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs SplitAudioTimerTask at once and then every 1000 ms on the timer's own thread.
     */
    public void startProgressTimer() {
        this.progressTimer = new Timer();
        this.progressTimer.scheduleAtFixedRate(new SplitAudioTimerTask(this), 0, 1000);
    }

    /**
     * Timer ticks arrive off the UI thread, so the view update is posted through runOnUiThread.
     */
    public final void updateProgressOnUi() {
        runOnUiThread(new SplitAudioProgressUpdater(this));
    }

    /**
     * Both steps are guarded by null checks, so it can run after onCompletion and again from
     * onDestroy. A null mediaPlayer makes togglePlayback build a new one.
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

    /**
     * Second stage. It starts loading an interstitial ad, where a failure is only logged, then
     * runs buildCutArgs with SplitAudioSecondPartHandler. It uses ffmpeg and progressHelper, which
     * startSplitProcessing sets.
     */
    public final void loadAdAndRunCut() {
        try {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new SplitAudioAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("SplitAudio", "Rendering Full Screen Fail to Load");
        }
        try {
            // Same guard as the first stage: any running command is killed before the second part
            // is started.
            if (this.ffmpeg.isFFmpegCommandRunning()) {
                this.ffmpeg.killRunningProcesses();
                this.ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            this.ffmpeg.execute(buildCutArgs(), new SplitAudioSecondPartHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
            // If the second command cannot start, the progress dialog left from the first stage is
            // closed here.
            this.progressHelper.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
