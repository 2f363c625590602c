/*
 * Reverses one chosen audio file with ffmpeg and lets the user preview the source first. onCreate
 * reads the AudioItem passed in the intent, fills the title, duration and path labels, and makes
 * sure AudioUtils.REVERSE_DIR exists. Play opens a bottom sheet whose togglePlayback builds,
 * pauses or resumes a shared MediaPlayer while a Timer drives progress updates. stopMedia frees
 * the player and timer on completion or destroy. Saving asks for a file name, and reverseAudio
 * appends .mp3 to outputName, loads the ffmpeg binary and runs buildReverseCommand, writing under
 * mediaStorageDir.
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

import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;
import app.model.AudioItem;
import app.ui.listeners.ReverseAdListener;
import app.ui.listeners.ReversePlayPauseClickListener;
import app.ui.listeners.ReversePlayClickListener;
import app.ui.listeners.ReverseAudioCreationClickListener;
import app.ui.listeners.ReverseAudioPreparedListener;
import app.ui.listeners.ReverseAudioProgressUpdater;
import app.ui.listeners.ReverseAudioSelectClickListener;
import app.ui.listeners.ReverseAudioSeekListener;
import app.ui.listeners.ReverseAudioTimerTask;
import app.ui.listeners.ReverseDialogDismissClickListener;
import app.ui.listeners.ReverseDismissListener;
import app.ui.listeners.ReverseFfmpegResponseHandler;
import app.ui.listeners.ReverseLoadHandler;
import app.ui.listeners.ReverseRenameClickListener;

import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.InterstitialAd;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

public class ReverseAudio extends AppCompatActivity implements MediaPlayer.OnCompletionListener {

    public ImageView addSongButton;

    /**
     * Replaced by a new Timer on each start, since a cancelled Timer can't schedule more tasks;
     * cancelled by pause and by stopMedia.
     */
    public Timer timer;
    public SeekBar seekBar;


    public TextView durationText;

    /**
     * Null until togglePlayback first runs; stopMedia and togglePlayback's catch set it back to
     * null, and togglePlayback treats null as "build a new player".
     */
    public MediaPlayer mediaPlayer;

    public AudioItem audioItem;

    public TextView playText;

    /**
     * Set from the isFromFile extra; it picks where onCreate takes the title and duration text
     * from.
     */
    public boolean fromFile=false;
    public InterstitialAd interstitialAd;

    public ProgressDialogHelper progressHelper;

    public BottomSheetDialog dialog;
    public ImageView playButton;

    /**
     * reverseAudio appends .mp3 to whatever this holds when it runs.
     */
    public String outputName="";

    public ImageView songImage;

    public File mediaStorageDir;



    public TextView pathText,titleText;

    /**
     * Formatted duration shown in the player sheet's total-time label.
     */
    public String totalTime;

    /**
     * Millisecond count read from the file's metadata.
     */
    public long audioDuration;

    public void showPlayerDialog()
    {
        // Without a chosen song there is nothing to play.
        if (audioItem==null)
            return;


        // A new sheet and view are built on every call, and playButton and seekBar are repointed
        // at this sheet's widgets; togglePlayback reads those fields, so they must be looked up
        // before it is called.
        dialog=new BottomSheetDialog(this,0);
        View view=getLayoutInflater().inflate(R.layout.dialog_mediaplayer,null);


        dialog.setContentView(view);
        dialog.show();

        TextView currentTime;
        currentTime=view.findViewById(R.id.textView);

        TextView songName=view.findViewById(R.id.name);
        TextView totalTimeView=view.findViewById(R.id.total_time);

        playButton =view.findViewById(R.id.button);

        seekBar=view.findViewById(R.id.seekbar);

        songName.setText(audioItem.title);
        totalTimeView.setText(totalTime);

        dialog.setOnDismissListener(new ReverseDismissListener(this));

        // Exceptions are already caught inside togglePlayback; this catch only covers anything
        // thrown outside it.
        try {

            togglePlayback();

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        playButton.setOnClickListener(new ReversePlayPauseClickListener(this));

        // The seek listener gets this sheet's current-time label directly, since no field holds
        // it.
        seekBar.setOnSeekBarChangeListener(new ReverseAudioSeekListener(this, currentTime));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reverse_audio);

        // audioItem may be absent; every use of it in onCreate is guarded, and so are
        // showPlayerDialog and save, which lead to togglePlayback and buildReverseCommand.
        audioItem = getIntent().getParcelableExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);

        fromFile=getIntent().getBooleanExtra("isFromFile",false);

        playText=findViewById(R.id.play);

        pathText=findViewById(R.id.path);

        titleText=findViewById(R.id.title);

        durationText=findViewById(R.id.duration);

        addSongButton=findViewById(R.id.addsong);
        songImage=findViewById(R.id.song);

        if (audioItem!=null)
        {

            // Read from file metadata in both branches, though only the fromFile branch displays
            // it.
            audioDuration=getAudioDuration(audioItem.path);

            // Not from a file: the item already carries a display title and duration text. From a
            // file: the title is looked up from the path and the millisecond count is formatted by
            // AudioUtils.formatDuration.
            if (!fromFile)
            {
                titleText.setText(audioItem.title);
                durationText.setText(audioItem.duration);
                totalTime=audioItem.duration;

            }
            else
            {
                titleText.setText(AudioUtils.getAudioTitle(audioItem.path,getApplicationContext()));
                totalTime=AudioUtils.formatDuration(audioDuration);
                durationText.setText(totalTime);
            }

            pathText.setText(audioItem.path);
        }






        playText.setOnClickListener(new ReversePlayClickListener(this));
        addSongButton.setOnClickListener(new ReverseAudioSelectClickListener(this));
        songImage.setOnClickListener(new ReverseAudioCreationClickListener(this));


        // mkdir creates only the last path element, so the parent of REVERSE_DIR has to exist
        // already.
        mediaStorageDir = new File(AudioUtils.REVERSE_DIR);


        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }


    }

    // ffmpeg arguments that write the reversed audio without video or metadata
    public final String[] buildReverseCommand() {
        // Flags: areverse reverses the samples, -vn drops any video stream, and -map_metadata -1
        // drops source tags. outputName must already carry its .mp3 suffix when this is built.
        return new String[]{"-i",audioItem.path,"-af","areverse","-vn","-map_metadata", "-1",String.valueOf(AudioUtils.prepareFile(String.valueOf(mediaStorageDir), outputName))};
    }

    public long getAudioDuration(String path) {

        // METADATA_KEY_DURATION is a millisecond count. A file without
        // it gives 0, which the progress display skips. The retriever is released either way.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // An unreadable path throws out of this method into onCreate; the finally block still
            // releases the retriever.
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
        }
    }

    public void backpress(View view) {
        // Finishes through the default back handling; onDestroy then stops any playback.
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // dialog is null if the player sheet was never opened.
        if (dialog!=null)
        {
            dialog.dismiss();
        }
        stopMedia();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and timer so neither outlives the activity.
        stopMedia();
    }

    public final void stopMedia() {
        // Callable more than once: the field is nulled after release, and cancelling an already
        // cancelled Timer has no effect.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer!=null)
            timer.cancel();

    }


    public void togglePlayback() {
        try {
            if (mediaPlayer == null) {
                if (mediaPlayer == null)
                    mediaPlayer = new MediaPlayer();

                // First press: the button switches to pause and prepare() runs synchronously,
                // blocking this thread until the file is read. setMax takes the duration in
                // milliseconds, so seek positions are milliseconds too. This branch does not call
                // start itself.
                playButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.pause_new));
                mediaPlayer.setDataSource(audioItem.path);
                mediaPlayer.prepare();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
                seekBar.setMax(mediaPlayer.getDuration());
                mediaPlayer.setOnCompletionListener(this);
                // The timer starts with no delay and then ticks every 1000 ms.
                startProgressTimer();

                mediaPlayer.setOnPreparedListener(new ReverseAudioPreparedListener(this));

            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.play_new));
                // Pause cancels the timer; resume below makes a fresh one through
                // startProgressTimer.
                timer.cancel();
            } else {
                mediaPlayer.start();
                startProgressTimer();
                playButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.pause_new));

            }
        } catch (Exception e) {
            // A file that can't be played frees the half-built player, closes the sheet and says
            // so; the next Play builds a new player.
            mediaPlayer.release();
            mediaPlayer = null;
            dialog.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
        }


    }


    public void startProgressTimer() {
        timer = new Timer();
        // At a fixed rate, late ticks are run in quick succession to catch up rather than dropped.
        timer.scheduleAtFixedRate(new ReverseAudioTimerTask(this), 0, 1000);
    }



    public final void updateProgressUi() {
        // Timer tasks run on the Timer's background thread, so the UI update is posted with
        // runOnUiThread.
        runOnUiThread(new ReverseAudioProgressUpdater(this));
    }

    public void save(View view) {
        // Without a chosen song there is nothing to save.
        if (audioItem==null)
            return;
        // Inflated against the content root with attachToRoot false, so its XML layout params
        // resolve without adding it to the screen; setView below then hosts it.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);

        TextView cancelView=dialogView.findViewById(R.id.cancle);
        TextView okView=dialogView.findViewById(R.id.ok);

        CardView cardView=dialogView.findViewById(R.id.custom_dia_id);

        final EditText titleField=dialogView.findViewById(R.id.title);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        final AlertDialog alertDialog = builder.create();

        // Touching outside doesn't close it; only the two listeners set below act on it.
        alertDialog.setCanceledOnTouchOutside(false);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.background));
        cardView.setCardElevation(0);
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));

        alertDialog.show();

        // Prefilled with the name AudioUtils.getUniqueFileName builds from REVERSE_DIR, the source
        // path and ".mp3"; the user may edit it before OK.
        titleField.setText(AudioUtils.getUniqueFileName(AudioUtils.REVERSE_DIR, audioItem.path,".mp3"));

        // The OK listener receives the field and the dialog along with this activity.
        okView.setOnClickListener(new ReverseRenameClickListener(this, titleField, alertDialog));


        cancelView.setOnClickListener(new ReverseDialogDismissClickListener(this, alertDialog));

    }

    ////////Reverse Audio
    public void loadFfmpegBinary() {
        // If the device does not support FFmpeg, no binary is loaded and the user is told.
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(this);
            ffmpeg.loadBinary(new ReverseLoadHandler(this));

        } catch (FFmpegNotSupportedException e) {
            // FFmpeg is not supported by this device
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }


    public final void reverseAudio() {
        try {
            // The ad is loaded first and any failure is only logged, so the reverse goes ahead
            // without an ad.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fbfull));

            interstitialAd.setAdListener(new ReverseAdListener(this));

            interstitialAd.loadAd();
        }
        catch (Exception e)
        {
            Log.e("ReverseAudio","Rendering Full Screen Fail to Load");
        }


        // The suffix is appended here, before buildReverseCommand reads outputName.
        outputName+=".mp3";

        loadFfmpegBinary();


        // Kept in a field so the catch below, and anything holding this activity, can dismiss it.
        progressHelper = new ProgressDialogHelper(this);
        progressHelper.show();

        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        try {
            // A command still running is killed and the instance fetched again; the toast reports
            // it, but the new reverse still proceeds.
            if (ffmpeg.isFFmpegCommandRunning()) {
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(this);
                Toast.makeText(this, "Already Running..!!", Toast.LENGTH_SHORT).show();
            }

            // Example: path /music/a.wav with outputName a_rev.mp3 runs -i /music/a.wav -af
            // areverse -vn -map_metadata -1, then the path AudioUtils.prepareFile builds from
            // mediaStorageDir and a_rev.mp3; ReverseFfmpegResponseHandler gets the callbacks.
            ffmpeg.execute(buildReverseCommand(), new ReverseFfmpegResponseHandler(this));

        } catch (FFmpegCommandAlreadyRunningException e) {
            // The progress dialog shown above is closed and the user is told.
            Log.e("ReverseAudio", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
            progressHelper.dismiss();
            Toast.makeText(this, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();

        }


    }


}
