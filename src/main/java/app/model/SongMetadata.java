package app.model;

/**
 * The tags of one audio file, as AudioUtils.readMetadata reads them and TagEditor shows them.
 */
public class SongMetadata {
    public String title;
    public String artist;
    public String album;
    public String composer;
    /**
     * Disc and track numbers are held as text, not as numbers.
     */
    public String discNo;
    public String track;
}
