/*
 * Robolectric checks of the main activity, plus the start() helper that the other test classes
 * also use to reset shared static state and launch the app. One test walks the tabs. The other
 * removes all four fragments during a boost and checks that no handler loop is left queued.
 */
package calrevel.volumebooster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Starts the app as the launcher does, after clearing what an earlier test left in GlobalVar. */
    public static MainActivity start() {
        // GlobalVar fields are static, so state from an earlier test in the same process is
        // cleared before each launch.
        GlobalVar.isBoosted = GlobalVar.isEquEnable = GlobalVar.isPlaying = false;
        GlobalVar.nValue60 = GlobalVar.nValue230 = GlobalVar.nValue910 = GlobalVar.nValue3k = GlobalVar.nValue14k = 0;
        GlobalVar.nIndex = GlobalVar.nDuration = GlobalVar.nSeekPercent = GlobalVar.nCurrent = 0;
        GlobalVar.mPlayer = null;
        GlobalVar.defaultRingtone = null;
        // A fresh player is made, since an earlier test may have started or released the old one.
        GlobalVar.mMediaPlayer = new MediaPlayer();
        // Gives every data source 600000 ms of media and no preparation delay, so the shadow
        // player can load any song path.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startsAllFourScreensAndTabsShowOneAtATime() {
        MainActivity activity = start();
        int[] tabs = {R.id.tab_volume, R.id.tab_boost, R.id.tab_equalizer, R.id.tab_music};
        View[] screens = {activity.findViewById(R.id.sb_media), activity.findViewById(R.id.boost_iv),
                activity.findViewById(R.id.sbone), activity.findViewById(R.id.listview)};
        // Walks the tabs from last to first, so the first click already moves off the screen shown
        // at start.
        for (int tab = tabs.length - 1; tab >= 0; tab--) {
            activity.findViewById(tabs[tab]).performClick();
            for (int i = 0; i < screens.length; i++) {
                if (i == tab) assertTrue(screens[i].isShown());
                else assertFalse(screens[i].isShown());
            }
        }
    }

    @Test
    public void removedScreensStopTheirLoopsEvenInTheMiddleOfABoost() {
        MainActivity activity = start();
        activity.findViewById(R.id.tab_boost).performClick();
        activity.findViewById(R.id.boost_iv).performClick();
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
        for (Fragment frag : activity.frags) ft.remove(frag);
        ft.commitNow();
        // Runs whatever falls due within four simulated seconds. A loop that reposts itself would
        // still have a callback queued afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        FragFirst first = (FragFirst) activity.frags[0];
        FragSec sec = (FragSec) activity.frags[1];
        FragFour four = (FragFour) activity.frags[3];
        assertFalse(first.handler.hasCallbacks(first.serviceRunnable));
        assertFalse(sec.handler.hasCallbacks(sec.serviceRunnable));
        assertFalse(four.handler.hasCallbacks(four.serviceRunnable));
    }
}
