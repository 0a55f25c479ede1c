package calrevel.volumebooster.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** The waveform as joined lines across the view; a loud capture is drawn with the flash paint. */
public class LineRenderer extends Renderer {
    Paint mFlashPaint;

    public LineRenderer(Paint paint, Paint flashPaint, boolean cycleColor) {
        super(paint, cycleColor);
        mFlashPaint = flashPaint;
    }

    @Override
    void onRender(Canvas canvas, byte[] bytes, Rect rect) {
        float loudness = 0;
        // One segment joins each pair of neighbouring samples, so n samples give n - 1 segments.
        float[] points = new float[(bytes.length - 1) * 4];
        for (int i = 0; i < bytes.length - 1; i++) {
            loudness += Math.abs(sample(bytes, i));
            points[i * 4] = rect.width() * i / (float) (bytes.length - 1);
            // Centred: silence lies on the middle line, -1 at the top and 1 at the bottom.
            points[i * 4 + 1] = rect.height() / 2f * (1 + sample(bytes, i));
            points[i * 4 + 2] = rect.width() * (i + 1) / (float) (bytes.length - 1);
            points[i * 4 + 3] = rect.height() / 2f * (1 + sample(bytes, i + 1));
        }
        // Loud when the mean amplitude passes half of full scale.
        canvas.drawLines(points, loudness / bytes.length > 0.5f ? mFlashPaint : mPaint);
    }
}
