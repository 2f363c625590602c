/*
 * A RecyclerView adapter for a list of chosen AudioItems. Each row shows title, size, duration,
 * extension and album art, with a drag handle for reordering. Each ViewHolder wires its play
 * button to a SelectClickListener and its row to a SongItemClickListener, both given the holder
 * and this adapter. The drag handle gets a DragTouchListener on every bind. moveItem, the
 * MoveListener hook, reorders items and may report through the listener's onItemLongClick.
 */
package app.media.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.editor.AudioUtils;
import app.editor.ItemTouchCallback.MoveListener;
import app.model.AudioItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter
        implements MoveListener {
    /**
     * The caller's list object itself, not a copy, so moveItem's reordering is visible to whoever
     * passed it in.
     */
    public List<AudioItem> items;
    public ItemTouchHelper touchHelper;

    public Context context;
    /**
     * Fixed for the adapter's lifetime. It decides play-button visibility for every row and
     * whether moveItem calls the listener.
     */
    public boolean showPlayButton;
    public SongClickListener listener;

    public SongListAdapter(Context context, List<AudioItem> items, SongClickListener listener, boolean showPlayButton) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.showPlayButton = showPlayButton;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sizeView;
        public TextView timeView;
        public TextView typeView;
        public ImageView dragHandle;
        public ImageView playButton;
        public CircleImageView profileImage;
        public ViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            sizeView = (TextView) view.findViewById(R.id.size);
            timeView = (TextView) view.findViewById(R.id.time);
            typeView = (TextView) view.findViewById(R.id.type);
            dragHandle = (ImageView) view.findViewById(R.id.drag);
            playButton = (ImageView) view.findViewById(R.id.play);
            profileImage = (CircleImageView) view.findViewById(R.id.profile_image);
            // Visibility is set once here when the holder is created; onBindViewHolder never
            // changes it.
            if (showPlayButton) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.GONE);
            }
            // Both click listeners are attached once per holder, not on each bind.
            playButton.setOnClickListener(new SelectClickListener(this,
                    SongListAdapter.this));
            itemView.setOnClickListener(new SongItemClickListener(this,
                    SongListAdapter.this));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_selected_items, parent, false);
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        AudioItem item = items.get(position);
        vh.nameView.setText(item.title);
        vh.sizeView.setText(String.valueOf(item.size));
        vh.timeView.setText(String.valueOf(item.duration));
        vh.typeView.setText(item.extension);
        // Files picked in the FileManager tab have no album-art uri: Glide then shows the placeholder.
        Glide.with(context).load(item.uri == null ? null : Uri.parse(item.uri)).apply(new RequestOptions().placeholder(R.drawable.song).
                error(R.drawable.song)).into(vh.profileImage);
        // Re-attached on every bind with the current holder.
        vh.dragHandle.setOnTouchListener(new DragTouchListener(this, vh));
        // The playing flag picks the animated GIF or the still icon from ASSET_BASE_URL as the
        // play button's image.
        if (item.playing) {
            Glide.with(context).load(AudioUtils.ASSET_BASE_URL + "play_gif.gif").into(vh.playButton);

        } else {
            Glide.with(context).load(AudioUtils.ASSET_BASE_URL + "play.png").into(vh.playButton);
        }
    }

    @Override
    public int getItemCount() {
        // items must not be null, or the RecyclerView's first count query throws.
        return items.size();
    }

    @Override
    public void moveItem(int from, int to) {
        // The item is copied, the original removed, and the copy inserted at the target index. For
        // example, moving 0 to 2 in [A,B,C] gives [B,C] after removal, then [B,C,A'], where A' is
        // the copy.
        AudioItem item = new AudioItem(items.get(from));
        items.remove(from);
        items.add(to, item);
        notifyItemMoved(from, to);
        // Only when play buttons are shown, a moved audio item reports its new index through
        // onItemLongClick.
        if (showPlayButton) {
            if (items.get(to).isAudio) {
                listener.onItemLongClick(to);
            }
        }
    }

    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

}
