/*
 * Binds AudioItem rows showing name, size, duration, extension, a play icon and artwork, with
 * multi-select on top. Each holder wires three listeners: the play button reports to
 * selectListener, a tap opens or toggles the row, and a long press starts the action mode through
 * actionCallback. Selection state lives in selectionMode and selectedPositions. toggleSelection
 * edits that list, retitles the shared actionMode and redraws the rows. onBindViewHolder then
 * tints each selected row.
 */
package app.media.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.base.text.util.TextHelper;
import com.beldarex.musiceditor.audioeditor.listener.ListActionListener;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import app.model.AudioItem;
import app.editor.AudioUtils;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so it is shared by every FileListAdapter instance. Only onCreateActionMode in
     * ActionModeCallback assigns it, and toggleSelection reads it.
     */
    public static ActionMode actionMode;
    public Context context;
    public List<AudioItem> items;
    public ListActionListener mediaListener;
    public SongClickListener selectListener;
    public ActionMode.Callback actionCallback = new ActionModeCallback(this);
    /**
     * True from the action mode's creation until its destruction; FileItemClickListener and
     * FileLongClickListener branch on it.
     */
    public boolean selectionMode = false;
    /**
     * Holds row positions as boxed Integers, not the items themselves.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();

    public class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView play;
        public CircleImageView profileImage;
        public TextView name;
        public TextView size;
        public LinearLayout cardColor;
        public TextView time;
        public TextView type;

        public FileViewHolder(View viewItem) {
            super(viewItem);
            this.name = (TextView) viewItem.findViewById(R.id.name);
            this.size = (TextView) viewItem.findViewById(R.id.size);
            this.time = (TextView) viewItem.findViewById(R.id.time);
            this.type = (TextView) viewItem.findViewById(R.id.type);
            this.play = (ImageView) viewItem.findViewById(R.id.play);
            this.cardColor = (LinearLayout) viewItem.findViewById(R.id.cardcolor);
            this.profileImage = (CircleImageView) viewItem.findViewById(R.id.profile_image);
            this.play.setOnClickListener(new FilePlayClickListener(this, FileListAdapter.this));
            viewItem.setOnClickListener(new FileItemClickListener(this, FileListAdapter.this));
            viewItem.setOnLongClickListener(new FileLongClickListener(this, FileListAdapter.this));
        }

        /**
         * Adds the position if it is absent and removes it if present, but only while
         * selectionMode is on; the title update and the redraw happen either way. Example: with
         * {2, 5} selected, toggling 5 leaves {2} and the title reads "1 selected"; toggling 2 next
         * empties the list and finishes the mode.
         */
        public void toggleSelection(Integer position) {
            if (FileListAdapter.this.selectionMode) {
                if (FileListAdapter.this.selectedPositions.contains(position)) {
                    // position is an Integer, so this removes by value. A plain int here would remove
                    // by index instead.
                    FileListAdapter.this.selectedPositions.remove(position);
                } else {
                    FileListAdapter.this.selectedPositions.add(position);
                }
            }
            // Stays null until the first action mode is created, so toggling before that only
            // redraws.
            if (FileListAdapter.actionMode != null) {
                FileListAdapter.actionMode.setTitle(TextHelper.of("").append(FileListAdapter.this.selectedPositions.size()).append(" selected").toString());
                // When the last row is deselected, actionMode.finish() is called.
                if (FileListAdapter.this.selectedPositions.size() == 0) {
                    FileListAdapter.actionMode.finish();
                }
            }
            // A full redraw, so the toggled row and the bar's count stay in step.
            FileListAdapter.this.notifyDataSetChanged();
        }
    }

    public FileListAdapter(Context context, List<AudioItem> list, ListActionListener listActionListener, SongClickListener songClickListener) {
        this.context = context;
        this.items = list;
        this.mediaListener = listActionListener;
        this.selectListener = songClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_gallery_items, parent, false);
        new MediaPlayer().release();
        return new FileViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        AudioItem audioItem = this.items.get(position);
        fileViewHolder.name.setText(audioItem.title);
        fileViewHolder.size.setText(String.valueOf(audioItem.size));
        fileViewHolder.time.setText(String.valueOf(audioItem.duration));
        fileViewHolder.type.setText(String.valueOf(audioItem.extension));
        // Both branches set an icon, so a recycled holder never keeps the previous row's playing
        // animation.
        if (audioItem.playing) {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "play_gif.gif").into(fileViewHolder.play);
        } else {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "play.png").into(fileViewHolder.play);
        }
        // The boxed position matches the Integer values stored in the list. Both colors are set so
        // a recycled row loses an old highlight.
        if (this.selectedPositions.contains(Integer.valueOf(position))) {
            fileViewHolder.cardColor.setBackgroundColor(this.context.getResources().getColor(R.color.whiteopacity));
        } else {
            fileViewHolder.cardColor.setBackgroundColor(this.context.getResources().getColor(android.R.color.transparent));
        }
        // The song drawable is shown while the artwork loads and when the uri yields no image.
        Glide.with(this.context).load(Uri.parse(items.get(position).uri)).apply(new RequestOptions().placeholder(R.drawable.song).error(R.drawable.song)).into(fileViewHolder.profileImage);
    }
}
