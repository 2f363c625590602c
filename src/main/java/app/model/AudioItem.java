/*
 * A mutable value object for one media file that can cross an Intent as a Parcelable. The copy
 * constructor, the parcel constructor and writeToParcel each handle all nine fields. The parcel
 * constructor must read them in exactly the order writeToParcel writes them, because a Parcel
 * carries no field names. The shorter constructors leave the formatted fields null and the flags
 * false, for callers to fill in afterwards.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One audio or video file as the picker lists it and the editors receive it. Every field goes into
 * the parcel, since the editors read them after the item crossed an Intent.
 */
public class AudioItem implements Parcelable {
    public String path;
    public String title;
    /** Formatted length, e.g. "03:25". */
    public String duration;
    /** Formatted size, e.g. "3.2 MB". */
    public String size;
    /** File extension with its dot, e.g. ".mp3". */
    public String extension;
    /** Audio (true) or video (false). */
    public boolean isAudio;
    /** The row's preview is playing. */
    public boolean playing;
    /** Album art Uri. */
    public String uri;
    public long lastModified;

    public AudioItem() {
    }

    /**
     * Copies field by field, sharing the String references, which is harmless since Strings are
     * immutable.
     */
    public AudioItem(AudioItem item) {
        path = item.path;
        title = item.title;
        duration = item.duration;
        size = item.size;
        extension = item.extension;
        isAudio = item.isAudio;
        playing = item.playing;
        uri = item.uri;
        lastModified = item.lastModified;
    }

    /**
     * Leaves duration, extension and uri null and playing false. Only the five-argument form below
     * also sets size and isAudio.
     */
    public AudioItem(String path, String title, long lastModified) {
        this.path = path;
        this.title = title;
        this.lastModified = lastModified;
    }

    public AudioItem(String path, String title, long lastModified, String size, boolean isAudio) {
        this(path, title, lastModified);
        this.size = size;
        this.isAudio = isAudio;
    }

    /**
     * Reads six strings, two bytes and a trailing long in writeToParcel's order. Reordering one
     * side without the other shifts every later field. Any non-zero byte reads back as true.
     */
    protected AudioItem(Parcel in) {
        path = in.readString();
        title = in.readString();
        duration = in.readString();
        size = in.readString();
        extension = in.readString();
        isAudio = in.readByte() != 0;
        playing = in.readByte() != 0;
        uri = in.readString();
        lastModified = in.readLong();
    }

    /**
     * Required by the Parcelable contract, so that single extras and parcelable array lists of
     * items can be rebuilt through the parcel constructor.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(size);
        dest.writeString(extension);
        // Each flag is written as byte 1 or 0, matching the non-zero check on read.
        dest.writeByte((byte) (isAudio ? 1 : 0));
        dest.writeByte((byte) (playing ? 1 : 0));
        dest.writeString(uri);
        dest.writeLong(lastModified);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getLastModified() {
        return lastModified;
    }
}
