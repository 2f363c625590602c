/*
 * Lists audio files or videos from the device's MediaStore in a RecyclerView and previews audio
 * with a single MediaPlayer. onActivityCreated starts LoadMediaTask, which queries on a worker
 * thread through loadAudio or queryVideos and appends the result to audioItems on the main thread.
 * Row taps go through GalleryClickListener, which edits audioItems, player and selectedPosition
 * directly. playAudio swaps in a new player, while onCompletion, onPause and onDestroy reset row
 * flags or stop and release it. The hosting activity must be SelectAudio, whose audioType decides
 * what is loaded and what a click does.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.media.adapter.GalleryAdapter;
import app.editor.AudioUtils;
import app.model.AudioItem;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment implements MediaPlayer.OnCompletionListener {
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * List handed to the adapter. It starts empty and is filled once by LoadMediaTask, and each
     * change to it is followed by notifyDataSetChanged.
     */
    public List<AudioItem> audioItems;
    /**
     * Replaced on every playAudio call, so callers re-read the field instead of keeping a
     * reference. It is null if the last creation failed.
     */
    public MediaPlayer player;
    public GalleryAdapter adapter;
    public ProgressBar progressBar;
    /**
     * Index of the row last started; -1 means nothing has been played yet.
     */
    public int selectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gallery_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // execute runs onPreExecute at once, so progressBar must already be found. onPostExecute
        // is posted to the main thread and cannot run until this method returns, by which time
        // audioItems and adapter exist.
        new LoadMediaTask().execute();
        // A player exists from the start; playAudio stops and releases it before creating one for
        // a file.
        player = new MediaPlayer();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        audioItems = new ArrayList<>();

        adapter = new GalleryAdapter(getActivity(), audioItems, new GalleryClickListener(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // when a song finishes, stop it and clear the playing item's state
        mediaPlayer.stop();
        // Guards completion before any row was selected, since -1 is not a valid list index.
        if (selectedPosition != -1) {
            audioItems.get(selectedPosition).playing = false;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops a running preview and clears its row flag, so the list shows no
        // stale playing state on return.
        if (player != null && player.isPlaying()) {
            audioItems.get(selectedPosition).playing = false;
            adapter.notifyDataSetChanged();
            player.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees the player's native resources when the fragment is destroyed.
            player.release();
        }
    }

    // load audio items from external storage
    public ArrayList<AudioItem> loadAudio() {
        ArrayList<AudioItem> audioList = new ArrayList<>();
        // Query external audio
        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Column order matters: the loop reads these by index 0 to 4, so reordering the
            // projection changes which value lands in which field.
            String[] projection = {MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.ALBUM_ID};
            // Keeps only rows that MediaStore flags as music.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
            String sortOrder = MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

            cursor = getActivity().getContentResolver().query(uri, projection, selection, null, sortOrder);
            if (cursor != null) {
                cursor.moveToFirst();
                // Add songs to list
                while (!cursor.isAfterLast()) {
                    String songPath = cursor.getString(0);
                    String displayName = cursor.getString(1);
                    long duration = cursor.getLong(2);
                    long size = cursor.getLong(3);
                    long albumId = cursor.getLong(4);

                    Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
                    Uri albumArtUri = ContentUris.withAppendedId(artworkUri, albumId);

                    // The cursor advances before the filter, so rows skipped below still move it
                    // forward and the loop ends.
                    cursor.moveToNext();

                    // endsWith is case-sensitive, so a file named song.MP3 is left out.
                    boolean supportedExtension = songPath != null
                            && (songPath.endsWith(".mp3")
                            || songPath.endsWith(".aac")
                            || songPath.endsWith(".m4a")
                            || songPath.endsWith(".wma")
                            || songPath.endsWith(".wav")
                            || songPath.endsWith(".flac"));

                    if (supportedExtension && duration != 0) {
                        AudioItem audioItem = null;
                        try {
                            audioItem = new AudioItem();
                            audioItem.path = songPath;
                            audioItem.title = displayName;
                            audioItem.duration = AudioUtils.formatDuration(duration);
                            audioItem.size = AudioUtils.formatFileSize(size);
                            // The extension includes the dot and starts at the last one;
                            // /music/a.b.mp3 gives .mp3.
                            audioItem.extension = songPath.substring(songPath.lastIndexOf("."));
                            audioItem.playing = false;
                            audioItem.isAudio = true;
                            audioItem.uri = albumArtUri.toString();
                        } catch (NumberFormatException e) {
                            Log.e("GalleryFragment", "fn_video: " + e.getMessage());
                            e.printStackTrace();
                            audioList.add(audioItem);
                        }
                        audioList.add(audioItem);
                    }
                }
            }
        } catch (Exception e) {
            // Any query or read failure is logged, and the songs gathered so far are still
            // returned; the finally block closes the cursor either way.
            Log.e("TAG", e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return audioList;
    }

    // load videos from external storage
    public final ArrayList<AudioItem> queryVideos() {
        ArrayList<AudioItem> videoList = new ArrayList<>();

        ContentResolver resolver = getActivity().getContentResolver();

        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION
        };

        // Newest videos first, by DATE_TAKEN.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        Cursor cursor = resolver.query(videos, projection, null, null, sortOrder);

        int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
        int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);

        AudioItem audioItem = null;

        while (cursor.moveToNext()) {
            String videoPath = cursor.getString(pathColumn);

            long videoDuration = cursor.getLong(durationColumn);
            // Videos with zero duration are skipped before any item is built.
            if (videoDuration == 0)
                continue;

            try {
                audioItem = new AudioItem();
                audioItem.path = videoPath;
                audioItem.title = cursor.getString(nameColumn);
                audioItem.duration = AudioUtils.formatDuration(videoDuration);
                // Size is read as text and parsed. A NumberFormatException ends the scan and makes
                // the method return null, which onPostExecute treats as nothing to add.
                audioItem.size = AudioUtils.formatFileSize(Long.parseLong(cursor.getString(sizeColumn)));
                audioItem.extension = videoPath.substring(videoPath.lastIndexOf("."));
                audioItem.isAudio = false;

                videoList.add(audioItem);
            } catch (NumberFormatException e) {
                Log.e("GalleryFragment", "fn_video: " + e.getMessage());
                e.printStackTrace();
                videoList = null;
                break;
            }
        }
        cursor.close();

        return videoList;
    }

    /**
     * Discards the previous player and creates one for path. MediaPlayer.create returns null on
     * failure; the calls after it then throw, the catch only logs, and player stays null.
     */
    public void playAudio(final String path) {
        try {
            if (player != null) {
                player.stop();
                player.release();
            }
            player = MediaPlayer.create(getActivity(), Uri.parse(path));
            // Starting is left to PlayerPreparedListener, which starts whatever the player field
            // holds; this fragment receives the completion callback.
            player.setOnPreparedListener(new PlayerPreparedListener(this));
            player.setOnCompletionListener(this);
        } catch (Exception e) {
            Log.e("GalleryFragment", "audioPlayer: EEEEE" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Passes the row's item to the host SelectAudio; used for merge and mix, where the picker
     * stays open.
     */
    public static void selectItem(GalleryFragment fragment, int position) {
        ((SelectAudio)fragment.getActivity()).addAudio(fragment.audioItems.get(position));
    }

    /**
     * As an inner class it uses the fragment's progressBar, adapter and audioItems, and it returns
     * a raw ArrayList of AudioItem.
     */
    public class LoadMediaTask extends AsyncTask<String, Object, ArrayList> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public ArrayList doInBackground(String... strings) {
            // Stays null if the query throws, so onPostExecute adds nothing.
            ArrayList musicList = null;
            try {
                // Video converter mode lists videos; every other audioType lists audio.
                if (((SelectAudio) getActivity()).audioType.equals(AudioUtils.FEATURE_VIDEO_CONVERTER))
                    musicList = queryVideos();
                else
                    musicList = loadAudio();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return musicList;
        }

        @Override
        public void onPostExecute(ArrayList musicList) {
            super.onPostExecute(musicList);
            if (musicList != null) {
                audioItems.addAll(musicList);
                adapter.notifyDataSetChanged();
                // The toast appears only for an empty result; a null result skips it.
                if (audioItems.size() == 0) {
                    Toast.makeText(getActivity(), "No Audio File Available..!!", Toast.LENGTH_SHORT).show();
                }
            }
            // The progress bar is hidden whether or not anything loaded.
            progressBar.setVisibility(View.GONE);
        }
    }
}
