/*
 * Handles a tap on a file browser row. It first shows the tapped path in the fragment's pathView.
 * For a directory, it pushes the path on the adapter's stack and loads that directory with a
 * DirectoryLoader run on the UI thread. For anything else, it reports the position to
 * listener.onItemClick.
 */
package app.media.adapter;

import android.view.View;

import app.gallery.DirectoryLoader;
import app.gallery.FileBrowserFragment;

import java.io.File;

public class FolderClickListener implements View.OnClickListener {
    public final FileBrowserAdapter.FolderViewHolder holder;
    // adapter that owns the holder
    private final FileBrowserAdapter adapter;

    public FolderClickListener(FileBrowserAdapter.FolderViewHolder holder, FileBrowserAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Keeps the path stack from ever being empty: an empty stack gets "root" back, and
        // pathStack is pointed at pathHistory.paths, the same object.
        if (this.adapter.pathStack.isEmpty()) {
            this.adapter.pathHistory.paths.add("root");
            this.adapter.pathStack = this.adapter.pathHistory.paths;
        }
        // The holder's position is looked up anew for each read here; all reads name the same
        // item.
        File file = new File(this.adapter.items.get(this.holder.getAdapterPosition()).path);
        this.adapter.fragment.pathView.setText(String.valueOf(this.adapter.items.get(this.holder.getAdapterPosition()).path));
        if (new File(this.adapter.items.get(this.holder.getAdapterPosition()).path).isDirectory()) {
            // Pushed before loading, so the top of the stack names the directory being opened,
            // with "root" beneath.
            this.adapter.pathStack.push(file.toString());
            FileBrowserFragment fileBrowserFragment = this.adapter.fragment;
            // runOnUiThread runs the loader at once when called on the UI thread, as click
            // handlers are, and queues it otherwise.
            fileBrowserFragment.getActivity().runOnUiThread(new DirectoryLoader(fileBrowserFragment, file.toString()));
            return;
        }
        // Plain files arrive here with the path view already showing their path.
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
