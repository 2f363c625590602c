/*
 * Rebuilds the fragment's item list from one directory on disk and hands it to the adapter through
 * refreshList. It runs on the UI thread, posted by loadDirectory. Subfolders are always listed.
 * Files are kept only if their extension fits the host activity's mode: .mp4 when audioType is the
 * video-converter feature, otherwise .mp3, .m4a or .aac.
 */
package app.gallery;

import android.view.View;

import app.editor.AudioUtils;
import app.model.AudioItem;

import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

import java.io.File;
import java.util.ArrayList;

public class DirectoryLoader implements Runnable {
	public final FileBrowserFragment fileBrowserFragment;
	public final String path;

	public DirectoryLoader(FileBrowserFragment fileBrowserFragment, String path) {
		this.fileBrowserFragment = fileBrowserFragment;
		this.path = path;
	}

	@Override
	public void run() {
		// Only the "root" level hides the back bar, as there is no level above it.
		if (this.path.equals("root")) {
			this.fileBrowserFragment.backLayout.setVisibility(View.GONE);
		} else {
			this.fileBrowserFragment.backLayout.setVisibility(View.VISIBLE);
		}
		// A fresh list is assigned; the adapter keeps the old one until refreshList hands it
		// over.
		this.fileBrowserFragment.items = new ArrayList<>();
		File dir = new File(this.path);
		File[] files = dir.listFiles();
		// listFiles gives null for a missing or unreadable path. The list then stays empty, and
		// refreshList still shows it and hides the progress bar.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// Folders use the three-argument constructor, with no size or type flag.
					fileBrowserFragment.currentItem = new AudioItem(files[i].getPath(), files[i].getName(), files[i].lastModified());
					this.fileBrowserFragment.items.add(fileBrowserFragment.currentItem);
				}
				if (files[i].isFile()) {
					// Extension tests are case-sensitive. For example, "A.MP3" fails
					// endsWith(".mp3") and is skipped.
					if (((SelectAudio) fileBrowserFragment.getActivity()).audioType.equals(AudioUtils.FEATURE_VIDEO_CONVERTER)) {
						if (!files[i].getName().endsWith(".mp4")) {
							continue;
						}
						// The last argument is false for the video entries built here and true for
						// the audio entries below.
						fileBrowserFragment.currentItem = new AudioItem(files[i].getPath(), files[i].getName(), files[i].lastModified(), AudioUtils.formatFileSize(AudioUtils.folderSize(files[i])), false);
					} else if (!files[i].getName().endsWith(".mp3") && !files[i].getName().endsWith(".m4a") && !files[i].getName().endsWith(".aac")) {
						continue;
					} else {
						fileBrowserFragment.currentItem = new AudioItem(files[i].getPath(), files[i].getName(), files[i].lastModified(), AudioUtils.formatFileSize(AudioUtils.folderSize(files[i])), true);
					}
					this.fileBrowserFragment.items.add(fileBrowserFragment.currentItem);
				}
			}
		}
		this.fileBrowserFragment.refreshList();
	}
}
