/*
 * Draws the waveform as a closed ring round the view's centre. Each sample places a point whose
 * distance from the centre follows the sample, and a segment joins every point to the next one.
 */
package calrevel.volumebooster.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** The waveform bent round a circle: each sample moves its point in or out from the centre. */
public class CircleRenderer extends Renderer {
    public CircleRenderer(Paint paint, boolean cycleColor) {
        super(paint, cycleColor);
    }

    @Override
    void onRender(Canvas canvas, byte[] bytes, Rect rect) {
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        float[] points = new float[bytes.length * 4];
        for (int i = 0; i < bytes.length; i++) {
            // The last sample joins back to the first, which closes the ring.
            int next = (i + 1) % bytes.length;
            double angle = 2 * Math.PI * i / bytes.length;
            double nextAngle = 2 * Math.PI * next / bytes.length;
            // Only half the sample's swing is used, so points stay between half and one and a half
            // base radii. Silence (byte 128) lies on the base circle.
            float r = radius * (1 + sample(bytes, i) / 2);
            float nextR = radius * (1 + sample(bytes, next) / 2);
            points[i * 4] = rect.exactCenterX() + r * (float) Math.cos(angle);
            points[i * 4 + 1] = rect.exactCenterY() + r * (float) Math.sin(angle);
            points[i * 4 + 2] = rect.exactCenterX() + nextR * (float) Math.cos(nextAngle);
            points[i * 4 + 3] = rect.exactCenterY() + nextR * (float) Math.sin(nextAngle);
        }
        canvas.drawLines(points, mPaint);
    }
}
