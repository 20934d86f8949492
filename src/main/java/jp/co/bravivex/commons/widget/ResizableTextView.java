/*
 * Text view that shrinks its text size one pixel at a time until the text fits its width, down to
 * 8 px. When there is room again, it grows the size back, never past baseTextSize. baseTextSize
 * follows the public setTextSize, while the fitting code calls super.setTextSize so its own
 * changes do not move that baseline. Fitting runs after each layout and after each text change.
 */
package jp.co.bravivex.commons.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class ResizableTextView extends AppCompatTextView {
    public TextPaint textPaint;
    public float baseTextSize;

    public final void fitTextToWidth(String text) {
        int containerWidth = getWidth();
        // Width is 0 before the first layout, so there is nothing to fit against.
        if (containerWidth == 0) {
            return;
        }

        float minSize = 8;
        float finalTextSize;

        float targetSize = getTextSize();
        textPaint.setTextSize(targetSize);
        float textWidth = textPaint.measureText(text);

        if (containerWidth < textWidth) {
            // Shrinks 1 px per step, e.g. from 20 px, text that fits at 17 px ends at 17; the loop
            // also stops at the 8 px floor.
            while (containerWidth < textWidth && minSize < targetSize) {
                textPaint.setTextSize(--targetSize);
                textWidth = textPaint.measureText(text);
            }
            // 最小サイズまで縮めても収まらない場合は最小サイズにする
            if (containerWidth < textWidth) {
                targetSize = minSize;
            }
        } else {
            // Already at the base size with the text fitting, so no change.
            if (Float.compare(baseTextSize, targetSize) == 0) {
                return;
            }

            // Grows while the text still fits; if the size passes the base size, the base size is
            // restored and the method returns.
            while (containerWidth >= textWidth) {
                if (baseTextSize < targetSize) {
                    super.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
                    return;
                }
                textPaint.setTextSize(++targetSize);
                textWidth = textPaint.measureText(text);
            }
            // The last step made the text overflow, so step back one pixel.
            targetSize--;
        }
        finalTextSize = targetSize;

        if (Float.compare(finalTextSize, getTextSize()) != 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitTextToWidth(getText().toString());
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitTextToWidth(text.toString());
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stored in pixels, as getTextSize returns, whatever unit the caller gave.
        baseTextSize = getTextSize();
    }

    public ResizableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Measurement paint with the display density, used only to try sizes without changing the
        // view.
        textPaint.density = this.getResources().getDisplayMetrics().density;
    }
}
