package calrevel.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;

import java.util.ArrayList;

/**
 * State shared by the four fragments. Each fragment makes its own instance, so every field is
 * static: a boost seen by one screen reaches the others, and player and equalizer state outlive
 * a view.
 */
public class GlobalVar {
    public static boolean isBoosted, isEquEnable, isPlaying;
    /**
     * Stream maxima; FragFirst writes them and FragSec's boost reads them.
     */
    public static int nAlarmMax, nMediaMax, nRingMax, nSysMax, nNotiMax;
    public static int nIndex, nDuration, nSeekPercent, nCurrent;
    /**
     * Saved positions of the five equalizer bars, read back when the equalizer view is rebuilt.
     */
    public static short nValue60, nValue230, nValue910, nValue3k, nValue14k;
    // Preview clip of the volume sliders.
    public static MediaPlayer mPlayer;
    // The music player, created once and used without a null check.
    public static MediaPlayer mMediaPlayer = new MediaPlayer();
    public static Ringtone defaultRingtone;
    /**
     * The list adapter wraps this list, so nIndex and list positions index the same songs.
     */
    public static ArrayList<MusicInfo> songs = new ArrayList<MusicInfo>();
}
