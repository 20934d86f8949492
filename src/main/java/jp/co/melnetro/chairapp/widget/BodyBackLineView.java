/*
 * Draws a chart beside a picture: up to three series of eight values (preview, initial and
 * optimized), each a polyline with one dot per row over eight horizontal grid lines. Setters clamp
 * the incoming ints to 15–72, keep the prior values and request a redraw. onSizeChanged derives
 * the picture rectangle, the row spacing and the pixels per value unit, and onDraw needs these
 * before it runs. onDraw maps each value to an x measured leftward from rightEdge. While
 * animationFrames is above zero it blends from the prior values and schedules another frame.
 */
package jp.co.melnetro.chairapp.widget;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import jp.co.melnetro.chairapp.R;

import util.ChairUtils;

import java.util.Objects;

public class BodyBackLineView extends View {
	/**
	 * Per-row shift in value units, added to each value before mapping to x. Because (offset + 72
	 * - 15) equals 57 + offset, each row's grid line ends exactly where a value of 72 lands.
	 */
	public static final int[] offsets = new int[]{10, 5, 0, 2, 5, 7, 10, 15};

	public final Rect sourceRect;
	public final Bitmap bitmap;
	public RectF bounds, bitmapBounds;

	public final Paint clearPaint = new Paint();
	public final Paint bitmapPaint;
	public final Paint gridPaint;

	/**
	 * Current and prior value of each row, one pair per series; onDraw blends from prior to
	 * current while animationFrames counts down.
	 */
	public final float[] previewValues;
	public final float[] previousPreviewValues;
	public final float[] initialValues;
	public final float[] previousInitialValues;
	public final float[] optimizedValues;
	public final float[] previousOptimizedValues;

	public final Paint optimizedDotPaint;
	public final Paint diffDotPaint;
	public final Paint matchDotPaint;
	public final Paint previewDotPaint;
	public final Paint initialDotPaint;

	public final Paint previewLinePaint;
	public final Paint initialLinePaint;
	public final Paint optimizedLinePaint;

	public final Path previewPath;
	public final Path initialPath;
	public final Path optimizedPath;

	/**
	 * Positions from the latest onDraw pass, reused every frame instead of allocated; the
	 * optimized dots also read initialPoints to compare positions.
	 */
	public final PointF[] previewPoints;
	public final PointF[] initialPoints;
	public final PointF[] optimizedPoints;

	public boolean hasPreview, hasInitial, hasOptimized;
	public float scale, topMargin, rightEdge, rowSpacing;
	public boolean animationEnabled;
	/**
	 * Frames left in the animation, shared by all three series: 30 shows the prior values, 0 the
	 * current ones.
	 */
	public int animationFrames;

	public BodyBackLineView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		Context context1 = getContext();
		Object lock = BodyBackLineView.class;
		BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context1, R.drawable.ic_back_line);
		// requireNonNull throws if the drawable cannot be loaded, and the cast needs ic_back_line
		// to resolve to a BitmapDrawable.
		bitmap = Objects.requireNonNull(drawable).getBitmap();
		sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);

		gridPaint = new Paint();
		gridPaint.setColor(ContextCompat.getColor(context, R.color.body_information_preview));
		gridPaint.setStrokeWidth(ChairUtils.dpToPx(context, 1));

		previewValues = new float[8];
		initialValues = new float[8];
		optimizedValues = new float[8];

		previousPreviewValues = new float[8];
		previousInitialValues = new float[8];
		previousOptimizedValues = new float[8];

		// Optimized dots are 12dp wide and get a 6dp diff or match dot on top, leaving a ring in
		// the primary colour.
		optimizedDotPaint = new Paint();
		optimizedDotPaint.setStrokeCap(Paint.Cap.ROUND);
		optimizedDotPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
		optimizedDotPaint.setStrokeWidth(ChairUtils.dpToPx(context, 12));

		diffDotPaint = new Paint();
		diffDotPaint.setStrokeCap(Paint.Cap.ROUND);
		diffDotPaint.setColor(Color.WHITE);
		diffDotPaint.setStrokeWidth(ChairUtils.dpToPx(context, 6));

		matchDotPaint = new Paint();
		matchDotPaint.setStrokeCap(Paint.Cap.ROUND);
		matchDotPaint.setColor(ContextCompat.getColor(context, R.color.body_information_initial));
		matchDotPaint.setStrokeWidth(ChairUtils.dpToPx(context, 6));

		previewDotPaint = new Paint();
		previewDotPaint.setStrokeCap(Paint.Cap.ROUND);
		previewDotPaint.setColor(ContextCompat.getColor(context, R.color.body_information_preview));
		previewDotPaint.setStrokeWidth(ChairUtils.dpToPx(context, 12));

		initialDotPaint = new Paint();
		initialDotPaint.setStrokeCap(Paint.Cap.ROUND);
		initialDotPaint.setColor(ContextCompat.getColor(context, R.color.body_information_initial));
		initialDotPaint.setStrokeWidth(ChairUtils.dpToPx(context, 12));

		previewLinePaint = new Paint();
		previewLinePaint.setColor(ContextCompat.getColor(context, R.color.body_information_preview));
		previewLinePaint.setStyle(Paint.Style.STROKE);
		previewLinePaint.setStrokeCap(Paint.Cap.ROUND);
		previewLinePaint.setAntiAlias(true);
		previewLinePaint.setStrokeWidth(ChairUtils.dpToPx(context, 4));

		initialLinePaint = new Paint();
		initialLinePaint.setColor(ContextCompat.getColor(context, R.color.body_information_initial));
		initialLinePaint.setStyle(Paint.Style.STROKE);
		initialLinePaint.setStrokeCap(Paint.Cap.ROUND);
		initialLinePaint.setAntiAlias(true);
		initialLinePaint.setStrokeWidth(ChairUtils.dpToPx(context, 4));

		optimizedLinePaint = new Paint();
		optimizedLinePaint.setColor(ContextCompat.getColor(context, R.color.colorPrimaryLight));
		optimizedLinePaint.setStyle(Paint.Style.STROKE);
		optimizedLinePaint.setStrokeCap(Paint.Cap.ROUND);
		optimizedLinePaint.setAntiAlias(true);
		optimizedLinePaint.setStrokeWidth(ChairUtils.dpToPx(context, 4));

		previewPath = new Path();
		initialPath = new Path();
		optimizedPath = new Path();

		previewPoints = new PointF[8];
		initialPoints = new PointF[8];
		optimizedPoints = new PointF[8];

		for (int i = 0; i < initialPoints.length; i++) {
			previewPoints[i] = new PointF();
			initialPoints[i] = new PointF();
			optimizedPoints[i] = new PointF();
		}
	}

	/**
	 * Scales the picture to the view height, keeping its aspect ratio. Example: w=1000, h=800 with
	 * a 200x400 bitmap gives dv=2, picW=400, picH=800, scale=(1000-360)/72≈8.89, topMargin=176,
	 * rowSpacing=(800-176)/8=78, rightEdge=980.
	 */
	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		bounds = new RectF(0, 0, w, h);

		double dv = (double) h / sourceRect.height();
		int picW = (int) (sourceRect.width() * dv);
		int picH = (int) (sourceRect.height() * dv);

		bitmapBounds = new RectF(0, 0, picW, picH);

		float factor = 0.9f;
		scale = (bounds.width() - picW * factor) / 72f;
		topMargin = picH * 0.22f;
		rowSpacing = (bounds.height() - topMargin) / 8f;
		rightEdge = bounds.right * 0.98f;
	}

	/**
	 * Limits a value to 15–72, so 100 becomes 72 and 3 becomes 15; 15 is the value that sits at
	 * zero distance from rightEdge.
	 */
	public final float clamp(int value) {
		if (value > 72f) {
			return 72f;
		} else if (value < 15f) {
			return 15f;
		} else {
			return value;
		}
	}

	/**
	 * Relies on bounds and bitmapBounds, which stay null until onSizeChanged has run.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		clearPaint.setColor(0);
		canvas.drawRect(bounds, clearPaint);

		canvas.drawBitmap(bitmap, sourceRect, bitmapBounds, bitmapPaint);

		previewPath.rewind();
		initialPath.rewind();
		optimizedPath.rewind();

		clearPaint.setColor(0x40000000);

		for (int i = 0; i < 8; i++) {
			float y = bounds.top + rowSpacing * i + topMargin;
			// Each grid line runs leftward from rightEdge by (57 + offset) units, covering the
			// 15–72 value range of that row.
			canvas.drawLine(rightEdge - scale * (57 + offsets[i]), y, rightEdge, y, gridPaint);

			// While animating, interpolate from the previous value towards the current one
			if (hasPreview) {
				// Example: prior 20, current 50, animationFrames 15 gives 50 - 0.5 * 30 = 35,
				// halfway; at 30 it is 20 and at 0 it is 50.
				float x = animationFrames > 0 ? previewValues[i] - animationFrames / 30f * (previewValues[i] - previousPreviewValues[i]) : previewValues[i];
				// Larger values sit further left. With rightEdge 980 and scale ≈8.89, row 0
				// (offset 10) with value 40 lands at 980 - 35 * 8.89 ≈ 668.9.
				previewPoints[i].x = rightEdge - (offsets[i] + x - 15) * scale;
				previewPoints[i].y = y;
				if (i == 0) {
					previewPath.moveTo(previewPoints[i].x, previewPoints[i].y);
				} else {
					previewPath.lineTo(previewPoints[i].x, previewPoints[i].y);
				}
			}

			if (hasInitial) {
				float x = animationFrames > 0 ? initialValues[i] - animationFrames / 30f * (initialValues[i] - previousInitialValues[i]) : initialValues[i];
				initialPoints[i].x = rightEdge - (offsets[i] + x - 15) * scale;
				initialPoints[i].y = y;
				if (i == 0) {
					initialPath.moveTo(initialPoints[i].x, initialPoints[i].y);
				} else {
					initialPath.lineTo(initialPoints[i].x, initialPoints[i].y);
				}
			}

			if (hasOptimized) {
				float x = animationFrames > 0 ? optimizedValues[i] - animationFrames / 30f * (optimizedValues[i] - previousOptimizedValues[i]) : optimizedValues[i];
				optimizedPoints[i].x = rightEdge - (offsets[i] + x - 15) * scale;
				optimizedPoints[i].y = y;
				if (i == 0) {
					optimizedPath.moveTo(optimizedPoints[i].x, optimizedPoints[i].y);
				} else {
					optimizedPath.lineTo(optimizedPoints[i].x, optimizedPoints[i].y);
				}
			}
		}

		if (hasPreview) {
			canvas.drawPath(previewPath, previewLinePaint);
			for (int i = 0; i < 8; i++) {
				canvas.drawPoint(previewPoints[i].x, previewPoints[i].y, previewDotPaint);
			}
		}

		if (hasInitial) {
			canvas.drawPath(initialPath, initialLinePaint);
			for (int i = 0; i < 8; i++) {
				canvas.drawPoint(initialPoints[i].x, initialPoints[i].y, initialDotPaint);
			}
		}

		if (hasOptimized) {
			canvas.drawPath(optimizedPath, optimizedLinePaint);
			for (int i = 0; i < 8; i++) {
				canvas.drawPoint(optimizedPoints[i].x, optimizedPoints[i].y, optimizedDotPaint);

				// Exact float equality: the inner dot takes the initial colour only when the
				// optimized point sits precisely on the initial point of the same row.
				if (Float.compare(optimizedPoints[i].x, initialPoints[i].x) == 0 && Float.compare(optimizedPoints[i].y, initialPoints[i].y) == 0) {
					canvas.drawPoint(optimizedPoints[i].x, optimizedPoints[i].y, matchDotPaint);
				} else {
					canvas.drawPoint(optimizedPoints[i].x, optimizedPoints[i].y, diffDotPaint);
				}
			}
		}

		// Each frame lowers the count and asks for another draw, so one animation spans 30 redraws
		// and then stops.
		if (animationFrames > 0) {
			animationFrames--;
			invalidate();
		}
	}

	/**
	 * Enabling also sets 30 frames, so the next draw replays the blend from the stored prior
	 * values.
	 */
	public void setAnimationEnabled(boolean enabled) {
		animationFrames = enabled ? 30 : 0;
		animationEnabled = enabled;
	}

	/**
	 * The first call with data writes the clamped values into both arrays, so nothing animates.
	 * Later calls move the current values into the prior slots and restart the 30-frame blend when
	 * animation is enabled. Arrays longer than 8 throw ArrayIndexOutOfBoundsException, and shorter
	 * ones update only the leading rows.
	 */
	public void setInitialValue(int[] values) {
		if (!hasInitial) {
			for (int i = 0; i < values.length; i++) {
				previousInitialValues[i] = clamp(values[i]);
				initialValues[i] = clamp(values[i]);
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				previousInitialValues[i] = initialValues[i];
				initialValues[i] = clamp(values[i]);
			}

			if (animationEnabled) {
				animationFrames = 30;
			}
		}

		// An empty array hides the series, and the next non-empty call counts as a first call
		// again.
		hasInitial = values.length > 0;

		invalidate();
	}

	/**
	 * Follows the same rules as setInitialValue, applied to the preview series.
	 */
	public void setPreviewValue(int[] values) {
		if (!hasPreview) {
			for (int i = 0; i < values.length; i++) {
				previousPreviewValues[i] = clamp(values[i]);
				previewValues[i] = clamp(values[i]);
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				previousPreviewValues[i] = previewValues[i];
				previewValues[i] = clamp(values[i]);
			}

			if (animationEnabled) {
				animationFrames = 30;
			}
		}

		hasPreview = values.length > 0;

		invalidate();
	}

	/**
	 * Follows the same rules as setInitialValue, applied to the optimized series.
	 */
	public void setOptimizedValue(int[] values) {
		if (!hasOptimized) {
			for (int i = 0; i < values.length; i++) {
				previousOptimizedValues[i] = clamp(values[i]);
				optimizedValues[i] = clamp(values[i]);
			}
		} else {
			for (int i = 0; i < values.length; i++) {
				previousOptimizedValues[i] = optimizedValues[i];
				optimizedValues[i] = clamp(values[i]);
			}

			if (animationEnabled) {
				animationFrames = 30;
			}
		}

		hasOptimized = values.length > 0;

		invalidate();
	}
}
