/*
 * A fragment that browses external storage for media files. onActivityCreated binds the views,
 * builds a FileBrowserAdapter wired to a FileItemActionListener, and shows the storage-roots list.
 * Row taps then go to that listener, the back button goes to BackClickListener, and
 * DirectoryLoader refills the list for a chosen folder. Each loader writes a new list into items
 * and calls refreshList, which is where the adapter receives it. currentItem is scratch state that
 * each loader overwrites as it builds entries.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.editor.AudioUtils;
import app.media.adapter.FileBrowserAdapter;
import app.model.AudioItem;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

import java.io.File;
import java.util.ArrayList;

public class FileBrowserFragment extends Fragment implements MediaPlayer.OnCompletionListener {
	/**
	 * Read once when the class loads; it becomes the first entry of the roots list.
	 */
	public static String storageRoot = Environment.getExternalStorageDirectory().getPath();

	public FileBrowserAdapter adapter;
	public ArrayList<AudioItem> items;
	public ImageView backButton;
	public LinearLayout backLayout;
	public AudioItem currentItem;
	public ProgressBar progressBar;
	public RecyclerView recyclerView;
	public View rootView;
	public TextView pathView;

	/**
	 * Setting the adapter again, rather than notifying it, makes the RecyclerView rebind every
	 * row. A null items leaves the list and spinner as they were.
	 */
	public final void refreshList() {
		if (this.items != null) {
			this.adapter.items = this.items;
			recyclerView.setAdapter(this.adapter);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		backLayout = (LinearLayout) rootView.findViewById(R.id.backlayout);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.lview1);
		backButton = (ImageView) rootView.findViewById(R.id.back);
		pathView = (TextView) rootView.findViewById(R.id.path);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setItemAnimator(new DefaultItemAnimator());

		// The adapter must exist before loadStorageRoots runs, because refreshList writes into it.
		adapter = new FileBrowserAdapter(getActivity(), this, new FileItemActionListener(this));


		loadStorageRoots();

		backButton.setOnClickListener(new BackClickListener(this));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.release();

	}

	/**
	 * Fills in duration and title on the item in fragment.items itself, then passes that same object to
	 * addAudio.
	 */
	public static void prepareItem(FileBrowserFragment fragment, int position) {
		// Duration and title are recomputed from the path on each call, so tapping the same row
		// twice redoes the work and passes the same object to addAudio twice.
		fragment.items.get(position).duration = AudioUtils.formatMediaDuration(fragment.getActivity(), fragment.items.get(position).path);
		fragment.items.get(position).title = AudioUtils.getAudioTitle(fragment.items.get(position).path, fragment.getActivity());
		((SelectAudio) fragment.getActivity()).addAudio(fragment.items.get(position));
	}


	@SuppressLint({"StaticFieldLeak"})
	public void loadStorageRoots() {
		this.items = new ArrayList();
		this.currentItem = new AudioItem(storageRoot, storageRoot, 0);
		this.items.add(this.currentItem);
		String extDir = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The loop takes the first non-empty segment as the volume parent. For example,
		// "/storage/emulated/0" splits into "", "storage", "emulated", "0", so dir becomes
		// "/storage". If every segment is empty, dir stays "/".
		String[] segments = extDir.split("/");
		String dir = "/";
		int i = 0;
		while (i < segments.length) {
			if (segments[i].trim().length() <= 0) {
				i++;
			} else {
				dir = "/".concat(segments[i]);
				break;
			}
		}
		// Look for a removable SD card next to the primary external storage
		String path = null;
		File storage = new File(dir);
		if (storage.exists()) {
			int index = 0;
			File[] storageDirs = storage.listFiles();
			// A null listing counts as zero entries, so the loop is skipped.
			int length = storageDirs != null ? storageDirs.length : 0;
			while (index < length) {
				File candidate = storageDirs[index];
				String candidatePath = candidate.getAbsolutePath();
				// A sibling whose path equals the primary storage path is not a candidate.
				if (!candidatePath.equals(extDir)) {
					// A name containing "sdcard" in any letter case wins before the removable
					// check. That check needs API 21, and its RuntimeException is swallowed so one
					// bad entry does not end the scan.
					if (candidatePath.toLowerCase().contains("sdcard")) {
						path = candidatePath;
						break;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						try {
							if (Environment.isExternalStorageRemovable(candidate)) {
								path = candidatePath;
								break;
							}
						} catch (RuntimeException e) {
						}
					}
				}
				index++;
			}
		}
		// At most one extra root is added: the first match found.
		if (path != null) {
			this.currentItem = new AudioItem(path, path, 0);
			this.items.add(this.currentItem);
		}
		this.backLayout.setVisibility(View.GONE);
		refreshList();
	}

	public void loadDirectory(String path) {
		// DirectoryLoader touches views, so it is posted to the UI thread. If the caller is
		// already on that thread, runOnUiThread runs it at once.
		getActivity().runOnUiThread(new DirectoryLoader(this, path));
	}

	public void onCompletion(MediaPlayer mp) {


		mp.release();

		mp = new MediaPlayer();
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// rootView is kept because onActivityCreated looks up its child views afterwards.
		rootView = inflater.inflate(R.layout.filemanager_fragment, container, false);
		return rootView;
	}
}
