/*
 * Handles the file browser's back button. It pops the adapter's path stack and reloads whatever
 * level is now on top. When only one entry remains, it sends the task to the background instead.
 */
package app.gallery;

import android.view.View;

import app.media.adapter.FileBrowserAdapter;

public class BackClickListener implements View.OnClickListener {
	public final FileBrowserFragment fileBrowserFragment;

	public BackClickListener(FileBrowserFragment fileBrowserFragment) {
		this.fileBrowserFragment = fileBrowserFragment;
	}

	@Override
	public void onClick(View view) {
		boolean exit = false;

		FileBrowserAdapter adapter = this.fileBrowserFragment.adapter;
		// With no stack at all, exit stays false and the click does nothing.
		if (adapter.pathStack != null) {
			// A stack of size one means the user is already at the top level, so nothing is
			// popped.
			if (adapter.pathStack.size() == 1) {
				exit = true;
			} else {
				adapter.pathStack.pop();
				adapter.fragment.pathView.setText(String.valueOf(adapter.pathStack.peek()));
				// The "root" entry is the storage-roots list rather than a real folder, so it is
				// rebuilt by loadStorageRoots instead of being listed from disk.
				if (adapter.pathStack.peek().equals("root")) {
					adapter.fragment.loadStorageRoots();
				} else {
					adapter.fragment.loadDirectory(adapter.pathStack.peek());
				}
			}
		}

		if (exit) {
			this.fileBrowserFragment.getActivity().moveTaskToBack(true);
		}
	}
}
