package calrevel.volumebooster.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import calrevel.volumebooster.renderer.Renderer;

/** Shows the waveform of a playing MediaPlayer: each capture is redrawn by every renderer added. */
public class VisualizerView extends View {
    // A power of two inside the capture size range that devices report (128..1024).
    static final int CAPTURE_SIZE = 512;
    byte[] mBytes;
    Rect mRect = new Rect();
    ArrayList<Renderer> mRenderers = new ArrayList<Renderer>();
    Visualizer mVisualizer;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Attaches an audio Visualizer to the player's session and takes its waveform captures. */
    public void link(MediaPlayer player) {
        // The platform requires the RECORD_AUDIO permission to create a Visualizer.
        mVisualizer = new Visualizer(player.getAudioSessionId());
        // The capture size is only accepted while the visualizer is disabled, so it comes before
        // setEnabled.
        mVisualizer.setCaptureSize(CAPTURE_SIZE);
        // Captures at half the fastest rate, waveform only, so the FFT callback stays empty.
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                // Only the newest capture is kept; each one replaces the last and asks for a
                // redraw.
                mBytes = bytes;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        mVisualizer.setEnabled(true);
    }

    public void addRenderer(Renderer renderer) {
        mRenderers.add(renderer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Blank until the first capture arrives; VisualizerTest relies on that.
        if (mBytes == null) return;
        mRect.set(0, 0, getWidth(), getHeight());
        for (Renderer renderer : mRenderers) {
            renderer.render(canvas, mBytes, mRect);
        }
    }
}
