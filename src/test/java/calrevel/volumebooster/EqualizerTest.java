/*
 * Robolectric tests of the equalizer screen. They press the on/off image, move the five band
 * sliders, and read back the switch look, the dB labels and the levels of the Equalizer the
 * fragment holds. The asserted pairs fit level = (progress − 150) × 10 millibels, shown as level /
 * 100 dB.
 */
package calrevel.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.Equalizer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
    /**
     * Slider ids in band order: sbtwo is checked against band 1 and sbfour against band 3.
     */
    static final int[] BARS = {R.id.sbone, R.id.sbtwo, R.id.sbthree, R.id.sbfour, R.id.sbfive};
    MainActivity activity;
    FragThd thd;

    @Before
    public void setUp() {
        activity = MainActivityTest.start();
        activity.findViewById(R.id.tab_equalizer).performClick();
        thd = (FragThd) activity.frags[2];
    }

    void assertSwitch(boolean on) {
        for (int id : BARS) assertEquals(on, activity.findViewById(id).isEnabled());
        // The switch icon is identified by the drawable resource it was created from.
        assertEquals(on ? R.drawable.ic_switch_on : R.drawable.ic_switch_off,
                shadowOf(((ImageView) activity.findViewById(R.id.image_on_off)).getDrawable()).getCreatedFromResId());
        // imgback is fully transparent when the equalizer is on and opaque when it is off.
        assertEquals(on ? 0x00444444 : 0xFF444444, ((ColorDrawable) activity.findViewById(R.id.imgback).getBackground()).getColor());
    }

    String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void switchOnAndMoveABarSetsItsBand() {
        assertSwitch(false);
        assertFalse(thd.mEqualizer.getEnabled());
        assertEquals("0.0Db", label(R.id.txtwo));
        activity.findViewById(R.id.image_on_off).performClick();
        assertEquals("Equalizer has been Enabled!", ShadowToast.getTextOfLatestToast());
        assertSwitch(true);
        ((SeekBar) activity.findViewById(R.id.sbtwo)).setProgress(200);
        // Progress 200 gives (200 − 150) × 10 = 500 millibels, and the label shows 5.0Db.
        assertEquals(500, thd.mEqualizer.getBandLevel((short) 1));
        assertEquals("5.0Db", label(R.id.txtwo));
    }

    @Test
    public void switchingOffFlattensEveryBand() {
        Equalizer first = thd.mEqualizer;
        activity.findViewById(R.id.image_on_off).performClick();
        Equalizer on = thd.mEqualizer;
        for (int id : BARS) ((SeekBar) activity.findViewById(id)).setProgress(250);
        activity.findViewById(R.id.image_on_off).performClick();
        assertEquals("Equalizer has been Disabled!", ShadowToast.getTextOfLatestToast());
        assertSwitch(false);
        for (short band = 0; band < 5; band++) assertEquals(0, thd.mEqualizer.getBandLevel(band));
        // A released Equalizer throws IllegalStateException. These checks show that switching on
        // replaced and released the first effect, and switching off released the one made for the
        // on state.
        assertThrows(IllegalStateException.class, first::getEnabled);
        assertThrows(IllegalStateException.class, on::getEnabled);
    }

    @Test
    public void aNewViewRestoresBarsAndSwitchFromGlobalVar() {
        activity.findViewById(R.id.image_on_off).performClick();
        ((SeekBar) activity.findViewById(R.id.sbfour)).setProgress(40);
        Equalizer old = thd.mEqualizer;
        // Detaching and attaching destroys and rebuilds the fragment's view, so the slider, label
        // and switch can only come back from GlobalVar.
        activity.getFragmentManager().beginTransaction().detach(thd).commitNow();
        activity.getFragmentManager().beginTransaction().attach(thd).commitNow();
        assertEquals(40, ((SeekBar) activity.findViewById(R.id.sbfour)).getProgress());
        assertEquals("-11.0Db", label(R.id.txfour));
        assertSwitch(true);
        assertTrue(thd.mEqualizer.getEnabled());
        // Progress 40 gives (40 − 150) × 10 = −1100 millibels, the −11.0Db of the label.
        assertEquals(-1100, thd.mEqualizer.getBandLevel((short) 3));
        assertThrows(IllegalStateException.class, old::getEnabled);
    }
}
