package calrevel.volumebooster.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/** Draws one waveform capture (8-bit unsigned samples, 128 is silence) onto the visualizer. */
public abstract class Renderer {
    Paint mPaint;
    boolean mCycleColor;
    /**
     * Degrees, kept in 0..360 by render.
     */
    float mHue;

    Renderer(Paint paint, boolean cycleColor) {
        mPaint = paint;
        mCycleColor = cycleColor;
    }

    public void render(Canvas canvas, byte[] bytes, Rect rect) {
        if (mCycleColor) {
            // Moves the paint a step round the colour wheel on each capture, keeping its alpha.
            mHue = (mHue + 3) % 360;
            mPaint.setColor(Color.HSVToColor(mPaint.getAlpha(), new float[]{mHue, 1f, 1f}));
        }
        onRender(canvas, bytes, rect);
    }

    abstract void onRender(Canvas canvas, byte[] bytes, Rect rect);

    /** Sample i as -1..1, 0 being silence. */
    static float sample(byte[] bytes, int i) {
        // & 0xff reads the signed byte as 0..255: byte -128 gives 0, byte 0 gives -1.
        return ((bytes[i] & 0xff) - 128) / 128f;
    }
}
