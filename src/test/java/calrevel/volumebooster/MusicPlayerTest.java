/*
 * Robolectric tests of the music screen. Songs are inserted into the MediaStore and the app is
 * launched onto the music tab. The tests tap list rows and the play, previous and next buttons,
 * advance the main looper, and check the shared MediaPlayer, GlobalVar and the title, time and
 * seek views. The seek bar counts half seconds, so 185000 ms gives a maximum of 370 and progress
 * 130 seeks to 65000 ms.
 */
package calrevel.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    MainActivity activity;

    /** Puts a song into the host's MediaStore, as the device would hold it. */
    public static void addSong(String title, int ms) {
        // The display name and artist are derived from the title, so assertPlaying can check them
        // from the title alone.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, title + " Artist");
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, ms);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    void start() {
        activity = MainActivityTest.start();
        activity.findViewById(R.id.tab_music).performClick();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    void assertPlaying(String title) {
        // Checks the shared player and the views, while assertStopped checks the GlobalVar flag
        // and the play icon.
        assertTrue(GlobalVar.mMediaPlayer.isPlaying());
        assertEquals(title + ".mp3", text(R.id.txtitle));
        assertEquals(title + " Artist", text(R.id.txart));
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageView) activity.findViewById(R.id.imgplay)).getDrawable()).getCreatedFromResId());
    }

    void assertStopped() {
        assertFalse(GlobalVar.isPlaying);
        assertEquals(R.drawable.ic_play_media, shadowOf(((ImageView) activity.findViewById(R.id.imgplay)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listShowsTheSongsAndTappingOnePlaysIt() {
        addSong("One", 185000);
        addSong("Two", 60000);
        start();
        ListView list = activity.findViewById(R.id.musiclist);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Two", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Two Artist", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        shadowOf(list).performItemClick(0);
        assertPlaying("One");
        // 185000 ms is 3 min 5 s, and the seek bar max is 185000 / 500 = 370.
        assertEquals("03:05", text(R.id.txend));
        assertEquals("00:00", text(R.id.txcurrent));
        assertEquals(370, ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
    }

    @Test
    public void anEmptyStoreHidesTheControls() {
        start();
        assertEquals(View.GONE, activity.findViewById(R.id.viewcontrol).getVisibility());
        // The empty-store message view is shown in place of the controls.
        assertTrue(activity.findViewById(android.R.id.empty).isShown());
    }

    @Test
    public void playPausesAndResumesAndPrevNextStopAtTheEnds() {
        addSong("One", 185000);
        addSong("Two", 60000);
        start();
        // Play with no song chosen starts the first one, index 0.
        activity.findViewById(R.id.imgplay).performClick();
        assertPlaying("One");
        activity.findViewById(R.id.imgplay).performClick();
        assertFalse(GlobalVar.mMediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play_media, shadowOf(((ImageView) activity.findViewById(R.id.imgplay)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.imgplay).performClick();
        assertPlaying("One");
        // Previous on the first song stays on it, and next on the last stays there: the index
        // stops at 0 and at 1 rather than wrapping.
        activity.findViewById(R.id.imgprev).performClick();
        assertPlaying("One");
        activity.findViewById(R.id.imgnext).performClick();
        activity.findViewById(R.id.imgnext).performClick();
        assertPlaying("Two");
        assertEquals(1, GlobalVar.nIndex);
    }

    @Test
    public void theTicksAdvanceTheTimeAndTheEndStartsTheNextSong() {
        addSong("One", 2000);
        addSong("Two", 60000);
        start();
        shadowOf((ListView) activity.findViewById(R.id.musiclist)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", text(R.id.txcurrent));
        // By 2.2 s the 2000 ms song has passed its end and the next one starts. The shadow player
        // was given 600000 ms for every source, so this change follows the 2000 ms stored for the
        // song.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertPlaying("Two");
        assertEquals("01:00", text(R.id.txend));
    }

    @Test
    public void releasingTheSeekBarSeeks() {
        addSong("One", 185000);
        start();
        shadowOf((ListView) activity.findViewById(R.id.musiclist)).performItemClick(0);
        SeekBar bar = activity.findViewById(R.id.seekBar);
        bar.setProgress(130);
        // The app seeks on release, so onStopTrackingTouch is called by hand. 130 half seconds is
        // 65000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(65000, GlobalVar.mMediaPlayer.getCurrentPosition());
    }

    @Test
    public void aSongThatCannotBeLoadedIsNotStarted() {
        // The test takes the list order as insertion order: Bad, One, Worse.
        addSong("Bad", 60000);
        addSong("One", 2000);
        addSong("Worse", 60000);
        start();
        for (int i : new int[]{0, 2}) {
            // setDataSource on these paths throws the given IOException.
            ShadowMediaPlayer.addException(DataSource.toDataSource(GlobalVar.songs.get(i).strPath), new IOException("unreadable"));
        }
        // A start() on a player that holds no prepared song fails the test, as it crashes a device.
        shadowOf(GlobalVar.mMediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        ListView list = activity.findViewById(R.id.musiclist);
        // Each step below reaches an unloadable neighbour a different way: play with nothing
        // chosen, previous from One, next from One, and One running past its 2000 ms end. Each
        // must leave the player stopped.
        activity.findViewById(R.id.imgplay).performClick();
        assertStopped();
        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.imgprev).performClick();
        assertStopped();
        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.imgnext).performClick();
        assertStopped();
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
        assertStopped();
    }
}
