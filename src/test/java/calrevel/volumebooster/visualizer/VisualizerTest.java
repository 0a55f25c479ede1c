/*
 * Robolectric tests of the visualizer behind the list button, run with native graphics so a draw
 * leaves real pixels. The view must stay blank until a waveform capture arrives, draw after one,
 * and stay hidden while no song plays.
 */
package calrevel.volumebooster.visualizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import calrevel.volumebooster.MainActivity;
import calrevel.volumebooster.MainActivityTest;
import calrevel.volumebooster.MusicPlayerTest;
import calrevel.volumebooster.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualizerTest {
    MainActivity activity;

    void start() {
        MusicPlayerTest.addSong("One", 185000);
        activity = MainActivityTest.start();
        activity.findViewById(R.id.tab_music).performClick();
    }

    /**
     * Renders the view into a new ARGB bitmap and reports whether any pixel was painted. The
     * bitmap starts all zero, so any nonzero pixel came from drawing.
     */
    static boolean drawsAnything(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void theListButtonShowsTheVisualizerThatDrawsEachCapture() {
        start();
        activity.findViewById(R.id.imgplay).performClick();
        activity.findViewById(R.id.imglist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
        VisualizerView view = activity.findViewById(R.id.visualizerView);
        assertTrue(view.isShown());
        // No capture has arrived yet, so onDraw returns before any renderer runs.
        assertFalse(drawsAnything(view));
        // Makes the shadow Visualizer deliver a capture to the listener that link() set, which
        // stores the bytes and invalidates the view.
        shadowOf(view.mVisualizer).triggerDataCapture();
        assertTrue(drawsAnything(view));
        activity.findViewById(R.id.imglist).performClick();
        assertTrue(activity.findViewById(R.id.listview).isShown());
    }

    @Test
    public void theListButtonDoesNothingWhileNoSongPlays() {
        start();
        // Without a playing song, the button leaves the list in place and keeps the visual view
        // gone.
        activity.findViewById(R.id.imglist).performClick();
        assertTrue(activity.findViewById(R.id.listview).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.visualview).getVisibility());
    }
}
