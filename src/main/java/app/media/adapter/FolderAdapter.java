/*
 * Shows one card per FolderItem with its icon drawable, its name and its file count in
 * parentheses. Each holder styles its card once at creation and attaches a
 * CreationItemClickListener, which forwards the tapped position to listener.onItemClick. Binding
 * reads all three values from items at the given position.
 */
package app.media.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import com.base.text.util.TextHelper;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import app.model.FolderItem;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<FolderItem> items;
    public SongClickListener listener;

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView thumbnail;
        public TextView title;
        public TextView fileCount;

        public CreationViewHolder(View viewItem) {
            super(viewItem);
            this.thumbnail = (ImageView) viewItem.findViewById(R.id.image);
            this.title = (TextView) viewItem.findViewById(R.id.title);
            this.fileCount = (TextView) viewItem.findViewById(R.id.filecount);
            this.card = (CardView) viewItem.findViewById(R.id.view__);
            // Color and elevation are the same for every card, so they are set once per holder
            // instead of on each bind.
            this.card.setCardBackgroundColor(viewItem.getResources().getColor(R.color.backgroundopacity));
            this.card.setCardElevation(5.0f);
            viewItem.setOnClickListener(new CreationItemClickListener(this, FolderAdapter.this));
        }
    }

    public FolderAdapter(Context context, ArrayList<FolderItem> folders, SongClickListener songClickListener) {
        this.context = context;
        this.items = folders;
        this.listener = songClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_creation_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationViewHolder creationViewHolder = (CreationViewHolder) holder;
        // The icon is an in-memory Drawable, loaded as the model through an asDrawable request.
        RequestManager requestManager = Glide.with(this.context);
        Drawable thumbnail = this.items.get(position).icon;
        // load the drawable directly as the request model
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        // RequestBuilder.load sets the model on this same builder, so the apply and into calls
        // below still carry the drawable.
        requestBuilder.load(thumbnail);
        // Disk caching is switched off for these icons.
        requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(creationViewHolder.thumbnail);
        creationViewHolder.title.setText(this.items.get(position).getName());
        // Puts the count in parentheses, e.g. "(12)" for a folder with 12 files.
        creationViewHolder.fileCount.setText(TextHelper.of("(").append(this.items.get(position).getFileCount()).append(")").toString());
    }
}
