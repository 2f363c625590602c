/*
 * Lets the user pick a playback rate for one audio file, preview it at that rate in a bottom-sheet
 * player and write a rate-changed .mp3 copy with ffmpeg. onCreate reads the AudioItem from the
 * launching intent, fills the labels and maps the speed seek bar onto the speeds table;
 * setSpeedIndex keeps speed and its label in step. The preview runs from showPlayerDialog into
 * togglePlayback, which owns mediaPlayer and progressTimer, and stopPlayer frees both on
 * completion and on destroy. Saving opens a name dialog in save, and startSpeedProcessing runs the
 * ffmpeg command whose result goes to SpeedEditorFfmpegHandler. The fields are public and are read
 * and written by the listener classes built here.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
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

import app.ui.listeners.OpenMyCreationClickListener;
import app.ui.listeners.OpenSelectAudioClickListener;
import app.ui.listeners.SpeedAdListener;
import app.ui.listeners.SpeedDialogDismissClickListener;
import app.ui.listeners.SpeedPlayPauseClickListener;
import app.ui.listeners.SpeedPlayClickListener;
import app.ui.listeners.SpeedEditorDismissListener;
import app.ui.listeners.SpeedEditorFfmpegHandler;
import app.ui.listeners.SpeedEditorLoadBinaryHandler;
import app.ui.listeners.SpeedEditorPreparedListener;
import app.ui.listeners.SpeedEditorProgressTask;
import app.ui.listeners.SpeedEditorSeekListener;
import app.ui.listeners.SpeedEditorTimerTask;
import app.ui.listeners.SpeedRenameClickListener;
import app.ui.listeners.SpeedSeekBarListener;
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Timer;

public class SpeedEditor extends AppCompatActivity implements MediaPlayer.OnCompletionListener {


    /**
     * Source file passed in by the intent; its path feeds the metadata read, the preview player
     * and the ffmpeg input.
     */
    public AudioItem audioItem;

    public TextView pathView;

    public TextView durationView;

    public TextView titleView;

    /**
     * Length in milliseconds from readDuration; it is only turned into durationText when
     * isFromFile is set.
     */
    public long durationMillis;

    public TextView speedLabel;

    public SeekBar speedSeekBar;

    public File outputDir;

    /**
     * Sixteen rates from 0.5x to 2.0x in steps of 0.1; the speed seek bar's progress is an index
     * into this array.
     */
    public float[] speeds = {0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f, 2.0f};

    /**
     * Chosen rate, used both for the preview player and for the atempo filter; onCreate replaces
     * the 0 start value through setSpeedIndex.
     */
    public float speed = 0.0f;

    /**
     * The index must lie in 0..15, or the array read throws. Locale.US keeps the decimal point a
     * dot, so index 15 shows 2.0x even in locales that use a comma.
     */
    public void setSpeedIndex(int index) {
        this.speed = this.speeds[index];
        this.speedLabel.setText(new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US)).format(this.speeds[index]) + "x");
    }

    /**
     * Total time shown in the player sheet, taken from the AudioItem or formatted from
     * durationMillis.
     */
    public String durationText;

    public TextView playView;

    public ImageView dialogPlayButton;

    public BottomSheetDialog playerDialog;

    public ImageView addSongButton;

    public ImageView songImage;

    public MediaPlayer mediaPlayer;

    /**
     * Ticks once a second while playing; it is cancelled on pause and stop, and a new one is made
     * on each start.
     */
    public Timer progressTimer;

    public SeekBar dialogSeekBar;

    /**
     * Intent flag; when true, the title and duration come from the file itself instead of the
     * AudioItem fields.
     */
    public boolean isFromFile = false;

    /**
     * Base name for the output file; startSpeedProcessing appends .mp3 to it.
     */
    public String outputName = "";

    public InterstitialAd interstitialAd;

    public ProgressDialogHelper progressHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_editor);
        audioItem= getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
        isFromFile = getIntent().getBooleanExtra("isFromFile", false);
        pathView = (TextView) findViewById(R.id.path);
        titleView = (TextView) findViewById(R.id.title);
        durationView = (TextView) findViewById(R.id.duration);
        speedLabel = (TextView) findViewById(R.id.speedofmusic);
        speedSeekBar= (SeekBar) findViewById(R.id.speedseekbar);
        playView = (TextView) findViewById(R.id.play);
        addSongButton = (ImageView) findViewById(R.id.addsong);
        songImage = (ImageView) findViewById(R.id.song);
        durationMillis = readDuration(this.audioItem.path);



        // With 16 entries the bar runs from 0 to 15, one step per rate.
        speedSeekBar.setMax(speeds.length-1);

        if(this.audioItem!= null){
            durationMillis = readDuration(this.audioItem.path);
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
        // 16 / 2 = 8 selects speeds[8], so the screen opens at 1.3x. setSpeedIndex is called
        // directly because the seek listener is only attached afterwards and would not see this
        // setProgress.
        speedSeekBar.setProgress(speeds.length / 2);
        setSpeedIndex(speedSeekBar.getProgress());




        speedSeekBar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
        playView.setOnClickListener(new SpeedPlayClickListener(this));
        addSongButton.setOnClickListener(new OpenSelectAudioClickListener(this));
        songImage.setOnClickListener(new OpenMyCreationClickListener(this));
        // mkdir creates only the last folder of the path, so the parent of SPEED_DIR must already
        // exist.
        outputDir = new File(AudioUtils.SPEED_DIR);
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }

    }

    /**
     * Builds a new bottom sheet on each call and starts playback at once through togglePlayback.
     * dialogPlayButton and dialogSeekBar are bound first because togglePlayback writes to both.
     */
    public void showPlayerDialog() {
        playerDialog = new BottomSheetDialog(this, 0);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        playerDialog.setContentView(sheetView);
        playerDialog.show();
        TextView currentTimeView = (TextView) sheetView.findViewById(R.id.textView);
        TextView songNameView = (TextView) sheetView.findViewById(R.id.name);
        TextView totalTimeView = (TextView) sheetView.findViewById(R.id.total_time);
        dialogPlayButton = (ImageView) sheetView.findViewById(R.id.button);
        dialogSeekBar = (SeekBar) sheetView.findViewById(R.id.seekbar);
        songNameView.setText(audioItem.title);
        totalTimeView.setText(durationText);
        playerDialog.setOnDismissListener(new SpeedEditorDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialogPlayButton.setOnClickListener(new SpeedPlayPauseClickListener(this));
        dialogSeekBar.setOnSeekBarChangeListener(new SpeedEditorSeekListener(this, currentTimeView));
    }

    /**
     * Starts loading an interstitial ad, where a failure is only logged. It then loads the ffmpeg
     * binary, shows the progress dialog and runs the tempo command.
     */
    public final void startSpeedProcessing() {
        try {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new SpeedAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("SpeedEditor", "Rendering Full Screen Fail to Load");
        }
        this.outputName += ".mp3";

        loadFfmpegBinary();
        this.progressHelper = new ProgressDialogHelper(this);
        this.progressHelper.show();
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        // The filter value is String.valueOf(speed) followed by five zeros, so 1.3f gives
        // atempo=1.300000 and 0.5f gives atempo=0.500000. A command still running is killed first,
        // because execute would otherwise throw FFmpegCommandAlreadyRunningException.
        try {
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            // Change the tempo with the atempo filter and drop the source metadata
            ffmpeg.execute(new String[]{"-i", this.audioItem.path, "-filter:a", "atempo=" + String.valueOf(this.speed) + "00000", "-vn", "-map_metadata", "-1", String.valueOf(AudioUtils.prepareFile(String.valueOf(this.outputDir), this.outputName))}, new SpeedEditorFfmpegHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Reached when execute refuses to start; the progress dialog is closed so the screen
            // is not left blocked.
            Log.e("SpeedEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
            this.progressHelper.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the name dialog, pre-filled with a unique .mp3 name under SPEED_DIR based on the
     * source path. OK hands the EditText and the dialog to SpeedRenameClickListener.
     */
    public void save(View v) {

        final View view = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup)
                findViewById(android.R.id.content), false);
        TextView cancelView = (TextView)
                view.findViewById(R.id.cancle);
        TextView okView = (TextView)
                view.findViewById(R.id.ok);
        CardView cardView = (CardView)
                view.findViewById(R.id.custom_dia_id);
        EditText editText = (EditText)
                view.findViewById(R.id.title);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(view);
        final AlertDialog alertDialog = alert.create();
        // Touches outside the dialog do not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        alertDialog.show();
        editText.setText(AudioUtils.getUniqueFileName(AudioUtils.SPEED_DIR, this.audioItem.path, ".mp3"));
        okView.setOnClickListener(new SpeedRenameClickListener(this, editText, alertDialog));
        cancelView.setOnClickListener(new SpeedDialogDismissClickListener(this, alertDialog));
    }

    /**
     * Three states. With no player, it builds and prepares one for audioItem.path. While playing,
     * it pauses. While paused, it resumes. On any exception, such as a path that can't be read,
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

                // PlaybackParams exist only from API 23; on older devices the preview plays at the
                // normal rate, while the saved file still uses speed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)

                    this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(this.speed));
                // prepare is synchronous, so getDuration below already has the file's length in
                // milliseconds for the seek bar's max.
                this.mediaPlayer.prepare();
                this.mediaPlayer.setVolume(0.5f, 0.5f);
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.setOnCompletionListener(this);
                this.dialogSeekBar.setMax(this.mediaPlayer.getDuration());
                startProgressTimer();
                this.mediaPlayer.setOnPreparedListener(new SpeedEditorPreparedListener(this));
            } else if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.dialogPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                // A cancelled Timer cannot be reused, so resuming goes through startProgressTimer
                // to make a new one.
                this.progressTimer.cancel();
            } else {
                this.mediaPlayer.start();
                startProgressTimer();
                this.dialogPlayButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
            }
        } catch (Exception e) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerDialog.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the file's duration in milliseconds, or 0 if the file has no duration
     * entry.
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
     * Asks the FFmpeg singleton to load its binary. On an unsupported device only a toast is
     * shown, and the caller goes on.
     */
    public void loadFfmpegBinary() {
        try {
            FFmpeg.getInstance(this).loadBinary(new SpeedEditorLoadBinaryHandler(this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both steps are guarded by null checks, so it can run after onCompletion and again from
     * onDestroy. Setting mediaPlayer to null makes togglePlayback build a new player.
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
     * Runs SpeedEditorTimerTask at once and then every 1000 ms on the timer's own thread.
     */
    public void startProgressTimer() {
        this.progressTimer = new Timer();
        this.progressTimer.scheduleAtFixedRate(new SpeedEditorTimerTask(this), 0, 1000);
    }

    /**
     * Timer tasks run off the UI thread, so view updates are posted through runOnUiThread.
     */
    public final void updateProgressOnUi() {
        runOnUiThread(new SpeedEditorProgressTask(this));
    }
}
