package app.model;

import android.graphics.drawable.Drawable;

/**
 * One output folder of My Creations: its icon, short name, title (the folder's name on disk),
 * path and the number of files in it.
 */
public class FolderItem {
    public String name;
    public String title;
    public String folderPath;
    public int fileCount;
    public Drawable icon;

    public String getName() {
        return name;
    }

    /**
     * Writes folderPath. This class has no getter for the path.
     */
    public void setPath(String path) {
        folderPath = path;
    }

    public int getFileCount() {
        return fileCount;
    }
}
