package calrevel.volumebooster.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** One bar every `divisions` samples, as tall as the sample is loud, hanging from the top or standing on the bottom. */
public class BarGraphRenderer extends Renderer {
    int mDivisions;
    boolean mTop;

    public BarGraphRenderer(int divisions, Paint paint, boolean top) {
        super(paint, false);
        mDivisions = divisions;
        mTop = top;
    }

    @Override
    void onRender(Canvas canvas, byte[] bytes, Rect rect) {
        // divisions must be at least 1, or i never advances.
        for (int i = 0; i < bytes.length; i += mDivisions) {
            // Spreads sample indices over the width: with 512 bytes and width 1024, sample 256
            // lands at x 512.
            float x = rect.width() * i / (float) bytes.length;
            float height = Math.abs(sample(bytes, i)) * rect.height();
            float y = mTop ? height : rect.height() - height;
            canvas.drawLine(x, mTop ? 0 : rect.height(), x, y, mPaint);
        }
    }
}
