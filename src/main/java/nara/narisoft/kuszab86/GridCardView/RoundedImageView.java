/*
 * Clips the ImageView's drawing to a rounded rectangle the size of the view, with a corner radius
 * of mRadius px, and rebuilds the path on every draw so that changes to size or radius take
 * effect.
 */
package nara.narisoft.kuszab86.GridCardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * An ImageView whose corners are rounded by mRadius, in px.
 */
public class RoundedImageView extends ImageView {
    public float mRadius;
    private final Path clip = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
