/*
 * Mixes two audio files into one output through ffmpeg, with a preview that plays both at once.
 * onCreate reads the first two items of the intent's list, shows their details and measures their
 * lengths, while seek bars and a radio group set the volumes and the "shortest"/"longest" mode.
 * showPlayerDialog opens a bottom sheet and starts playback through togglePlayback, and
 * startPlaybackTimer runs MixTimerTask every second while playing. save asks for an output name,
 * and startMixing reads outputName and runs the arguments from buildFfmpegArgs. The fields are
 * public, and every listener object is built with this activity, so state is shared through those
 * fields.
 */
package com.beldarex.musiceditor.audioeditor.activity;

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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.content.ContextCompat;

import com.beldarex.musiceditor.audioeditor.R;

import app.editor.AudioUtils;
import app.editor.ProgressDialogHelper;

import app.ui.listeners.MixFfmpegHandler;
import app.ui.listeners.MixLoadBinaryHandler;
import app.ui.listeners.MixDismissListener;
import app.ui.listeners.DialogPlayClickListener;
import app.ui.listeners.DialogSeekListener;
import app.ui.listeners.FirstTrackCompletionListener;
import app.ui.listeners.SecondTrackCompletionListener;
import app.ui.listeners.MixTimerTask;
import app.ui.listeners.MixUiRefreshRunnable;
import app.ui.listeners.MixAddSongClickListener;
import app.ui.listeners.MixOpenCreationClickListener;
import app.ui.listeners.MixDurationModeListener;
import app.ui.listeners.FirstSeekBarListener;
import app.ui.listeners.SecondSeekBarListener;
import app.ui.listeners.MixPlayClickListener;
import app.ui.listeners.MixSaveOkClickListener;
import app.ui.listeners.MixSaveCancelClickListener;
import app.ui.listeners.MixAdListener;

import app.model.AudioItem;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class MixAudio extends AppCompatActivity{

    /**
     * totalTime, playPauseButton and playerSeekBar are assigned only in showPlayerDialog, so they
     * stay null until the preview sheet has been opened.
     */
    public TextView title,duration,percentage,path,title2,duration2,path2,percentage2,totalTime;
    public ImageView addsong,songImage,playPauseButton;
    public RadioGroup format;
    /**
     * Set only when the launching intent carries the list; the preview and buildFfmpegArgs index
     * items 0 and 1 directly.
     */
    public ArrayList<AudioItem> mSongList;
    public ProgressDialogHelper progressDialogHelper;
    /**
     * Holds the bare name; startMixing appends ".mp3", and buildFfmpegArgs joins it with
     * outputFolder through AudioUtils.prepareFile.
     */
    public String outputName="";
    /**
     * Used as both channel volumes when togglePlayback builds the preview players; the saved mix
     * takes its volumes from the seek bar progress instead.
     */
    public float volume1=0.5f;
    public float volume2=0.5f;
    public TextView play;
    public SeekBar seek1,seek2, playerSeekBar;
    /**
     * Any value other than "longest" is treated as "shortest" by startMixing and by the preview
     * seek bar range.
     */
    public String durationMode="shortest";
    /**
     * Lengths in milliseconds from getDurationMillis; they stay 0 when the intent had no list.
     */
    public long firstDuration;
    public long secondDuration;
    public long outputDuration=0L;
    public BottomSheetDialog mBottomSheetDialog;

    /**
     * Preview players; null means not yet built or already released, and togglePlayback picks its
     * branch from which of them are null.
     */
    public MediaPlayer mediaPlayer1,mediaPlayer2;
    /**
     * Created in onCreate, checked on back and released in onDestroy; the preview sheet plays
     * through mediaPlayer1 and mediaPlayer2 instead.
     */
    public MediaPlayer firstPlayer,secondPlayer;
    public File outputFolder;
    public Timer mTimer;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_audio);
        title=findViewById(R.id.title);
        duration=findViewById(R.id.duration);
        path=findViewById(R.id.path);
        percentage=findViewById(R.id.percentage);
        title2=findViewById(R.id.title2);
        duration2=findViewById(R.id.duration2);
        path2=findViewById(R.id.path2);
        percentage2=findViewById(R.id.percentage2);
        play=findViewById(R.id.play);
        addsong=findViewById(R.id.addsong);
        songImage=findViewById(R.id.song);
        firstPlayer = new MediaPlayer();
        secondPlayer = new MediaPlayer();
        seek1 = (SeekBar) findViewById(R.id.seekbar);
        seek2 = (SeekBar) findViewById(R.id.seekbar2);
        final RadioButton shortst=(RadioButton)findViewById(R.id.shortest);
        final RadioButton longest=(RadioButton)findViewById(R.id.longest);
        format=(RadioGroup)findViewById(R.id.format);

        /*listener for check change*/
        format.setOnCheckedChangeListener(new MixDurationModeListener(this));
        seek1.setOnSeekBarChangeListener(new FirstSeekBarListener(this));
        seek2.setOnSeekBarChangeListener(new SecondSeekBarListener(this));
        play.setOnClickListener(new MixPlayClickListener(this));
        if(getIntent()!=null)
        {
            if(getIntent().getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES)!=null)
            {
                // Items 0 and 1 are read without a size check, so a list with fewer than two
                // entries throws IndexOutOfBoundsException here.
                mSongList = getIntent().getParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES);
                Log.d("SIZE",mSongList.size()+"");
                title.setText(mSongList.get(0).title);
                title2.setText(mSongList.get(1).title);
                duration.setText(mSongList.get(0).duration);
                duration2.setText(mSongList.get(1).duration);
                path.setText(mSongList.get(0).path);
                path2.setText(mSongList.get(1).path);
                // Both seek bars start at 100, the values buildFfmpegArgs reads as each track's
                // volume; the preview players still start at volume1 and volume2.
                seek1.setProgress(100);
                seek2.setProgress(100);
                // Each call reads the file's metadata synchronously on the main thread.
                firstDuration = getDurationMillis(mSongList.get(0).path);
                secondDuration = getDurationMillis(mSongList.get(1).path);


            }
        }
        addsong.setOnClickListener(new MixAddSongClickListener(this));
        songImage.setOnClickListener(new MixOpenCreationClickListener(this));
        // mkdir creates only the last directory level and its result is not checked, so the parent
        // of MIX_DIR has to exist already.
        outputFolder = new File(AudioUtils.MIX_DIR);
        if(!outputFolder.exists())
        {
            outputFolder.mkdir();
        }
    }

    /**
     * The view fields are looked up before togglePlayback because it writes to playPauseButton,
     * totalTime and playerSeekBar. If the players are still set from an earlier sheet,
     * togglePlayback toggles them instead of building new ones. Any exception it throws, other
     * than the IOException it handles itself, is printed, and the sheet stays open.
     */
    public void showPlayerDialog()
    {
        mBottomSheetDialog = new BottomSheetDialog(this, 0);
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_mediaplayer, null);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
        TextView timeLabel = (TextView) sheetView.findViewById(R.id.textView);
        TextView playerTitle=(TextView)sheetView.findViewById(R.id.name);
        totalTime=(TextView) sheetView.findViewById(R.id.total_time);
        playPauseButton= (ImageView) sheetView.findViewById(R.id.button);
        playerSeekBar = (SeekBar) sheetView.findViewById(R.id.seekbar);
        playerTitle.setText(mSongList.get(0).title+"&"+mSongList.get(1).title);
        mBottomSheetDialog.setOnDismissListener(new MixDismissListener(this));
        try {
            togglePlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playPauseButton.setOnClickListener(new DialogPlayClickListener(this));
        playerSeekBar.setOnSeekBarChangeListener(new DialogSeekListener(this, timeLabel));

    }


    /**
     * Builds the argument list for mixing the two selected tracks into one output file. Each
     * volume is progress times 0.02, so 100 gives 2.0 and 50 gives 1.0 before the appended zeros.
     * The amix duration option takes durationMode as it stands, either "shortest" or "longest",
     * which sets whether output stops at the shorter or the longer input.
     */
    public String[] buildFfmpegArgs() {
        // [0:0] and [1:0] take the first stream of each input; -vn drops video streams such as
        // cover art, -map_metadata -1 strips the input tags, and the last element is the output
        // path.
        return new String[] {
                "-i", mSongList.get(0).path,
                "-i", mSongList.get(1).path,
                "-filter_complex", "[0:0]volume="+seek1.getProgress()*0.01f*2.0f+"00000[a];[1:0]volume="+seek2.getProgress()*2.0f*0.01f+"00000[b];[a][b]amix=inputs=2:duration="+durationMode,
                "-vn",
                "-map_metadata", "-1",
                String.valueOf(AudioUtils.prepareFile(String.valueOf(outputFolder), outputName)),
        };
    }

    /**
     * Returns the track length in milliseconds as read from the file's metadata, or 0 when it
     * has none. Long.parseLong throws on a non-numeric value, and the retriever is then
     * not released.
     */
    public long getDurationMillis(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long out = time == null ? 0 : Long.parseLong(time);
        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

        return out;
    }




    /**
     * With two or more items, this shows a dialog pre-filled with a name from
     * AudioUtils.getUniqueFileName based on the first track's path. Touches outside do not close
     * it, so it ends through the OK or Cancel listener, which receive the EditText and the dialog.
     * With fewer items, only a toast is shown.
     */
    public void save(View view) {
        if(mSongList.size()>= 2)
        {
            LayoutInflater alertDialogLayoutInflater = LayoutInflater.from(MixAudio.this);
            // Inflating against the content view with attachToRoot false gives the layout proper
            // LayoutParams without adding it to the activity.
            View outputNameDialogView = alertDialogLayoutInflater.inflate(R.layout.custum_name_dialog, (ViewGroup) findViewById(android.R.id.content), false);
            TextView mTextViewCancel = outputNameDialogView.findViewById(R.id.cancle);
            TextView mTextViewOk = outputNameDialogView.findViewById(R.id.ok);
            CardView mCardView = outputNameDialogView.findViewById(R.id.custom_dia_id);
            EditText editText = outputNameDialogView.findViewById(R.id.title);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MixAudio.this);

            // use the inflated layout as the dialog's content view
            alertDialogBuilder.setView(outputNameDialogView);
            AlertDialog outputNameDialog = alertDialogBuilder.create();
            outputNameDialog.setCanceledOnTouchOutside(false);
            mCardView.setCardBackgroundColor(getResources().getColor(R.color.background));
            mCardView.setCardElevation(0f);
            outputNameDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_rectangle_name_dialog));
            outputNameDialog.show();

            editText.setText(AudioUtils.getUniqueFileName(AudioUtils.MIX_DIR, mSongList.get(0).path, ".mp3"));
            mTextViewOk.setOnClickListener(new MixSaveOkClickListener(this, editText, outputNameDialog));

            mTextViewCancel.setOnClickListener(new MixSaveCancelClickListener(this, outputNameDialog));
        }
        else {
            Toast.makeText(this,"Please Select Minimum Two Audio Files.",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Does the same check as onBackPressed, but calls super.onBackPressed directly, so the
     * override below is not run a second time.
     */
    public void backpress(View view) {
        if (firstPlayer.isPlaying()|| secondPlayer.isPlaying())
        {
            secondPlayer.stop();
            firstPlayer.stop();
        }
        super.onBackPressed();
    }

   @Override
    public void onBackPressed() {
       // Only firstPlayer and secondPlayer are stopped here; the preview players are freed later,
       // through releasePlayers in onDestroy.
       if (firstPlayer.isPlaying()|| secondPlayer.isPlaying())
       {
           secondPlayer.stop();
           firstPlayer.stop();
       }
        super.onBackPressed();

    }
   @Override
    public void onDestroy() {
        // The preview players and timer are freed here, and firstPlayer and secondPlayer are
        // released too.
        super.onDestroy();
        releasePlayers();
        firstPlayer.release();
        secondPlayer.release();
    }

    /**
     * Replaced on every startMixing call.
     */
    public com.facebook.ads.InterstitialAd mFbInterstitialAd;

    /**
     * loadBinary reports through MixLoadBinaryHandler. On an unsupported device only a toast is
     * shown, and startMixing still goes on to execute the command.
     */
    public void initFfmpeg() {
        try {
            FFmpeg ffmpeg = FFmpeg.getInstance(this);
            ffmpeg.loadBinary(new MixLoadBinaryHandler(MixAudio.this));
        } catch (FFmpegNotSupportedException e) {
            // device not supported
            Toast.makeText(this, "Device Not Supported..!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the mix: loads an interstitial ad, loads the ffmpeg binary, shows progress, works out
     * the expected output length, then runs the command. The ".mp3" suffix is appended to
     * outputName on every call, so a second call in the same activity gives a name ending in
     * ".mp3.mp3".
     */
    public final void startMixing() {
        // Any exception from creating or loading the ad is only logged, so the mix goes ahead.
        try
        {
            mFbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fbfull));
            mFbInterstitialAd.setAdListener(new MixAdListener(this));
            // Load a new interstitial ad
            mFbInterstitialAd.loadAd();
        }
        catch (Exception e)
        {
            Log.e("MixAudio", "Rendering Full Screen Fail to Load");
        }
        outputName=outputName+".mp3";
        initFfmpeg();
        // Shown before the command starts and kept in a field so other code can reach it.
        progressDialogHelper = new ProgressDialogHelper(MixAudio.this);
        progressDialogHelper.show();

        // outputDuration mirrors the amix duration rule: the larger of the two lengths for
        // "longest", the smaller otherwise. For 180000 ms and 120000 ms it is 180000 under
        // "longest" and 120000 under "shortest"; equal lengths give firstDuration either way.
        if (durationMode.equals("longest")) {
            if (firstDuration > secondDuration) {
                outputDuration = firstDuration;
            } else if (firstDuration < secondDuration) {

                outputDuration = secondDuration;
            } else {
                outputDuration = firstDuration;
            }
        }
        else {
            if (firstDuration > secondDuration) {
                outputDuration = secondDuration;
            } else if (firstDuration < secondDuration) {
                outputDuration = firstDuration;
            } else {
                outputDuration = firstDuration;
            }
        }
        FFmpeg ffmpeg = FFmpeg.getInstance(MixAudio.this);
        try {
            // A command that is still running is killed and a toast reports it, then the new
            // command runs anyway; an FFmpegCommandAlreadyRunningException from execute is only
            // logged.
            if (ffmpeg.isFFmpegCommandRunning()){
                ffmpeg.killRunningProcesses();
                ffmpeg = FFmpeg.getInstance(MixAudio.this);
                Toast.makeText(this,"Already Running..!!",Toast.LENGTH_SHORT).show();
            }

            // MixFfmpegHandler is built with this activity and receives the command's progress and
            // result callbacks.
            ffmpeg.execute(buildFfmpegArgs(), new MixFfmpegHandler(this))
            ;
        }
        catch (FFmpegCommandAlreadyRunningException e)
        {
            Log.e("MixAudio", "SavingAudio: eeeeeeeee " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sets each released player to null, so the next togglePlayback builds fresh ones from the
     * file paths. mTimer is cancelled but kept, and a repeated cancel on it has no effect.
     */
    public final void releasePlayers() {
        if (mediaPlayer1!=null) {
            mediaPlayer1.release();
            mediaPlayer1=null;
        }
        if (mTimer!=null)
        {
            mTimer.cancel();
        }
        if (mediaPlayer2!=null) {
            mediaPlayer2.release();
            mediaPlayer2=null;
        }


    }

    /**
     * If a completed player is still set, start replays it from the beginning. For example, when
     * track one has ended and track two is still playing, the both-players branch restarts track
     * one rather than pausing.
     */
    public void togglePlayback() {

            if (mediaPlayer1!=null && mediaPlayer2!=null)
            {
                if ((mediaPlayer1.isPlaying() && mediaPlayer2.isPlaying())) {
                    mediaPlayer1.pause();
                    mediaPlayer2.pause();
                    mTimer.cancel();
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.play_new));
                } else {
                    mediaPlayer1.start();
                    mediaPlayer2.start();
                    playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.pause_new));
                    startPlaybackTimer();
                }
            }
            else
                if (mediaPlayer1!=null && mediaPlayer2==null)
                {
                    if (mediaPlayer1.isPlaying()) {
                        mediaPlayer1.pause();
                        mTimer.cancel();
                        playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.play_new));
                    } else {
                        mediaPlayer1.start();
                        playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.pause_new));
                        startPlaybackTimer();
                    }

                }
                else
                    if (mediaPlayer2!=null && mediaPlayer1==null)

                    {
                        if (mediaPlayer2.isPlaying()) {
                            mediaPlayer2.pause();
                            mTimer.cancel();
                            playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.play_new));
                        } else {
                            mediaPlayer2.start();
                            playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.pause_new));
                            startPlaybackTimer();
                        }
                    }
                    else
                        if (mediaPlayer1==null && mediaPlayer2==null)
                        {
                            try {
                                mediaPlayer1 = new MediaPlayer();
                                mediaPlayer2 = new MediaPlayer();

                                mediaPlayer1.setDataSource(mSongList.get(0).path);
                                // prepare blocks the calling thread until the file is ready.
                                mediaPlayer1.prepare();
                                mediaPlayer1.setVolume(volume1, volume1);
                                mediaPlayer1.setLooping(false);

                                mediaPlayer2.setDataSource(mSongList.get(1).path);
                                mediaPlayer2.prepare();
                                mediaPlayer2.setVolume(volume2, volume2);
                                mediaPlayer2.setLooping(false);

                                // The seek bar range and total-time label follow the same rule as
                                // outputDuration in startMixing. For 200000 and 150000 ms,
                                // "longest" gives max 200000 and the first track's label, and any
                                // other mode gives max 150000 and the second track's label.
                                if (durationMode.equals("longest"))
                                {
                                    if (firstDuration > secondDuration)
                                    {
                                        playerSeekBar.setMax((int) firstDuration);
                                        totalTime.setText(mSongList.get(0).duration);

                                    }
                                    else
                                    {
                                        if (firstDuration<secondDuration)
                                        {
                                            totalTime.setText(mSongList.get(1).duration);
                                            playerSeekBar.setMax((int) secondDuration);
                                        }
                                        else
                                        {
                                            totalTime.setText(mSongList.get(0).duration);
                                            playerSeekBar.setMax((int) firstDuration);
                                        }


                                    }

                                }
                                else
                                {
                                    if (firstDuration>secondDuration)
                                    {
                                        totalTime.setText(mSongList.get(1).duration);
                                        playerSeekBar.setMax((int) secondDuration);

                                    }
                                    else
                                    if (firstDuration<secondDuration)
                                    {
                                        totalTime.setText(mSongList.get(0).duration);
                                        playerSeekBar.setMax((int) firstDuration);
                                    }
                                    else
                                    {
                                        totalTime.setText(mSongList.get(0).duration);
                                        playerSeekBar.setMax((int) firstDuration);
                                    }

                                }
                                playPauseButton.setImageDrawable(ContextCompat.getDrawable(MixAudio.this, R.drawable.pause_new));
                                mediaPlayer1.start();
                                mediaPlayer2.start();
                                startPlaybackTimer();
                                // The first track's completion listener is only set when
                                // preparation succeeds, and so is the second's, set after the
                                // try block.
                                mediaPlayer1.setOnCompletionListener(new FirstTrackCompletionListener(this));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // Players that failed to prepare are dropped, so the next tap
                                // builds them again.
                                mediaPlayer1.release();
                                mediaPlayer2.release();
                                mediaPlayer1 = null;
                                mediaPlayer2 = null;
                                return;
                            }
                            mediaPlayer2.setOnCompletionListener(new SecondTrackCompletionListener(this));
                        }


        }

    /**
     * Runs MixTimerTask with no delay and then every 1000 ms on the Timer's own background thread.
     * A new Timer replaces mTimer on each call without cancelling the old one; the pause branches
     * of togglePlayback and releasePlayers are where timers are stopped.
     */
    public void startPlaybackTimer() {
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new MixTimerTask(this), 0, 1000);
    }

    /**
     * Posts MixUiRefreshRunnable to the main thread, so view updates can be requested from a
     * background thread such as the Timer's.
     */
    public final void refreshUi() {
        runOnUiThread(new MixUiRefreshRunnable(this));
    }
}
