package com.beldarex.musiceditor.audioeditor.listener;

/**
 * What a list row reports to its screen: a tap on the row, a tap on its play icon, a moved row,
 * and a row's checked state.
 */
public interface SongClickListener {
    void onItemClick(int position);

    void onItemSelected(int position, boolean isAudio);

    void onItemLongClick(int position);

    void onItemChecked(int position, boolean checked);
}
