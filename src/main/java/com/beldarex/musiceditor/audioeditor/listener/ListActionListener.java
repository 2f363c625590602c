package com.beldarex.musiceditor.audioeditor.listener;

import java.util.ArrayList;

/**
 * What FolderWiseFile's list reports: a tap on a file, and Delete in the selection mode.
 */
public interface ListActionListener {
    void onItemClick(int position);

    /**
     * positions holds the list index of every row checked in the selection mode.
     */
    void onDeleteSelected(ArrayList<Integer> positions);
}
