/*
 * Binds AudioItem rows for audio and other media, showing name, size, duration, extension, a play
 * icon and a thumbnail. Each holder attaches two listeners once. The play button sends the
 * position and the item's isAudio flag to listener.onItemSelected. A tap on the row sends the
 * position to listener.onItemClick. isAudio also picks the thumbnail source: the item's uri for
 * audio, a file uri built from path for anything else.
 */
package app.media.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import app.model.AudioItem;
import app.editor.AudioUtils;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<AudioItem> items;
    /**
     * Receives onItemSelected from the play button and onItemClick from a row tap.
     */
    public SongClickListener listener;

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView play;
        public CircleImageView profileImage;
        public TextView name;
        public TextView size;
        public TextView time;
        public TextView type;

        public AudioViewHolder(View viewItem) {
            super(viewItem);
            this.name = (TextView) viewItem.findViewById(R.id.name);
            this.size = (TextView) viewItem.findViewById(R.id.size);
            this.time = (TextView) viewItem.findViewById(R.id.time);
            this.type = (TextView) viewItem.findViewById(R.id.type);
            this.play = (ImageView) viewItem.findViewById(R.id.play);
            this.profileImage = (CircleImageView) viewItem.findViewById(R.id.profile_image);
            // Attached once per holder. Both listeners look up the position on each click, so
            // rebinding needs no new listeners.
            this.play.setOnClickListener(new AudioPlayClickListener(this, GalleryAdapter.this));
            viewItem.setOnClickListener(new AudioItemClickListener(this, GalleryAdapter.this));
        }
    }

    public GalleryAdapter(Context context, List<AudioItem> list, SongClickListener songClickListener) {
        this.context = context;
        this.items = list;
        this.listener = songClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_gallery_items, parent, false);
        new MediaPlayer().release();
        return new AudioViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        AudioItem audioItem = this.items.get(position);
        audioViewHolder.name.setText(audioItem.title);
        audioViewHolder.size.setText(String.valueOf(audioItem.size));
        audioViewHolder.time.setText(String.valueOf(audioItem.duration));
        Log.d("TYPE", audioItem.extension);
        audioViewHolder.type.setText(String.valueOf(audioItem.extension));
        // Both branches load an icon, so a recycled holder never keeps the previous row's playing
        // animation.
        if (audioItem.playing) {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "play_gif.gif").into(audioViewHolder.play);
        } else {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "play.png").into(audioViewHolder.play);
        }
        // Audio artwork comes from uri with the song drawable as placeholder and error image. The
        // return keeps the non-audio branch from loading over it.
        if (audioItem.isAudio) {
            Glide.with(this.context).load(Uri.parse(audioItem.uri)).apply(new RequestOptions().placeholder(R.drawable.song).error(R.drawable.song)).into(audioViewHolder.profileImage);
            return;
        }
        // video files get a small preview frame as thumbnail
        RequestBuilder requestBuilder = Glide.with(this.context).load(Uri.fromFile(new File(audioItem.path)));
        // A copy at a tenth of full size is shown first, and the full image replaces it when
        // ready.
        requestBuilder.thumbnail(0.1f);
        // The video drawable covers the wait and any failed load.
        requestBuilder.apply(new RequestOptions().error(R.drawable.video).placeholder(R.drawable.video)).into(audioViewHolder.profileImage);
    }
}
