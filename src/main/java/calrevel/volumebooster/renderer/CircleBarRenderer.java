/*
 * Draws radial bars. Each mDivisions-th sample gets a line from a circle round the centre, running
 * outward along that sample's angle and ending at radius × (1 + |sample|), so silence draws
 * nothing.
 */
package calrevel.volumebooster.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** One bar every `divisions` samples, pointing out from a circle round the centre, as long as the sample is loud. */
public class CircleBarRenderer extends Renderer {
    int mDivisions;

    public CircleBarRenderer(Paint paint, int divisions, boolean cycleColor) {
        super(paint, cycleColor);
        mDivisions = divisions;
    }

    @Override
    void onRender(Canvas canvas, byte[] bytes, Rect rect) {
        // A quarter of the shorter side keeps a full-scale bar inside the view, since such a bar
        // reaches twice this from the centre. A 400×800 view gives 100, so bars end at most 200
        // out.
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        for (int i = 0; i < bytes.length; i += mDivisions) {
            double angle = 2 * Math.PI * i / bytes.length;
            float length = radius * (1 + Math.abs(sample(bytes, i)));
            canvas.drawLine(rect.exactCenterX() + radius * (float) Math.cos(angle),
                    rect.exactCenterY() + radius * (float) Math.sin(angle),
                    rect.exactCenterX() + length * (float) Math.cos(angle),
                    rect.exactCenterY() + length * (float) Math.sin(angle), mPaint);
        }
    }
}
