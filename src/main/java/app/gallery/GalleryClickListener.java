/*
 * Handles taps on rows of the gallery list owned by GalleryFragment, reading and changing that
 * fragment's item list, player, adapter and selected position directly. A selection event either
 * opens a video in another app or toggles the audio preview, so that at most one audio row is
 * marked playing. A click first stops any preview of the clicked row. It then turns the hosting
 * SelectAudio activity's audioType string into a numeric id, and sends the chosen item to an
 * editor screen or into the activity's own selection. The fragment must have built its list,
 * adapter and player before any callback arrives.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;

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

public class GalleryClickListener implements SongClickListener
{
    /**
     * Fragment whose public state every callback reads and writes; it is held for the listener's
     * whole lifetime.
     */
    public final GalleryFragment fragment;

    public GalleryClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Long presses and check toggles are ignored; these empty bodies exist only because the
     * interface requires them.
     */
    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onItemChecked(int position, boolean isSelected) {

    }

    @Override
    public void onItemSelected(int position, boolean isAudio) {
        // Video rows get no in-app preview: an ACTION_VIEW intent hands the file path to whichever
        // installed app handles video/mp4.
        if (!isAudio) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.audioItems.get(position).path));
            // setDataAndType replaces the data given to the constructor and adds the MIME type,
            // which is what lets a video player match the intent.
            intent.setDataAndType(Uri.parse(fragment.audioItems.get(position).path), "video/mp4");
            fragment.startActivity(intent, null);
        } else if (fragment.audioItems.get(position).playing) {
            // A second tap on the playing row clears its flag and refreshes the rows. It stops the
            // player only if the player is actually running.
            fragment.audioItems.get(position).playing = false;
            fragment.adapter.notifyDataSetChanged();
            if (fragment.player != null && fragment.player.isPlaying()) {
                fragment.player.stop();
            }
        } else {
            // Every playing flag is cleared first, so after this branch exactly one row, the
            // tapped one, shows as playing.
            for (int i = 0; i < fragment.audioItems.size(); i++) {
                if (fragment.audioItems.get(i).playing) {
                    fragment.audioItems.get(i).playing = false;
                }
            }
            fragment.audioItems.get(position).playing = true;
            // selectedPosition lets onCompletion and onPause find which row to reset when playback
            // ends outside this listener.
            fragment.selectedPosition = position;
            // playAudio replaces the fragment's player, so any earlier preview stops before this
            // one starts.
            fragment.playAudio(fragment.audioItems.get(position).path);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {
        // stop the preview, then open the screen for the current mode
        int id = 0;
        // Stops only when this row's own flag is set and the player is running; a preview of a
        // different row is not stopped here.
        if (fragment.audioItems.get(position).playing && fragment.player != null && fragment.player.isPlaying()) {
            fragment.audioItems.get(position).playing = false;
            fragment.adapter.notifyDataSetChanged();
            fragment.player.stop();
        }
        // The cast requires the host activity to be SelectAudio. Its audioType string is matched
        // exactly, so any other spelling falls to -1. For example, "IS_MUTE_PART" gives 11, which
        // opens RemovePart with the mute extra.
        switch (((SelectAudio) fragment.getActivity()).audioType) {
            case "TRIM_AUDIO":
                id = 0;
                break;
            case "IS_VIDEO_CONVERTER":
                id = 2;
                break;
            case "IS_AUDIO_CONVETER":
                id = 1;
                break;
            case "CompressAudio":
                id = 3;
                break;
            case "IS_TAG_EDITOR":
                id = 9;
                break;
            case "IS_VOLUME_BOOSTER":
                id = 12;
                break;
            case "IS_MUTE_PART":
                id = 11;
                break;
            case "ReverseAudio":
                id = 5;
                break;
            case "SplitAudio":
                id = 4;
                break;
            case "SpeedEditor":
                id = 6;
                break;
            case "MERGE_AUDIO":
                id = 7;
                break;
            case "IS_MIX_AUDOIO":
                id = 8;
                break;
            case "IS_REMOVE_PART":
                id = 10;
                break;
            // -1 reaches the default branch below, so an unknown type only stops the preview and
            // opens nothing.
            default:
                id = -1;
                break;
        }
        // Editor cases pass the whole AudioItem under EXTRA_PASS_MODEL_VALUES, which requires
        // AudioItem to be storable as an intent extra. They then finish the picker, so Back from
        // the editor skips this list.
        switch (id) {
            case 0:
                Intent trimIntent = new Intent(fragment.getActivity(), Trim.class);
                trimIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                // CLEAR_TOP drops any screens above the editor. The picker activity is then
                // finished, so Back from the editor does not return to this list.
                trimIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(trimIntent, null);
                fragment.getActivity().finish();
                return;
            case 1:
                Intent converterIntent = new Intent(fragment.getActivity(), AudioConverter.class);
                converterIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                converterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(converterIntent, null);
                fragment.getActivity().finish();
                return;
            // Ids 1 and 2 open the same AudioConverter screen with identical extras; nothing here
            // tells the converter whether the item is audio or video.
            case 2:
                Intent videoConverterIntent = new Intent(fragment.getActivity(), AudioConverter.class);
                videoConverterIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                videoConverterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(videoConverterIntent, null);
                fragment.getActivity().finish();
                return;
            case 3:
                Intent compressIntent = new Intent(fragment.getActivity(), CompressAudio.class);
                compressIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                compressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(compressIntent, null);
                fragment.getActivity().finish();
                return;
            case 4:
                Intent splitIntent = new Intent(fragment.getActivity(), SplitAudio.class);
                splitIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                splitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(splitIntent, null);
                fragment.getActivity().finish();
                break;
            case 5:
                Intent reverseIntent = new Intent(fragment.getActivity(), ReverseAudio.class);
                reverseIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                reverseIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(reverseIntent, null);
                fragment.getActivity().finish();
                break;
            case 6:
                Intent speedIntent = new Intent(fragment.getActivity(), SpeedEditor.class);
                speedIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                speedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(speedIntent, null);
                fragment.getActivity().finish();
                break;
            // Merge and mix do not leave the picker. The item is handed to the host activity
            // through selectItem, and the list stays open for further clicks.
            case 7:
                GalleryFragment.selectItem(fragment, position);
                return;
            case 8:
                GalleryFragment.selectItem(fragment, position);
                return;
            case 9:
                // The tag editor receives only the file path under its own key, not the whole
                // item.
                Intent tagEditorIntent = new Intent(fragment.getActivity(), TagEditor.class);
                tagEditorIntent.putExtra("FILE_PATH_NAME", fragment.audioItems.get(position).path);
                tagEditorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(tagEditorIntent, null);
                fragment.getActivity().finish();
                return;
            case 10:
                // Ids 10, 11 and 12 all open RemovePart. The EXTRA_REMOVE_OR_MUTE value (remove,
                // mute, or the literal IS_BOOST) is the only thing that differs between them.
                Intent removeIntent = new Intent(fragment.getActivity(), RemovePart.class);
                removeIntent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, AudioUtils.EXTRA_REMOVE);
                removeIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                removeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(removeIntent, null);
                fragment.getActivity().finish();
                return;
            case 11:
                Intent muteIntent = new Intent(fragment.getActivity(), RemovePart.class);
                muteIntent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, AudioUtils.EXTRA_MUTE);
                muteIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                muteIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(muteIntent, null);
                fragment.getActivity().finish();
                return;
            case 12:
                Intent boostIntent = new Intent(fragment.getActivity(), RemovePart.class);
                boostIntent.putExtra(AudioUtils.EXTRA_REMOVE_OR_MUTE, "IS_BOOST");
                boostIntent.putExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, fragment.audioItems.get(position));
                boostIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                fragment.startActivity(boostIntent, null);
                fragment.getActivity().finish();
                return;
            // Reached only for id -1; the screen stays open with nothing launched.
            default:
                return;
        }
    }
}
