/*
 * Horizontal bar that fills its width in proportion to a value clamped between minZ and maxZ,
 * drawn over a full-size base rectangle. Colors and range come from the view's styled attributes
 * when the view is built, and onSizeChanged sets the drawing rectangle. With animation on, each
 * new value slides from the previous one over 30 frames, with each onDraw invalidating again until
 * the frame count reaches zero.
 */
package jp.co.bravivex.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import jp.co.melnetro.chairapp.R;

public class SignalBar extends View {

    public static final class SignalBarState {
        public int animationFrames;
        /**
         * NaN means no value has been set yet; the first setValue fills both fields.
         */
        public float previousZ = Float.NaN;
        public float currentZ = Float.NaN;
        public RectF displayZRect;
        public Paint paint;
        public float zRange;
        public float minZ;
        public float maxZ;
        public int sigColor = 0xCC8CD2E6;
        public int baseColor = 0;
    }

    public final SignalBarState state = new SignalBarState();

    public SignalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        state.paint = new Paint();
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SignalBar, 0, 0);

        // Attributes 1 and 0 give the fill and base colors, and attributes 2 and 3 give the top
        // and bottom of the range.
        state.sigColor = arr.getColor(1, 0);
        state.baseColor = arr.getColor(0, 0);

        // 有効範囲を渡す
        float maxZ = arr.getColor(2, 0);
        float minZ = arr.getColor(3, 0);
        Log.i("SignalBar", "setValueRange maxValue=" + maxZ + " minValue=" + minZ);
        state.maxZ = maxZ;
        state.minZ = minZ;
        // Divisor that turns a value into a fraction of the bar width.
        state.zRange = state.maxZ - state.minZ;

        arr.recycle();
    }

    /**
     * 外れ値チェック
     *
     * @param Z チェック対象の受信値
     * @return 正常な判定値
     */
    public final float clampValue(float Z) {
        if (Z > state.maxZ) {
            return state.maxZ;
        } else if (Z < state.minZ) {
            return state.minZ;
        } else {
            return Z;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        state.paint.setColor(state.baseColor);
        canvas.drawRect(state.displayZRect, state.paint);

        // Float.compare treats NaN as equal to NaN, so the fill is skipped until a value is set.
        if (Float.compare(state.currentZ, Float.NaN) != 0) {
            state.paint.setColor(state.sigColor);
            if (state.minZ <= state.currentZ) {
                float interpolatedZ = state.currentZ;
                if (0 < state.animationFrames) {
                    // Moves from previous toward current as frames count down, e.g. previous 50
                    // and current 80 give 50 at 30 frames, 65 at 15 and 80 at 0.
                    interpolatedZ = state.currentZ - (state.animationFrames / 30f) * (state.currentZ - state.previousZ);
                }

                float displayValueWidth = interpolatedZ - state.minZ;
                // E.g. a 300 px bar with range 0..100 and value 65 gives a fill 195 px wide.
                float displayWidth = state.displayZRect.width() * displayValueWidth / state.zRange;

                float dZRectRight = state.displayZRect.left + displayWidth;

                // The fill stops at the bar's right edge and is inset 3 px at top and bottom.
                if (dZRectRight > state.displayZRect.right)
                    canvas.drawRect(state.displayZRect.left, state.displayZRect.top+3, state.displayZRect.right, state.displayZRect.bottom-3, state.paint);
                else
                    canvas.drawRect(state.displayZRect.left, state.displayZRect.top+3, dZRectRight, state.displayZRect.bottom-3, state.paint);
            }

            // Each frame uses one step and asks for the next draw, which keeps the animation
            // going.
            if (0 < state.animationFrames) {
                state.animationFrames--;
                invalidate();
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        state.displayZRect = new RectF(0, 0, width, height);
    }

    public boolean animationEnabled;

    public void setAnimationEnabled(boolean enabled) {
        // Enabling also sets a full 30-frame run, so the next draw animates from previousZ.
        state.animationFrames = enabled ? 30 : 0;
        animationEnabled = enabled;
    }

    public void setBarColor(int color) {
        state.sigColor = color;
        invalidate();
    }

    public void setValue(float Z) {
        // The first value is shown at once, with nothing to animate from.
        if (Double.isNaN(state.currentZ)) {
            state.currentZ = clampValue(Z);
            state.previousZ = clampValue(Z);
        } else {
            state.previousZ = state.currentZ;
            state.currentZ = clampValue(Z);

            // A change restarts the 30-frame slide from the old value.
            if (animationEnabled)
                state.animationFrames = 30;
        }

        invalidate();
    }
}
