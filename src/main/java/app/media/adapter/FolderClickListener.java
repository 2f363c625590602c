package app.media.adapter;

import android.view.View;

import app.gallery.DirectoryLoader;
import app.gallery.FileBrowserFragment;
import app.editor.PathHistory;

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
            FileBrowserAdapter folderAdapter2 = this.adapter;
            PathHistory pathHistory = folderAdapter2.pathHistory;
            pathHistory.paths.add("root");
            folderAdapter2.pathStack = pathHistory.paths;
        }
        File file = new File(this.adapter.items.get(this.holder.getAdapterPosition()).path);
        FileBrowserAdapter folderAdapter22 = this.adapter;
        // The path label is updated before the directory check, so tapped files show their path
        // too.
        folderAdapter22.fragment.pathView.setText(String.valueOf(folderAdapter22.items.get(this.holder.getAdapterPosition()).path));
        if (new File(this.adapter.items.get(this.holder.getAdapterPosition()).path).isDirectory()) {
            // Directories are pushed and loaded on the UI thread, then return so the file listener
            // is not called.
            this.adapter.pathStack.push(file.toString());
            FileBrowserFragment fileBrowserFragment = this.adapter.fragment;
            String string = file.toString();
            fileBrowserFragment.getActivity().runOnUiThread(new DirectoryLoader(fileBrowserFragment, string));
            return;
        }
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
