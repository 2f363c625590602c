/*
 * Compresses a picked file into an MP3 with a chosen bitrate, sample rate and channel count
 * through the ffmpeg wrapper, and previews it in a bottom-sheet player. onCreate reads the
 * AudioItem, fills the labels and the two spinners, and attaches the spinner and channel-group
 * listeners, each built with this activity, which keeps bitrate, sampleRate and channels in public
 * fields. save shows a name dialog pre-filled with an .mp3 name for COMPRESS_DIR. convert appends
 * .mp3 to outputName, requests the binary load, shows a progress dialog and runs buildCommand.
 * Playback goes showPlayerSheet, togglePlayback and a one-second Timer, with releasePlayer on
 * completion and destroy.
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
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.listeners.CompressAddClickListener;
import app.ui.listeners.CompressSelectSongListener;
import app.ui.listeners.CompressAdListener;
import app.ui.listeners.CompressBinaryListener;
import app.ui.listeners.CompressBitrateListener;
import app.ui.listeners.CompressCancelListener;
import app.ui.listeners.CompressChannelListener;
import app.ui.listeners.CompressConfirmListener;
import app.ui.listeners.CompressExecuteListener;
import app.ui.listeners.CompressPlayListener;
import app.ui.listeners.CompressPlayerButtonListener;
import app.ui.listeners.CompressPreparedListener;
import app.ui.listeners.CompressProgressTask;
import app.ui.listeners.CompressSampleRateListener;
import app.ui.listeners.CompressSeekBarListener;
import app.ui.listeners.CompressSheetDismissListener;
import app.ui.listeners.CompressOpenCreationListener;
import app.ui.listeners.CompressUiUpdateTask;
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

public class CompressAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {
    public ImageView playButton, addSongButton,songImage;
    public SeekBar seekBar;
    public MediaPlayer mediaPlayer;
    /**
     * A fresh Timer per startProgressTimer call; it is cancelled on pause and in releasePlayer.
     */
    public Timer progressTimer;
    /**
     * From the "isFromFile" extra: true takes the title from AudioUtils.getAudioTitle and the
     * duration from metadata, false uses the item's own title and duration text.
     */
    public boolean fromFile = false;
    public TextView titleView, playView, topTitleView, durationView,pathView;
    public long duration;
    public String durationText;
    public AudioItem songInfo;
    public Spinner bitrateSpinner, sampleRateSpinner;
    public RadioGroup channelGroup;
    public BottomSheetDialog playerSheet;
    public ProgressDialogHelper ffmpegTask;
    /**
     * A bare name is expected here when convert runs, since convert appends ".mp3" with += and
     * buildCommand reads the result.
     */
    public String outputName = "";
    /**
     * Defaults before any choice is made: bitrate 32000, 8000 Hz, mono. The listeners below
     * overwrite them from the selections.
     */
    public int bitrate= 32000, sampleRate =8000, channels = 1;
    /**
     * Always COMPRESS_DIR, assigned at the end of onCreate; buildCommand passes it to prepareFile.
     */
    public File outputDir;
    public InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // There is no audio or video branch here: every input gets the same controls and goes to
        // COMPRESS_DIR.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compress_audio);
        topTitleView = (TextView) findViewById(R.id.top_title);
        topTitleView.setText("Compress Audio");
        // getDurationMs reads songInfo.path below, before the null check further down, so a missing
        // extra fails there first.
        songInfo = getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
        fromFile = getIntent().getBooleanExtra("isFromFile", false);
        playView = (TextView) findViewById(R.id.play);
        pathView = (TextView) findViewById(R.id.path);
        titleView = (TextView) findViewById(R.id.title);
        durationView = (TextView) findViewById(R.id.duration);
        bitrateSpinner = (Spinner) findViewById(R.id.bitrate);
        sampleRateSpinner = (Spinner) findViewById(R.id.samplerate);
        channelGroup = (RadioGroup) findViewById(R.id.chanel);
        addSongButton = (ImageView) findViewById(R.id.addsong);
        duration = getDurationMs(songInfo.path);
        songImage = (ImageView) findViewById(R.id.song);
        songImage.setOnClickListener(new CompressOpenCreationListener(this));
        // This click listener is replaced by CompressSelectSongListener below, because a view keeps only one.
        addSongButton.setOnClickListener(new CompressAddClickListener(this));
        // Both spinners show the option arrays from AudioUtils with separate closed and dropdown
        // item layouts; their selection listeners are attached only after the adapters are set.
        ArrayAdapter<String> bitrateAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, AudioUtils.BITRATE_OPTIONS);
        bitrateAdapter.setDropDownViewResource(R.layout.spinner_item_open);
        bitrateSpinner.setAdapter(bitrateAdapter);

        ArrayAdapter<String> sampleAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, AudioUtils.SAMPLE_RATE_OPTIONS);
        sampleAdapter.setDropDownViewResource(R.layout.spinner_item_open);
        sampleRateSpinner.setAdapter(sampleAdapter);
        // Only the labels depend on this check; the rest of onCreate runs either way.
        if (songInfo != null) {
            if (fromFile) {
                titleView.setText(AudioUtils.getAudioTitle(songInfo.path, getApplicationContext()));
                durationText = AudioUtils.formatDuration(duration);
                durationView.setText(durationText);
            } else {
                titleView.setText(songInfo.title);
                durationView.setText(songInfo.duration);
                durationText=songInfo.duration;
            }
            pathView.setText(songInfo.path);
        }
        // A Spinner also reports its first selection once laid out, not only user choices, so this
        // listener is called without any tap.
        bitrateSpinner.setOnItemSelectedListener(new CompressBitrateListener(this));

        sampleRateSpinner.setOnItemSelectedListener(new CompressSampleRateListener(this));

        channelGroup.setOnCheckedChangeListener(new CompressChannelListener(this));
        playView.setOnClickListener(new CompressPlayListener(this));
        addSongButton.setOnClickListener(new CompressSelectSongListener(this));
        outputDir = new File(AudioUtils.COMPRESS_DIR);
        // mkdir makes only the last folder level, so the parent of COMPRESS_DIR must exist
        // already.
        if (!outputDir.exists()) outputDir.mkdir();
    }

    /**
     * A new sheet is built on every call; playButton and seekBar are bound before togglePlayback,
     * which touches both.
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
        // The dismiss listener receives the activity; the dismiss in onCompletion also triggers
        // it.
        playerSheet.setOnDismissListener(new CompressSheetDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button and seek bar listeners come after the first togglePlayback, so that first
        // call runs without them.
        playButton.setOnClickListener(new CompressPlayerButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new CompressSeekBarListener(this, timeLabel));
    }
    /**
     * The suggested name always uses COMPRESS_DIR and ".mp3", the same folder and extension that
     * convert writes with.
     */
    public void save(View view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        ViewGroup parentLayout = findViewById(android.R.id.content);
        View dialogView = inflater.inflate(R.layout.custum_name_dialog, parentLayout, false);
        final TextView cancelTv = (TextView) dialogView.findViewById(R.id.cancle);
        final TextView okTv = (TextView) dialogView.findViewById(R.id.ok);
        CardView cardView = dialogView.findViewById(R.id.custom_dia_id);
        final EditText nameInput = (EditText) dialogView.findViewById(R.id.title);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
        alertDialog.show();
        String extension = ".mp3";
        String uniqueName = AudioUtils.getUniqueFileName(AudioUtils.COMPRESS_DIR, songInfo.path, extension);
        nameInput.setText(uniqueName);
        // The ok listener gets nameInput and the dialog; touching outside does not close the
        // dialog because of setCanceledOnTouchOutside(false).
        okTv.setOnClickListener(new CompressConfirmListener(this, nameInput, alertDialog));
        cancelTv.setOnClickListener(new CompressCancelListener(this, alertDialog));
    }
    /**
     * Each option comes before the output path, so ffmpeg applies it to the output. The bitrate
     * goes through as a bare number in bits per second, so 32000 means 32 kb/s.
     */
    public final String[] buildCommand() {
        // -ar sample rate, -ab bitrate, -ac channels
        return  new String[]{
                "-i", songInfo.path,
                "-ac", String.valueOf(channels),
                "-ab", String.valueOf(bitrate),
                "-ar", String.valueOf(sampleRate),
                "-vn","-map_metadata", "-1",
                String.valueOf(AudioUtils.prepareFile(String.valueOf(outputDir), outputName))
        };
    }
    /**
     * No player: build, prepare, set the seek bar and start the timer; playing: pause and cancel
     * the timer; paused: start again with a new timer.
     */
    public void togglePlayback() {
        try {
            if (mediaPlayer == null) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_new));
                mediaPlayer.setDataSource(songInfo.path);
                // prepare blocks until the file is ready and throws for one it cannot read, which
                // lands in the catch below.
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
                // The range is in milliseconds, matching MediaPlayer positions; a 90-second track
                // gives 90000.
                seekBar.setMax(mediaPlayer.getDuration());
                startProgressTimer();
                // With this activity as completion listener, onCompletion closes the sheet and
                // releases the player when the track ends.
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnPreparedListener(new CompressPreparedListener(this));
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    playButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_new));
                    // A cancelled Timer takes no new tasks, so the resume branch builds another
                    // through startProgressTimer.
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
     * Duration in milliseconds from the file's metadata, or 0 when the key is missing; "125000"
     * returns 125000. An unreadable path makes setDataSource throw to the caller after the
     * retriever is released.
     */
    public long getDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationMs = time == null ? 0 : Long.parseLong(time);
            return durationMs;
        } finally {
            try {
                // release declares IOException; printing it keeps the finally block from replacing
                // the result.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores the View and uses the default back handling.
     */
    public void backpress(View view) {
        super.onBackPressed();
    }


    /**
     * Dismissing fires the sheet's dismiss listener; releasing nulls the player so the next play
     * starts over.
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
     * Stops audio and the progress timer when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }
    /**
     * Load results go to CompressBinaryListener; an unsupported device only gets a toast, and
     * convert still runs the command afterwards.
     */
    public void loadFfmpegBinary() {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(this);
            ffmpeg.loadBinary(new CompressBinaryListener(CompressAudio.this));
        } catch (FFmpegNotSupportedException e) {
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Steps run in order: the ad load, ".mp3" appended, the binary load requested, the progress
     * dialog shown, the command executed.
     */
    public final void convert(){
        try {
            // Failures creating or loading the ad are only logged, so compression goes on without
            // it.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));
            interstitialAd.setAdListener(new CompressAdListener(this));
            interstitialAd.loadAd();
        } catch (Exception e) {
            Log.e("CompressAudio", "Rendering Full Screen Fail to Load");
        }
        outputName += ".mp3";
        // Loading is asynchronous, but the wrapper runs it before the command below.
        loadFfmpegBinary();
        ffmpegTask = new ProgressDialogHelper(CompressAudio.this);
        ffmpegTask.show();
        FFmpeg ffmpeg = FFmpeg.getInstance(CompressAudio.this);
        try {

            // An earlier command that is still running is killed before this one, and a toast says
            // so.
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(CompressAudio.this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }
            // With the defaults and outputName "talk.mp3" the command is -i path -ac 1 -ab 32000
            // -ar 8000 -vn -map_metadata -1, then the prepareFile path inside outputDir; callbacks
            // go to CompressExecuteListener.
            ffmpeg.execute(buildCommand(), new CompressExecuteListener(this));
        } catch (FFmpegCommandAlreadyRunningException e) {
            Log.e("CompressAudio", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * The player is stopped, released and nulled, then the timer cancelled; a second call does
     * nothing more, since the player is null and a repeated Timer.cancel has no effect.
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
     * Runs CompressProgressTask immediately and then each second on the Timer thread; updateUi is
     * the method here that posts to the main thread.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new CompressProgressTask(this), 0, 1000);
    }

    /**
     * Hands CompressUiUpdateTask to runOnUiThread, which runs it on the main thread whichever
     * thread calls this.
     */
    public final void updateUi() {
        runOnUiThread(new CompressUiUpdateTask(this));
    }
}
