package calrevel.volumebooster;

/** One song of the device's MediaStore, as FragFour reads it. */
public class MusicInfo {
    public String strId;
    public String strArtist;
    public String strName;
    /**
     * The data source the player loads; tests key load failures on it.
     */
    public String strPath;
    public String strDisplayName;
    // Duration in milliseconds.
    public int nDuration;
}
