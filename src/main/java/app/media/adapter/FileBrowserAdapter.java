package app.media.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import app.gallery.FileBrowserFragment;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import app.model.AudioItem;
import app.editor.AudioUtils;
import app.editor.PathHistory;

/**
 * Lists the entries of one directory. Directories show a folder icon and open on tap; other files
 * show a song or video icon and their size.
 */
public class FileBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public FileBrowserFragment fragment;
    public ArrayList<AudioItem> items;
    public SongClickListener listener;
    public PathHistory pathHistory = new PathHistory();
    /**
     * Stack of visited paths with "root" at the bottom. It is the same object as pathHistory.paths,
     * not a copy.
     */
    public Stack<String> pathStack;

    /**
     * Each holder gets its own FolderClickListener, tied to this adapter, when it is created.
     * Binding never replaces it.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView lastModified;
        public TextView size;
        public TextView pathText;

        public FolderViewHolder(View viewItem) {
            super(viewItem);
            this.pathText = (TextView) viewItem.findViewById(R.id.pathmain);
            this.lastModified = (TextView) viewItem.findViewById(R.id.lastmodified);
            this.size = (TextView) viewItem.findViewById(R.id.size);
            this.thumbnail = (ImageView) viewItem.findViewById(R.id.image);
            viewItem.setOnClickListener(new FolderClickListener(this, FileBrowserAdapter.this));
        }
    }

    public FileBrowserAdapter(Context context, FileBrowserFragment fileBrowserFragment, SongClickListener songClickListener) {
        // the path history always starts with a "root" entry
        this.pathHistory.paths.add("root");
        this.pathStack = this.pathHistory.paths;
        this.context = context;
        this.fragment = fileBrowserFragment;
        this.listener = songClickListener;
    }

    @Override
    public int getItemCount() {
        // items has no default value here, so it must be assigned before the RecyclerView asks for
        // a count.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever the view type.
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_folder_items, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FolderViewHolder.
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        AudioItem audioItem = this.items.get(position);
        folderViewHolder.pathText.setText(audioItem.title);
        // A time of 0 or less shows no date, not the one a recycled row had.
        if (audioItem.getLastModified() > 0) {
            folderViewHolder.lastModified.setText(AudioUtils.formatDate(audioItem.getLastModified(), AudioUtils.DATE_FORMAT));
        } else {
            folderViewHolder.lastModified.setText("");
        }
        // This checks the file system on every bind. A path that no longer exists is not a
        // directory, so it shows as a file.
        if (new File(audioItem.path).isDirectory()) {
            // load the folder icon directly as the request model
            Glide.with(this.context).load(R.drawable.folder).into(folderViewHolder.thumbnail);
            // Hidden because directories have no size to show. The early return keeps the
            // file branch below from running.
            folderViewHolder.size.setVisibility(View.GONE);
            return;
        }
        // A song item gets the song icon, and anything else gets the video icon.
        if (audioItem.isAudio) {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "song.png").into(folderViewHolder.thumbnail);
        } else {
            Glide.with(this.context).load(AudioUtils.ASSET_BASE_URL + "video.png").into(folderViewHolder.thumbnail);
        }
        // size is a preformatted string and is shown as it is.
        folderViewHolder.size.setText(audioItem.size);
        // Shown again because holders are recycled, and a directory row may
        // have hidden the size.
        folderViewHolder.size.setVisibility(View.VISIBLE);
    }
}
