/*
 * Lets the user pick a stretch of an audio file and then remove it, mute it, or change the gain of
 * the whole file, all through FFmpeg commands. A bottom-sheet preview plays the result: it skips
 * or silences the range so it sounds like the output. onCreate reads an AudioItem from the intent,
 * sets a default range of 30% to 70%, and picks the mode from the EXTRA_REMOVE_OR_MUTE extra. save
 * opens a naming dialog. cutAudio, runMuteTask and runVolumeBoostTask first append an extension to
 * outputFileName, then build commands that write under outputDir. Playback, the seekbar and the
 * cuts all share startPosition, endPosition and duration in milliseconds, and each branches on
 * whether the range touches the start, the end, both or neither.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners.RemovePartAddSongClickListener;
import app.ui.listeners.RemovePartSecondCutHandler;
import app.ui.listeners.RemovePartConcatHandler;
import app.ui.listeners.RemovePartFirstCutHandler;
import app.ui.listeners.RemovePartSingleCutHandler;
import app.ui.listeners.RemovePartLoadBinaryHandler;
import app.ui.listeners.RemovePartMuteHandler;
import app.ui.listeners.PlayClickListener;
import app.ui.listeners.PlayPauseClickListener;
import app.ui.listeners.PlayerDismissListener;
import app.ui.listeners.PlayerSeekBarChangeListener;
import app.ui.listeners.RemovePartTimerTask;
import app.ui.listeners.RangeSeekbarChangeListener;
import app.ui.listeners.RemovePartAdListener;
import app.ui.listeners.RemovePartSaveCancelClickListener;
import app.ui.listeners.RemovePartUiRefreshRunnable;
import app.ui.listeners.RemovePartSaveOkClickListener;
import app.ui.listeners.RemovePartOpenCreationClickListener;
import app.ui.listeners.RemovePartVolumeBoostHandler;
import app.ui.listeners.VolumeSeekBarChangeListener;
import app.model.AudioItem;
import app.editor.ProgressDialogHelper;
import com.beldarex.musiceditor.audioeditor.R;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.Timer;

import static app.editor.AudioUtils.EXTRA_MUTE;
import static app.editor.AudioUtils.EXTRA_PASS_MODEL_VALUES;
import static app.editor.AudioUtils.EXTRA_REMOVE;
import static app.editor.AudioUtils.EXTRA_REMOVE_OR_MUTE;
import static app.editor.AudioUtils.MUTE_DIR;
import static app.editor.AudioUtils.REMOVE_DIR;
import static app.editor.AudioUtils.VOLUME_DIR;
import static app.editor.AudioUtils.formatDuration;
import static app.editor.AudioUtils.formatElapsedTime;
import static app.editor.AudioUtils.getAudioTitle;
import static app.editor.AudioUtils.getUniqueFileName;
import static app.editor.AudioUtils.prepareFile;

/**
 * Registered as the preview player's completion listener in togglePlayback, so reaching the end of
 * the file tears down playback and the player sheet through stopPlayback.
 */
public class RemovePart extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    public String totalTimeString;
    /**
     * Set once the preview has jumped past a middle range, so updateSeekbarProgress seeks only
     * once per pass. playInRange clears it when playback starts, and seekWithinRange sets or
     * clears it when the user drags.
     */
    public boolean skippedRange = false;
    /**
     * previewPlayer is created in onCreate and only stopped or released by lifecycle methods.
     * player is built lazily by togglePlayback and set back to null by stopPlayback.
     */
    public MediaPlayer previewPlayer, player;
    public ProgressDialogHelper progressDialogHelper;
    public InterstitialAd interstitialAd;
    public Timer playbackTimer;
    public SeekBar playerSeekBar, volumeSeekbar;
    /**
     * These hold the range in seconds for the FFmpeg -ss and -to arguments, while startPosition
     * and endPosition hold a range in milliseconds for playback and the case checks.
     */
    public float rangeEndSeconds = 0;
    public float rangeStartSeconds = 0;
    /**
     * Track length in seconds (duration / 1000), used to compute the tail length when the range
     * starts at zero.
     */
    public float durationSeconds = 0;
    public File outputDir, tempFile;
    /**
     * Track length in milliseconds from getDuration. The range checks compare against it exactly,
     * so endPosition equal to duration means the range runs to the end.
     */
    public long duration;
    /**
     * outputFileName starts empty and gets its extension appended just before a command that uses
     * it is built. feature stays " " when the intent carries no mode, which save then treats like
     * the booster.
     */
    public String outputFileName = "", extension, tempPath1, tempPath2, feature = " ";
    /**
     * Range start and end in milliseconds, defaulting in onCreate to 30% and 70% of duration.
     */
    public int startPosition;
    public int endPosition;
    public TextView textMin;
    public TextView textMax;
    public TextView removeText;
    public TextView pathText;
    public CrystalRangeSeekbar rangeSeekbar;
    public TextView playButton;
    public ImageView addSongButton, songImage, playPauseButton;
    public TextView titleText, totalTimeText, topTitle;
    public TextView durationText;
    public BottomSheetDialog playerDialog;
    public AudioItem audioInfo;
    public FFmpeg ffmpeg;
    /**
     * True when the intent says the item came from a file path; title and duration text are then
     * derived from the file instead of taken from the AudioItem.
     */
    public boolean isFromFile = false;

    /**
     * Moves the player seekbar along the shortened track rather than the source. With a middle
     * range the bar mirrors the player up to startPosition, then the player jumps once past the
     * range. With a range that runs to the end, playback is stopped as soon as it passes
     * startPosition.
     */
    public static void updateSeekbarProgress(RemovePart removePart) {
        if (removePart.startPosition != 0 && removePart.endPosition != removePart.duration) {
            if (removePart.player.getCurrentPosition() <= removePart.startPosition) {
                removePart.playerSeekBar.setProgress(removePart.player.getCurrentPosition());
            } else {
                // Skip over the removed range once playback reaches its start
                if (!removePart.skippedRange) {
                    removePart.skippedRange = true;
                    if (removePart.player != null) {
                        // The sum reduces to endPosition, the first millisecond after the removed
                        // range. skippedRange stops this seek from repeating on every timer tick.
                        removePart.player.seekTo((removePart.endPosition - removePart.startPosition) + removePart.startPosition);
                    }
                }
                // Maps the source position back onto the shortened track. Example: start 30000,
                // end 70000, player at 75000 gives 75000 - 70000 + 30000 = 35000.
                removePart.playerSeekBar.setProgress((removePart.player.getCurrentPosition() - removePart.endPosition) + removePart.startPosition);
            }
        } else if (removePart.startPosition != 0 && removePart.endPosition == removePart.duration) {
            if (removePart.player.getCurrentPosition() <= removePart.startPosition) {
                removePart.playerSeekBar.setProgress(removePart.player.getCurrentPosition());
            } else {
                removePart.stopPlayback();
            }
        } else if (removePart.startPosition != 0 || removePart.endPosition == removePart.duration) {
            return;
        } else {
            if (removePart.player.getCurrentPosition() <= removePart.duration) {
                removePart.playerSeekBar.setProgress(removePart.player.getCurrentPosition() - removePart.endPosition);
            } else {
                removePart.stopPlayback();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_part);
        this.rangeSeekbar = (CrystalRangeSeekbar) findViewById(R.id.rangeSeekbar1);
        this.textMin = (TextView) findViewById(R.id.textMin1);
        this.textMax = (TextView) findViewById(R.id.textMax1);
        this.removeText = (TextView) findViewById(R.id.remove_text);
        this.volumeSeekbar = (SeekBar) findViewById(R.id.seekbar);
        this.previewPlayer = new MediaPlayer();
        this.playButton = (TextView) findViewById(R.id.play);
        this.pathText = (TextView) findViewById(R.id.path);
        this.titleText = (TextView) findViewById(R.id.title);
        this.topTitle = (TextView) findViewById(R.id.top_title);
        this.durationText = (TextView) findViewById(R.id.duration);
        this.addSongButton = (ImageView) findViewById(R.id.addsong);
        this.songImage = (ImageView) findViewById(R.id.song);
        this.playButton.setOnClickListener(new PlayClickListener(this));
        this.rangeSeekbar.setOnRangeSeekbarChangeListener(new RangeSeekbarChangeListener(this));
        this.volumeSeekbar.setOnSeekBarChangeListener(new VolumeSeekBarChangeListener(this));
        this.audioInfo = new AudioItem();
        // Everything below needs the AudioItem. Without it the fields keep their defaults and only
        // the two click listeners at the end are attached.
        if (!(getIntent() == null || getIntent().getParcelableExtra(EXTRA_PASS_MODEL_VALUES) == null)) {
            this.audioInfo = (AudioItem) getIntent().getParcelableExtra(EXTRA_PASS_MODEL_VALUES);
            this.isFromFile = getIntent().getBooleanExtra("isFromFile", false);
            // The length is read from the file itself in both branches, because the range math
            // needs milliseconds; the item's own duration is used here only as display text.
            this.duration = getDuration(this.audioInfo.path);
            this.pathText.setText(this.audioInfo.path);
            if (!this.isFromFile) {
                this.titleText.setText(this.audioInfo.title);
                this.durationText.setText(this.audioInfo.duration);
                this.totalTimeString = this.audioInfo.duration;
            } else {
                this.titleText.setText(getAudioTitle(this.audioInfo.path, getApplicationContext()));
                this.totalTimeString = formatDuration(this.duration);
                this.durationText.setText(this.totalTimeString);
            }
            this.durationSeconds = this.duration / 1000.0f;
            try {
                // Upper bound first, then the two thumbs, then apply() applies them. Any failure is
                // only logged, so the range still uses the 30%/70% values set below.
                this.rangeSeekbar.setMaxValue(this.duration);
                this.rangeSeekbar.setMinStartValue((float) (this.duration * 0.3d));
                this.rangeSeekbar.setMaxStartValue((float) (this.duration * 0.7d));
                this.rangeSeekbar.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Labels and positions use the same 30%/70% split as the seekbar thumbs. Example:
            // 200000 ms gives 60000 and 140000.
            this.textMin.setText(formatElapsedTime((int) (this.duration * 0.3d)));
            this.textMax.setText(formatElapsedTime((int) (this.duration * 0.7d)));
            this.startPosition = (int) (this.duration * 0.3d);
            this.endPosition = (int) (this.duration * 0.7d);
            // The mode string selects remove, mute, or, for any other value, the volume booster.
            // Each branch sets its own output directory and creates it if it is absent.
            if (getIntent().getStringExtra(EXTRA_REMOVE_OR_MUTE) != null) {
                this.feature = getIntent().getStringExtra(EXTRA_REMOVE_OR_MUTE);
                if (this.feature.equals(EXTRA_REMOVE)) {
                    this.topTitle.setText("Remove Part");
                    this.textMin.setVisibility(View.VISIBLE);
                    this.removeText.setText(getResources().getString(R.string.remove_part));
                    this.volumeSeekbar.setVisibility(View.GONE);
                    this.rangeSeekbar.setVisibility(View.VISIBLE);
                    this.outputDir = new File(REMOVE_DIR);
                    if (!this.outputDir.exists()) {
                        this.outputDir.mkdir();
                    }
                    // Defaults to .mp3. The checks run in order and match anywhere in the path, so
                    // the first listed extension found wins, and an unlisted type keeps .mp3.
                    this.extension = ".mp3";
                    if (this.audioInfo.path.contains(".mp3") || this.audioInfo.path.contains(".MP3")) {
                        this.extension = ".mp3";
                    } else if (this.audioInfo.path.contains(".aac") || this.audioInfo.path.contains(".AAC")) {
                        this.extension = ".aac";
                    } else if (this.audioInfo.path.contains(".m4a") || this.audioInfo.path.contains(".M4A")) {
                        this.extension = ".m4a";
                    } else if (this.audioInfo.path.contains(".wav") || this.audioInfo.path.contains(".WAV")) {
                        this.extension = ".wav";
                    }
                    // Fixed names in the cache directory hold the head and tail of a middle-range
                    // cut, which getConcatCommand later joins.
                    this.tempPath1 = getApplicationContext().getCacheDir() + File.separator + "remove1" + this.extension;
                    this.tempPath2 = getApplicationContext().getCacheDir() + File.separator + "remove2" + this.extension;
                    // Old copies are deleted up front so a new cut does not start with files left
                    // from an earlier run.
                    this.tempFile = new File(this.tempPath1);
                    if (this.tempFile.exists()) {
                        this.tempFile.delete();
                    }
                    this.tempFile = new File(this.tempPath2);
                    if (this.tempFile.exists()) {
                        this.tempFile.delete();
                    }
                } else if (this.feature.equals(EXTRA_MUTE)) {
                    this.rangeSeekbar.setVisibility(View.VISIBLE);
                    this.volumeSeekbar.setVisibility(View.GONE);
                    this.topTitle.setText("Mute Part");
                    this.removeText.setText(getResources().getString(R.string.mute_part));
                    this.textMin.setVisibility(View.VISIBLE);
                    this.outputDir = new File(MUTE_DIR);
                    if (!this.outputDir.exists()) {
                        this.outputDir.mkdir();
                    }
                } else {
                    this.rangeSeekbar.setVisibility(View.GONE);
                    this.volumeSeekbar.setVisibility(View.VISIBLE);
                    this.textMin.setVisibility(View.GONE);
                    this.removeText.setText(getResources().getString(R.string.volume_booster));
                    this.topTitle.setText("Volume Booster");
                    // Progress 22 means +2 dB, because getVolumeBoostCommand subtracts 20 from the
                    // progress; the label shows that starting value.
                    this.volumeSeekbar.setProgress(22);
                    this.textMax.setText(String.valueOf(2) + "db");
                    this.outputDir = new File(VOLUME_DIR);
                    if (!this.outputDir.exists()) {
                        this.outputDir.mkdir();
                    }
                }
            }
        }
        this.songImage.setOnClickListener(new RemovePartOpenCreationClickListener(this));
        this.addSongButton.setOnClickListener(new RemovePartAddSongClickListener(this));
    }

    /**
     * Builds a new bottom-sheet player on each call and starts playback right away through
     * togglePlayback. The view fields are assigned before that call because togglePlayback,
     * setSeekbarMax and the seekbar updates write to them.
     */
    public void showPlayerDialog() {
        this.playerDialog = new BottomSheetDialog(this, 0);
        View playerView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        this.playerDialog.setContentView(playerView);
        this.playerDialog.show();
        final TextView progressLabel = (TextView) playerView.findViewById(R.id.textView);
        TextView playerTitle = (TextView) playerView.findViewById(R.id.name);
        this.totalTimeText = (TextView) playerView.findViewById(R.id.total_time);
        this.playPauseButton = (ImageView) playerView.findViewById(R.id.button);
        this.playerSeekBar = (SeekBar) playerView.findViewById(R.id.seekbar);
        playerTitle.setText(this.audioInfo.title);
        this.playerDialog.setOnDismissListener(new PlayerDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        this.playerSeekBar.setOnSeekBarChangeListener(new PlayerSeekBarChangeListener(this, progressLabel));
    }

    /**
     * Builds a command that keeps the whole file and sets volume to zero only while the time lies
     * inside the range. -vn drops video streams such as cover art, and -map_metadata -1 drops the
     * source tags.
     */
    public String[] getMuteCommand() {
        // The times are given in seconds with their fractions, so a range of 1500 to 3900 ms
        // mutes from 1.5 s to 3.9 s.
        return new String[]{"-i", this.audioInfo.path, "-af", "volume=enable='between(t," + (this.startPosition / 1000f) + "," + (this.endPosition / 1000f) + ")':volume=0", "-vn", "-map_metadata", "-1", String.valueOf(prepareFile(String.valueOf(this.outputDir), this.outputFileName))};
    }

    /**
     * Click handler from the layout. It shows a naming dialog that a touch outside does not close.
     * The suggested name uses the detected extension in remove mode and .mp3 for mute and the
     * booster. The OK and cancel listeners receive the dialog so they can close it.
     */
    public void save(View view) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
        TextView cancelButton = (TextView) dialogView.findViewById(R.id.cancle);
        TextView okButton = (TextView) dialogView.findViewById(R.id.ok);
        CardView cardView = (CardView) dialogView.findViewById(R.id.custom_dia_id);
        final EditText nameEditText = (EditText) dialogView.findViewById(R.id.title);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog nameDialog = builder.create();
        nameDialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0.0f);
        nameDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        nameDialog.show();
        if (this.feature.equals(EXTRA_REMOVE)) {
            Log.d("EXTENSION", this.extension);
            nameEditText.setText(getUniqueFileName(REMOVE_DIR, this.audioInfo.path, this.extension));
        } else if (this.feature.equals(EXTRA_MUTE)) {
            nameEditText.setText(getUniqueFileName(MUTE_DIR, this.audioInfo.path, ".mp3"));
        } else {
            nameEditText.setText(getUniqueFileName(VOLUME_DIR, this.audioInfo.path, ".mp3"));
        }
        okButton.setOnClickListener(new RemovePartSaveOkClickListener(this, nameEditText, nameDialog));
        cancelButton.setOnClickListener(new RemovePartSaveCancelClickListener(this, nameDialog));
    }

    /**
     * Chooses one of three cut plans from where the range lies: in the middle, at the start, or at
     * the end. The test uses millisecond positions, and FFmpeg gets the seconds fields. A
     * zero-length range or one covering the whole track is refused with a toast, and no command
     * runs.
     */
    public final void cutAudio() {
        // The extension must already be on the name when prepareFile builds the output path inside
        // the commands below.
        this.outputFileName += this.extension;
        // The FFmpeg binary is loaded on every cut; the ffmpeg field then serves this method's
        // execute calls and the follow-up execute methods.
        initFFmpeg();
        if (this.startPosition == this.endPosition) {
            Toast.makeText(this, "Start Time is equal to End Time, Please Check And Correct.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.startPosition == 0 && this.endPosition == this.duration) {
            Toast.makeText(this, "Please Choose Correct Start Time And End Time", Toast.LENGTH_SHORT).show();
        } else if (this.startPosition == 0 || this.endPosition != this.duration) {
            if (this.startPosition != 0 || this.endPosition == this.duration) {
                this.progressDialogHelper = new ProgressDialogHelper(this);
                this.progressDialogHelper.show();
                // Reached when the range is in the middle. Only the part before the range is
                // written here, into tempPath1; the other half and the join are handled by
                // RemovePartFirstCutHandler and the concat methods.
                String[] cmd = {"-ss", "0", "-i", this.audioInfo.path, "-to", String.valueOf(this.rangeStartSeconds), "-c", "copy", this.tempPath1};
                try {
                    if (this.ffmpeg != null) {
                        this.ffmpeg.execute(cmd, new RemovePartFirstCutHandler(this));
                    } else {
                        Log.e("NULL", "NULL");
                    }
                } catch (FFmpegCommandAlreadyRunningException e) {
                    Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                this.progressDialogHelper = new ProgressDialogHelper(this);
                this.progressDialogHelper.show();
                // The range starts at zero, so the kept tail starts at rangeEndSeconds (the
                // range's end). The duration minus endPosition is passed on for the result handler.
                String[] command = {"-ss", String.valueOf(this.rangeEndSeconds), "-i", this.audioInfo.path, "-to", String.valueOf(this.durationSeconds - this.rangeEndSeconds), "-vn", "-map_metadata", "-1", "-c", "copy", String.valueOf(prepareFile(String.valueOf(this.outputDir), this.outputFileName))};
                // With -ss before -i the input is seeked, so the tail length goes in -to. Example:
                // duration 100 s and range end 70 s give -ss 70 and -to 30.
                executeSingleCut(command, this.duration - this.endPosition);
            }
        } else {
            this.progressDialogHelper = new ProgressDialogHelper(this);
            this.progressDialogHelper.show();
            // The range reaches the end, so only the head up to rangeStartSeconds is kept.
            // startPosition is passed on for the result handler.
            String[] command = {"-ss", "0", "-i", this.audioInfo.path, "-to", String.valueOf(this.rangeStartSeconds), "-vn", "-map_metadata", "-1", "-c", "copy", String.valueOf(prepareFile(String.valueOf(this.outputDir), this.outputFileName))};
            // -c copy writes the source stream without re-encoding, in keeping with the output
            // extension taken from the input. Example: a range from 70 s to the end keeps 0 to 70
            // s.
            executeSingleCut(command, this.startPosition);
        }
    }

    /**
     * Gain in dB is the volume seekbar progress minus 20. Progress 20 leaves the level unchanged,
     * 22 adds 2 dB, and 10 lowers it by 10 dB. The output name carries .mp3 from
     * runVolumeBoostTask.
     */
    public final String[] getVolumeBoostCommand() {
        return new String[]{"-i", this.audioInfo.path, "-filter:a", "volume=" + (this.volumeSeekbar.getProgress() - 20) + "dB", "-vn", "-map_metadata", "-1", String.valueOf(prepareFile(String.valueOf(this.outputDir), this.outputFileName))};
    }

    public void togglePlayback() {
        try {
            // The player is created only on first use; later calls toggle pause and resume. Any
            // exception, including a failed prepare, drops the player and shows a toast.
            if (this.player == null) {
                if (this.player == null) {
                    this.player = new MediaPlayer();
                }
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                this.player.setDataSource(this.audioInfo.path);
                this.player.prepare();
                // Half volume is the same level updateVolume restores outside a muted range.
                this.player.setVolume(0.5f, 0.5f);
                this.player.setLooping(false);
                this.player.setOnCompletionListener(this);
                // Remove mode previews the shortened track through playInRange. Mute and booster
                // play the whole file, with the seekbar spanning the full duration.
                if (this.feature.equals(EXTRA_REMOVE)) {
                    playInRange();
                } else {
                    setSeekbarMax((int) this.duration);
                    this.totalTimeText.setText(this.totalTimeString);
                    startPlaybackTimer();
                    this.player.start();
                }
            } else if (this.player.isPlaying()) {
                this.player.pause();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                // Pausing cancels the timer. A cancelled Timer cannot be scheduled again, which is
                // why resuming calls startPlaybackTimer to make a new one.
                this.playbackTimer.cancel();
            } else {
                this.player.start();
                startPlaybackTimer();
                this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
            }
        } catch (Exception e) {
            // A player that failed to prepare is dropped, so the next tap builds a new one.
            if (this.player != null) {
                this.player.release();
                this.player = null;
            }
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the seekbar to the kept length and starts playback so the preview sounds like the cut.
     * With the range at the start, playback seeks to endPosition and the bar spans duration -
     * endPosition. With the range at the end, it plays from 0 and the bar spans startPosition.
     */
    public void playInRange() {
        if (this.startPosition == 0 || this.endPosition == this.duration) {
            if (this.startPosition == 0 || this.endPosition != this.duration) {
                if (this.startPosition != 0) {
                    return;
                }
                // Reached with startPosition 0. A range covering the whole track leaves nothing to
                // play, so playback is not started.
                if (this.endPosition == this.duration) {
                    return;
                }
                // Example: duration 100000 and end 40000 give a 60000 ms bar, with playback
                // starting at 40000.
                setSeekbarMax((int) (this.duration - this.endPosition));
                this.totalTimeText.setText(formatElapsedTime(this.duration - this.endPosition));
                startPlaybackTimer();
                if (this.player != null) {
                    this.player.seekTo(this.endPosition);
                }
            } else {
                setSeekbarMax(this.startPosition);
                this.totalTimeText.setText(formatElapsedTime(this.startPosition));
                startPlaybackTimer();
            }
            this.player.start();
            return;
        }
        // The kept length is the part before the range plus the part after it. Example: duration
        // 100000, start 30000, end 70000 gives 60000. skippedRange is cleared so the jump over
        // the range can fire again.
        long finalDuration = (this.startPosition + this.duration) - this.endPosition;
        setSeekbarMax((int) finalDuration);
        this.totalTimeText.setText(formatElapsedTime(finalDuration));
        startPlaybackTimer();
        this.player.start();
        this.skippedRange = false;
    }

    /**
     * Mirrors the raw player position, with no range mapping and no volume change.
     */
    public void updatePlayerSeekbar() {
        this.playerSeekBar.setProgress(this.player.getCurrentPosition());
    }

    /**
     * Applies the mute range before mirroring the position, so silencing keeps pace with playback
     * on every call.
     */
    public void updateVolumeAndSeekbar() {
        updateVolume(this.player.getCurrentPosition());
        this.playerSeekBar.setProgress(this.player.getCurrentPosition());
    }

    /**
     * Each call makes a new Timer that runs RemovePartTimerTask at once and then every 1000 ms.
     * The field keeps only the latest timer, and that is the one pause and stopPlayback cancel.
     */
    public void startPlaybackTimer() {
        this.playbackTimer = new Timer();
        this.playbackTimer.scheduleAtFixedRate(new RemovePartTimerTask(this), 0, 1000);
    }

    /**
     * Timer tasks run on the Timer's own thread; runOnUiThread moves the refresh to the main
     * thread, where views may be changed.
     */
    public final void refreshUi() {
        runOnUiThread(new RemovePartUiRefreshRunnable(this));
    }

    /**
     * Joins tempPath1 and tempPath2 into the output file. totalDuration is handed to the handler
     * together with the command's result.
     */
    public final void executeConcat(long totalDuration) {
        try {
            this.ffmpeg.execute(getConcatCommand(), new RemovePartConcatHandler(this, totalDuration));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs a caller-built command with the handler for the second step of a middle-range cut.
     */
    public final void executeSecondCut(String[] cmd) {
        try {
            this.ffmpeg.execute(cmd, new RemovePartSecondCutHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Used by the one-step cuts in cutAudio. outputDuration, in milliseconds, is handed to the
     * handler with the result.
     */
    public final void executeSingleCut(String[] cmd, long outputDuration) {
        try {
            this.ffmpeg.execute(cmd, new RemovePartSingleCutHandler(this, outputDuration));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Reads the length from the file's own metadata, so it serves both the AudioItem path and the
     * file path branch of onCreate.
     */
    public long getDuration(String filePath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(filePath);
        // METADATA_KEY_DURATION is in milliseconds. Long.parseLong
        // reads it, and a missing value gives 0.
        String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long durationMs = time == null ? 0 : Long.parseLong(time);
        // release is declared to throw IOException. A failure is only logged, and the value
        // already read is still returned.
        try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
        return durationMs;
    }

    /**
     * Layout click handler that acts like the system back button.
     */
    public void backpress(View view) {
        super.onBackPressed();
    }

    // Silences playback while the position lies inside the selected range
    public final void updateVolume(int position) {
        // Middle range: silent strictly between the two ends, e.g. with 30000 to 70000, position
        // 50000 is silent while 30000 and 70000 play. Range at end: silent once past
        // startPosition. Range at start: half volume after endPosition, otherwise it falls through
        // to silence. Whole track: volume is left unchanged.
        if (this.startPosition == 0 || this.endPosition == this.duration) {
            if (this.startPosition == 0 || this.endPosition != this.duration) {
                if (this.startPosition != 0) {
                    return;
                }
                if (this.endPosition == this.duration) {
                    return;
                }
                if (position > this.endPosition) {
                    this.player.setVolume(0.5f, 0.5f);
                    return;
                }
            } else if (position > this.startPosition) {
                this.player.setVolume(0.0f, 0.0f);
                return;
            } else {
                this.player.setVolume(0.5f, 0.5f);
                return;
            }
        } else if (position <= this.startPosition || position >= this.endPosition) {
            this.player.setVolume(0.5f, 0.5f);
            return;
        }
        this.player.setVolume(0.0f, 0.0f);
    }

    /**
     * Sets the volume right after the seek, so a jump into or out of the range takes effect
     * without waiting for the next timer tick.
     */
    public void seekTo(int position) {
        this.player.seekTo(position);
        updateVolume(position);
    }

    // Maps a position on the shortened track to the matching position in the source
    public void seekWithinRange(int position) {
        // Middle range: a bar position past startPosition lands after the removed part, e.g. 40000
        // with 30000 to 70000 seeks to 80000. skippedRange is set so updateSeekbarProgress does
        // not jump again. Range at end: bar and source positions match. Range at start: the bar
        // begins at endPosition, so endPosition is added.
        if (this.startPosition != 0 && this.endPosition != this.duration) {
            if (position > this.startPosition) {
                this.player.seekTo((this.endPosition + position) - this.startPosition);
                this.skippedRange = true;
                return;
            }
            this.skippedRange = false;
            this.player.seekTo(position);
        } else if (this.startPosition != 0 && this.endPosition == this.duration) {
            this.player.seekTo(position);
        } else if (this.startPosition == 0 && this.endPosition != this.duration) {
            this.player.seekTo(this.endPosition + position);
        }
    }

    public void setSeekbarMax(int max) {
        this.playerSeekBar.setMax(max);
    }

    /**
     * Raw seek with no range mapping or volume update, unlike seekTo and seekWithinRange.
     */
    public void seekPlayer(int position) {
        this.player.seekTo(position);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
        this.previewPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.previewPlayer != null && this.previewPlayer.isPlaying()) {
            this.previewPlayer.stop();
        }
    }

    /**
     * Called before each FFmpeg run. The load result goes to RemovePartLoadBinaryHandler, and an
     * unsupported device only gets a toast.
     */
    public void initFFmpeg() {
        this.ffmpeg = FFmpeg.getInstance(this);
        try {
            this.ffmpeg.loadBinary(new RemovePartLoadBinaryHandler(this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts loading an interstitial ad, then runs the gain command on the file with .mp3 appended
     * to the name. An ad failure is only logged, so saving continues. The ffmpeg field is fetched
     * again from getInstance before execute.
     */
    public final void runVolumeBoostTask() {
        try {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new RemovePartAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Load");
        }
        this.outputFileName += ".mp3";
        initFFmpeg();
        this.progressDialogHelper = new ProgressDialogHelper(this);
        this.progressDialogHelper.show();
        this.ffmpeg = FFmpeg.getInstance(this);
        try {
            this.ffmpeg.execute(getVolumeBoostCommand(), new RemovePartVolumeBoostHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Follows the same sequence as runVolumeBoostTask, but with the mute command and
     * RemovePartMuteHandler. The mute output is .mp3 whatever the input type.
     */
    public final void runMuteTask() {
        try {
            this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            this.interstitialAd.setAdListener(new RemovePartAdListener(this));
            this.interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Load");
        }
        this.outputFileName += ".mp3";
        initFFmpeg();
        this.progressDialogHelper = new ProgressDialogHelper(this);
        this.progressDialogHelper.show();
        this.ffmpeg = FFmpeg.getInstance(this);
        try {
            this.ffmpeg.execute(getMuteCommand(), new RemovePartMuteHandler(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("TagEditor", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Each step first checks for its object, so this can run more than once, from onCompletion,
     * onDestroy or updateSeekbarProgress. Setting player to null makes the next togglePlayback
     * build a fresh player.
     */
    public final void stopPlayback() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
        if (this.playerDialog != null && this.playerDialog.isShowing()) {
            this.playerDialog.dismiss();
        }
        if (this.playbackTimer != null) {
            this.playbackTimer.cancel();
        }
    }

    /**
     * Joins head then tail with the concat filter set to one audio stream and no video, and maps
     * its [out] label to the output. Because a filter is used, the audio is encoded again rather
     * than copied.
     */
    public final String[] getConcatCommand() {
        return new String[]{"-i", this.tempPath1, "-i", this.tempPath2, "-filter_complex", "concat=n=2:v=0:a=1[out]", "-map", "[out]", "-vn", "-map_metadata", "-1", String.valueOf(prepareFile(String.valueOf(this.outputDir), this.outputFileName))};
    }
}
