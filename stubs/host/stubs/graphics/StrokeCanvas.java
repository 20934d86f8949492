package stubs.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.awt.BasicStroke;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPath;

/**
 * Stand-in for the phone's renderer of paths drawn into a bitmap (a Robolectric canvas shadow):
 * Robolectric's default (legacy) canvas only records a path, so this one also paints the stroked
 * path's pixels into the canvas's bitmap, outlined by Java 2D with the paint's width, cap and join.
 * A test that reads back what the app drew names it in its config.
 */
@Implements(value = Canvas.class, isInAndroidSdk = false)
public class StrokeCanvas extends ShadowLegacyCanvas {

    private Bitmap target;

    @Override
    @Implementation
    protected void __constructor__(Bitmap bitmap) {
        super.__constructor__(bitmap);
        target = bitmap;
    }

    @Override
    @Implementation
    protected void drawPath(Path path, Paint paint) {
        super.drawPath(path, paint);
        if (target == null) {
            return;
        }
        Path2D.Float line = new Path2D.Float();
        for (ShadowPath.Point point : ((ShadowPath) Shadow.extract(path)).getPoints()) {
            if (point.getType() == ShadowPath.Point.Type.MOVE_TO || line.getCurrentPoint() == null) {
                line.moveTo(point.getX(), point.getY());
            } else {
                line.lineTo(point.getX(), point.getY());
            }
        }
        // Paint's caps and joins are listed in BasicStroke's order.
        Shape stroke = new BasicStroke(paint.getStrokeWidth(), paint.getStrokeCap().ordinal(), paint.getStrokeJoin().ordinal())
                .createStrokedShape(line);
        Rectangle area = stroke.getBounds().intersection(new Rectangle(target.getWidth(), target.getHeight()));
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                if (stroke.contains(x + 0.5, y + 0.5)) {
                    target.setPixel(x, y, paint.getColor());
                }
            }
        }
    }
}
