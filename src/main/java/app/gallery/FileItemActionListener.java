/*
 * Most modes follow one pattern. It builds an Intent for the matching editor activity and attaches
 * the tapped AudioItem under EXTRA_PASS_MODEL_VALUES with isFromFile set to true. It then starts
 * that activity with FLAG_ACTIVITY_CLEAR_TOP and finishes the picker. The merge and mix modes
 * instead keep the picker open and add the item to the activity's selection through prepareItem.
 * The tag editor receives only the file path. The remove, mute and volume-boost modes all open
 * RemovePart, told apart by the EXTRA_REMOVE_OR_MUTE value.
 */
package app.gallery;

import android.content.Intent;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;
import com.beldarex.musiceditor.audioeditor.activity.TagEditor;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

/**
 * Sends a tap on a file row to the editor chosen by the host SelectAudio's audioType. Only
 * onItemClick does anything; the other callbacks are empty.
 */
public class FileItemActionListener implements SongClickListener {
	/**
	 * Used both to start activities and to read the current items list; it must be attached to a
	 * SelectAudio activity when a click arrives.
	 */
	public final FileBrowserFragment fragment;

	public FileItemActionListener(FileBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemChecked(int position, boolean status) {

	}

	@Override
	public void onItemLongClick(int position) {

	}

	@Override
	public void onItemSelected(int position, boolean add) {
	}

	@Override
	public void onItemClick(int position) {
		// A String switch compares with equals, so audioType must match a case label exactly. A
		// null audioType throws NullPointerException, and any unlisted value reaches default and
		// does nothing.
		switch (((SelectAudio) fragment.getActivity()).audioType) {
			case "TRIM_AUDIO":
				Intent intent = new Intent(fragment.getActivity(), Trim.class);
				// position indexes fragment.items, the folder listing that is currently loaded.
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				// Finishing the picker after starting the editor removes it from the back stack,
				// so leaving the editor does not return to this list.
				fragment.getActivity().finish();
				break;
			// The audio and video converter modes open the same AudioConverter with identical
			// extras. What differs is the item itself, built with a false last flag for .mp4 files
			// in DirectoryLoader.
			case "IS_AUDIO_CONVETER":
				intent = new Intent(fragment.getActivity(), AudioConverter.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "IS_VIDEO_CONVERTER":
				intent = new Intent(fragment.getActivity(), AudioConverter.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "CompressAudio":
				intent = new Intent(fragment.getActivity(), CompressAudio.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "SplitAudio":
				intent = new Intent(fragment.getActivity(), SplitAudio.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "MERGE_AUDIO":
				// No new screen is started and the picker is not finished; the item is only filled
				// in and handed to addAudio.
				FileBrowserFragment.prepareItem(fragment, position);
				break;
			case "IS_MIX_AUDOIO":
				FileBrowserFragment.prepareItem(fragment, position);
				break;
			case "ReverseAudio":
				intent = new Intent(fragment.getActivity(), ReverseAudio.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "IS_REMOVE_PART":
				intent = new Intent(fragment.getActivity(), RemovePart.class);
				// Remove, mute and boost share RemovePart; this extra selects the mode, here
				// EXTRA_REMOVE.
				intent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, AudioUtils.EXTRA_REMOVE);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "IS_MUTE_PART":
				intent = new Intent(fragment.getActivity(), RemovePart.class);
				// Same screen as the remove case, switched to mute by EXTRA_MUTE.
				intent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, AudioUtils.EXTRA_MUTE);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "IS_TAG_EDITOR":

				intent = new Intent(fragment.getActivity(), TagEditor.class);
				// Only the path string is passed, under its own key, and no isFromFile extra is
				// set.
				intent.putExtra("FILE_PATH_NAME", fragment.items.get(position).path);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "SpeedEditor":

				intent = new Intent(fragment.getActivity(), SpeedEditor.class);
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			case "IS_VOLUME_BOOSTER":
				intent = new Intent(fragment.getActivity(), RemovePart.class);
				// The boost mode is selected with the literal "IS_BOOST" rather than an AudioUtils
				// constant.
				intent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, "IS_BOOST");
				intent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.items.get(position));
				intent.putExtra("isFromFile", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				fragment.startActivity(intent, null);
				fragment.getActivity().finish();
				break;
			default:
				break;
		}
	}

}
