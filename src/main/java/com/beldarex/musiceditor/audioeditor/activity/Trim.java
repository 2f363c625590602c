/*
 * Lets the user pick a section of one audio file, preview it, and cut it out with FFmpeg. onCreate
 * reads an AudioItem from the intent, measures its duration and sets a default selection of 30% to
 * 70% of the track, held in startMs and endMs. Previewing runs a MediaPlayer inside a bottom-sheet
 * dialog, with a Timer that fires a task every second while playing. updateProgress maps the
 * player position onto a seek bar whose range is either the selection or the whole track,
 * depending on playSelectionOnly. releasePlayer tears down the player, dialog and timer together,
 * and cutAudio builds a stream-copy FFmpeg command from startSec and the selection length.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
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

import app.ui.listeners.TrimAddSongClickListener;
import app.ui.listeners.TrimAdListener;
import app.ui.listeners.TrimBinaryLoadHandler;
import app.ui.listeners.TrimCutResponseHandler;
import app.ui.listeners.TrimDialogDismissListener;
import app.ui.listeners.TrimPlayClickListener;
import app.ui.listeners.TrimPlayPauseClickListener;
import app.ui.listeners.TrimProgressTimerTask;
import app.ui.listeners.TrimRangeChangeListener;
import app.ui.listeners.TrimSelectionOnlyCheckListener;
import app.ui.listeners.TrimSaveCancelListener;
import app.ui.listeners.TrimSaveOkListener;
import app.ui.listeners.TrimSeekBarListener;
import app.ui.listeners.TrimOpenCreationClickListener;
import app.ui.listeners.TrimUiRefreshTask;
import app.model.AudioItem;
import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.Timer;

/**
 * Registered as the player's completion listener in togglePlayback, so reaching the end of the
 * track frees the player through onCompletion.
 */
public class Trim extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    /**
     * End of the selection in milliseconds on the source timeline; it is compared with durationMs
     * to tell whether the selection runs to the end of the track.
     */
    public int endMs;
    public MediaPlayer mediaPlayer;
    public SeekBar playerSeekBar;
    /**
     * Start of the selection in milliseconds; zero means the selection starts at the beginning,
     * which decides whether seek bar positions are offset.
     */
    public int startMs;
    public File outputDir;
    public TextView pathText;
    public TextView playText;
    public CrystalRangeSeekbar rangeSeekbar;
    public AppCompatCheckBox selectionOnlyCheck;
    public ImageView songImage;
    /**
     * Track length in milliseconds from AudioUtils.getDurationMillis; it stays zero when no
     * AudioItem arrives in the intent.
     */
    public long durationMs;
    /**
     * Replaced with a new Timer on each startTimer call, since a cancelled Timer cannot schedule
     * further tasks.
     */
    public Timer timer;
    public TextView titleText;
    public TextView totalTimeText;
    public TextView maxText;
    public TextView minText;
    public InterstitialAd interstitialAd;
    public ImageView addSongImage;
    public AudioItem audioItem;
    public ProgressDialogHelper progressDialog;
    public String durationString;
    public TextView durationView;
    /**
     * Output extension chosen in onCreate from the source path; cutAudio appends it to outputName.
     */
    public String extension;
    public ImageView playPauseButton;
    public BottomSheetDialog playerDialog;
    public String outputName = "";
    // When true, playback is limited to the selected range
    public boolean playSelectionOnly = true;
    /**
     * Decides where the title and duration text come from: true reads them from the file, false
     * from the AudioItem fields.
     */
    public boolean isFromFile = false;
    /**
     * Selection bounds in seconds; cutAudio reads these, not startMs and endMs, for the -ss and
     * -to arguments.
     */
    public float endSec = 0.0f;
    public float startSec = 0.0f;

    // Syncs the player seek bar with the playback position, stopping at the end of the selection
    public static void updateProgress(final Trim trim) {
        if (trim.playSelectionOnly) {
            // Selection strictly inside the track: progress is relative to startMs, and playback
            // stops once the position passes endMs. Example: startMs 60000, endMs 140000 and
            // position 75000 give progress 15000.
            if (trim.startMs != 0 && (trim.endMs != trim.durationMs)) {
                if (trim.mediaPlayer.getCurrentPosition() > trim.endMs) {
                    trim.releasePlayer();
                } else {
                    trim.playerSeekBar.setProgress(trim.mediaPlayer.getCurrentPosition() - trim.startMs);
                }
            } else if (trim.startMs != 0 && trim.endMs == trim.durationMs) {
                if (trim.startMs != 0 && trim.endMs == trim.durationMs) {
                    trim.playerSeekBar.setProgress(trim.mediaPlayer.getCurrentPosition() - trim.startMs);
                }
            } else if (trim.mediaPlayer.getCurrentPosition() > trim.endMs) {
                trim.releasePlayer();
            } else {
                trim.playerSeekBar.setProgress(trim.mediaPlayer.getCurrentPosition());
            }
        } else {
            trim.playerSeekBar.setProgress(trim.mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Each step checks for null or a showing dialog first, so this can run more than once. Setting
     * mediaPlayer to null makes the next togglePlayback build and prepare a fresh player.
     */
    public final void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.playerDialog != null && this.playerDialog.isShowing()) {
            this.playerDialog.dismiss();
        }
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * Sizes the seek bar and total-time label to the part being played and seeks to the selection
     * start when it is not zero. Example: startMs 60000 and endMs 140000 give a seek bar max of
     * 80000.
     */
    public final void startPlayback() {
        if (this.playSelectionOnly) {
            if (this.startMs != 0 && this.endMs != this.durationMs) {
                setSeekBarMax(this.endMs - this.startMs);
                this.totalTimeText.setText(AudioUtils.formatElapsedTime(this.endMs - this.startMs));
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.seekTo(this.startMs);
                }
            } else if (this.startMs == 0 && this.endMs != this.durationMs) {
                setSeekBarMax(this.endMs);
                this.totalTimeText.setText(AudioUtils.formatElapsedTime(this.endMs));
            } else if (this.startMs != 0 && this.endMs == this.durationMs) {
                setSeekBarMax((int) (this.durationMs - this.startMs));
                this.totalTimeText.setText(AudioUtils.formatElapsedTime(this.durationMs - this.startMs));
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.seekTo(this.startMs);
                }
            } else {
                setSeekBarMax((int) this.durationMs);
                this.totalTimeText.setText(this.durationString);
            }
        } else {
            setSeekBarMax((int) this.durationMs);
            this.totalTimeText.setText(this.durationString);
        }
        startTimer();
        this.mediaPlayer.start();
    }

    public void startTimer() {
        this.timer = new Timer();
        // The first run has no delay and later runs come every 1000 ms, on the Timer's own thread.
        this.timer.scheduleAtFixedRate(new TrimProgressTimerTask(this), 0L, 1000L);
    }

    public void setSeekBarMax(int max) {
        this.playerSeekBar.setMax(max);
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mediaPlayer) {
        releasePlayer();
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim);
        this.rangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar1);
        this.minText = (TextView) findViewById(R.id.textMin1);
        this.maxText = (TextView) findViewById(R.id.textMax1);
        TextView removeText = (TextView) findViewById(R.id.remove_text);
        new MediaPlayer().release();
        this.playText = (TextView) findViewById(R.id.play);
        this.pathText = (TextView) findViewById(R.id.path);
        this.titleText = (TextView) findViewById(R.id.title);
        this.durationView = (TextView) findViewById(R.id.duration);
        this.addSongImage = (ImageView) findViewById(R.id.addsong);
        this.songImage = (ImageView) findViewById(R.id.song);
        this.selectionOnlyCheck = (AppCompatCheckBox) findViewById(R.id.reverseCheck);
        this.playText.setOnClickListener(new TrimPlayClickListener(this));
        this.addSongImage.setOnClickListener(new TrimAddSongClickListener(this));
        this.songImage.setOnClickListener(new TrimOpenCreationClickListener(this));
        this.rangeSeekbar.setOnRangeSeekbarChangeListener(new TrimRangeChangeListener(this));
        this.selectionOnlyCheck.setOnCheckedChangeListener(new TrimSelectionOnlyCheckListener(this));
        this.audioItem = new AudioItem();
        // Everything below depends on the AudioItem extra. Without it, audioItem stays an empty
        // instance, and durationMs, startMs, endMs and extension keep their defaults.
        if (!(getIntent() == null || getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES) == null)) {
            this.audioItem = (AudioItem) getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
            this.isFromFile = getIntent().getBooleanExtra("isFromFile", false);
            // The duration is measured from the file in both branches; only the displayed text
            // differs.
            this.durationMs = AudioUtils.getDurationMillis(this.audioItem.path);
            if (this.isFromFile) {
                this.titleText.setText(AudioUtils.getAudioTitle(this.audioItem.path, getApplicationContext()));
                this.durationString = AudioUtils.formatDuration(this.durationMs);
                this.durationView.setText(this.durationString);
            } else {
                this.titleText.setText(this.audioItem.title);
                this.durationView.setText(this.audioItem.duration);
                this.durationString = this.audioItem.duration;
            }
            this.pathText.setText(this.audioItem.path);
            // Failures in the range seek bar setup are printed and ignored, so the labels and
            // selection fields below are still set.
            try {
                this.rangeSeekbar.setMaxValue(this.durationMs);
                // The default selection covers 30% to 70% of the track. Example: durationMs 200000
                // puts the thumbs at 60000 and 140000, which are also the startMs and endMs values
                // below.
                this.rangeSeekbar.setMinStartValue((float) (this.durationMs * 0.3d));
                this.rangeSeekbar.setMaxStartValue((float) (this.durationMs * 0.7d));
                this.rangeSeekbar.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.minText.setText(AudioUtils.formatElapsedTime((int) (this.durationMs * 0.3d)));
            this.maxText.setText(AudioUtils.formatElapsedTime((int) (this.durationMs * 0.7d)));
            this.startMs = (int) (this.durationMs * 0.3d);
            this.endMs = (int) (this.durationMs * 0.7d);
            this.extension = ".mp3";
            // Picked by substring match anywhere in the path, tested in this order. Upper-case
            // forms map to lower-case extensions, and a path matching none keeps .mp3.
            if (!this.audioItem.path.contains(".mp3")) {
                if (this.audioItem.path.contains(".MP3")) {
                    this.extension = ".mp3";
                } else if (this.audioItem.path.contains(".aac")) {
                    this.extension = ".aac";
                } else if (this.audioItem.path.contains(".AAC")) {
                    this.extension = ".aac";
                } else if (this.audioItem.path.contains(".m4a")) {
                    this.extension = ".m4a";
                } else if (this.audioItem.path.contains(".M4A")) {
                    this.extension = ".m4a";
                } else if (this.audioItem.path.contains(".wav")) {
                    this.extension = ".wav";
                } else if (this.audioItem.path.contains(".WAV")) {
                    this.extension = ".wav";
                }
            } else {
                this.extension = ".mp3";
            }
        }
        // Creates the folder for trimmed files if it is absent; mkdir makes only the final path
        // level.
        this.outputDir = new File(AudioUtils.TRIM_DIR);
        if (!this.outputDir.exists()) {
            this.outputDir.mkdir();
        }
    }

    /**
     * Loads the FFmpeg binary asynchronously, with a handler bound to this activity. On an
     * unsupported device the user only gets a toast.
     */
    public void loadFfmpegBinary() {
        try {
            FFmpeg.getInstance(this).loadBinary(new TrimBinaryLoadHandler(this));
        } catch (FFmpegNotSupportedException ignored) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts TrimUiRefreshTask to the UI thread, for callers on threads such as the Timer thread
     * that cannot touch views directly.
     */
    public final void refreshUi() {
        runOnUiThread(new TrimUiRefreshTask(this));
    }

    /**
     * Maps a seek bar position back to a player position, and only while the player exists and is
     * playing. In selection mode progress is relative to startMs: startMs 60000 and progress 5000
     * seek to 65000. A selection covering the whole track makes no seek.
     */
    public void seekTo(int progress) {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            if (this.playSelectionOnly) {
                if (this.startMs != 0 && this.endMs != this.durationMs) {
                    this.mediaPlayer.seekTo(this.startMs + progress);
                    return;
                } else if (this.startMs == 0 && this.endMs != this.durationMs) {
                    this.mediaPlayer.seekTo(progress);
                    return;
                } else if (this.startMs != 0 && this.endMs == this.durationMs) {
                    this.mediaPlayer.seekTo(this.startMs + progress);
                    return;
                }
                return;
            }
            // Whole-track mode: progress equals the player position.
            this.mediaPlayer.seekTo(progress);
        }
    }

    /**
     * A single button cycles through three states: create and prepare the player (prepare blocks
     * until ready), pause it, or resume it. On any exception, including a bad data source, the
     * player is freed, the dialog closed and a toast shown, so the next Play starts over.
     */
    public void togglePlayback() {
        try {
            if (this.mediaPlayer == null) {
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                }
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                this.mediaPlayer.setDataSource(this.audioItem.path);
                this.mediaPlayer.prepare();
                this.mediaPlayer.setVolume(0.5f, 0.5f);
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.setOnCompletionListener(this);
                startPlayback();
            } else if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                // A cancelled Timer cannot be restarted, so resuming gets a new one from
                // startTimer.
                this.timer.cancel();
            } else {
                this.mediaPlayer.start();
                startTimer();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
            }
        } catch (Exception ignored) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.playerDialog.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    public void showPlayerDialog() {
        this.playerDialog = new BottomSheetDialog(this, 0);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        this.playerDialog.setContentView(dialogView);
        this.playerDialog.show();
        TextView currentTimeText = (TextView) dialogView.findViewById(R.id.textView);
        TextView songNameText = (TextView) dialogView.findViewById(R.id.name);
        this.totalTimeText = (TextView) dialogView.findViewById(R.id.total_time);
        this.playPauseButton = (ImageView) dialogView.findViewById(R.id.button);
        this.playerSeekBar = (SeekBar) dialogView.findViewById(R.id.seekbar);
        songNameText.setText(this.audioItem.title);
        this.playerDialog.setOnDismissListener(new TrimDialogDismissListener(this));
        // The dialog's views are bound above before this call, because startPlayback and the
        // button icon use totalTimeText, playerSeekBar and playPauseButton.
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.playPauseButton.setOnClickListener(new TrimPlayPauseClickListener(this));
        // The seek bar listener also receives the dialog's current-time label.
        this.playerSeekBar.setOnSeekBarChangeListener(new TrimSeekBarListener(this, currentTimeText));
    }

    /**
     * Runs the cut in order: it loads an interstitial ad and the FFmpeg binary, shows a progress
     * dialog, builds the command and executes it. Here the progress dialog is dismissed only when
     * execute throws.
     */
    public final void cutAudio() {
        try {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new TrimAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception ignored) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Load");
        }
        // The output keeps the source's format, which fits -c copy since the streams are not
        // re-encoded.
        this.outputName += this.extension;
        loadFfmpegBinary();
        this.progressDialog = new ProgressDialogHelper(this);
        this.progressDialog.show();
        float toSeconds;
        long outputLengthMs;
        // The value after -to is worked out per range case. Because -ss comes before -i, the
        // output timestamps restart at zero, so -to acts here as a length. outputLengthMs is the expected
        // output length in ms, passed to the response handler.
        if (this.startMs != 0 && this.endMs != this.durationMs) {
            // Example: startSec 60 and endSec 140 give toSeconds 80, and startMs 60000 and endMs
            // 140000 give outputLengthMs 80000.
            toSeconds = this.endSec - this.startSec;
            outputLengthMs = this.endMs - this.startMs;
        } else if (this.startMs == 0 && this.endMs != this.durationMs) {
            toSeconds = this.endSec;
            outputLengthMs = this.endMs;
        } else if (this.startMs != 0 && this.endMs == this.durationMs) {
            // For a selection reaching the track end, the length is whatever follows startSec.
            toSeconds = (this.durationMs / 1000f) - this.startSec;
            outputLengthMs = this.durationMs - this.startMs;
        } else {
            toSeconds = this.durationMs / 1000f;
            outputLengthMs = this.durationMs;
        }
        // -vn drops any video stream such as cover art, -map_metadata -1 drops the source
        // metadata, and -c copy copies the audio without re-encoding.
        String[] args = new String[12];
        args[0] = "-ss";
        args[1] = String.valueOf(this.startSec);
        args[2] = "-i";
        args[3] = this.audioItem.path;
        args[4] = "-to";
        args[5] = String.valueOf(toSeconds);
        args[6] = "-vn";
        args[7] = "-map_metadata";
        args[8] = "-1";
        args[9] = "-c";
        args[10] = "copy";
        // The output path is the string form of whatever prepareFile returns for the trim folder
        // and outputName.
        args[11] = String.valueOf(AudioUtils.prepareFile(this.outputDir + "", this.outputName));
        Log.d("PATH", this.outputName + " " + args[11]);
        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            // A command that is still running is killed and a toast is shown, then the new command
            // runs on a fresh instance lookup.
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            ffmpeg.execute(args, new TrimCutResponseHandler(this, outputLengthMs));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
            this.progressDialog.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a dialog for the output name, prefilled by AudioUtils.getUniqueFileName for the trim
     * folder and the source extension. The OK and cancel listeners receive the name field and the
     * dialog.
     */
    public void save(View view) {
        // android.R.id.content is used only as the parent for inflation. Passing false
        // means the view is not attached to it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        TextView cancelText = (TextView) dialogView.findViewById(R.id.cancle);
        TextView okText = (TextView) dialogView.findViewById(R.id.ok);
        CardView cardView = (CardView) dialogView.findViewById(R.id.custom_dia_id);
        final EditText fileNameField = (EditText) dialogView.findViewById(R.id.title);
        // mutate gives this field its own drawable state, so the red tint does not spread to other
        // views sharing that background.
        fileNameField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.Text_Red), PorterDuff.Mode.SRC_ATOP);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0.0f);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        dialog.show();
        fileNameField.setText(AudioUtils.getUniqueFileName(AudioUtils.TRIM_DIR, this.audioItem.path, this.extension));
        okText.setOnClickListener(new TrimSaveOkListener(this, fileNameField, dialog));
        cancelText.setOnClickListener(new TrimSaveCancelListener(this, dialog));
    }
}
