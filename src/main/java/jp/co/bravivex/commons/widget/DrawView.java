/*
 * Records finger strokes as paths, each with a copy mirrored left to right, draws them into an
 * offscreen bitmap and shows that bitmap in the view. The bitmap and its canvas are created by
 * DrawViewLayoutListener after the first layout, so touches and draws need that to have run. When
 * a finger lifts, the bitmap's pixels are read back and the painted pixels inside each region
 * rectangle of the listener's fragment are counted. Each region painted above its scale fraction
 * gets its rating raised, up to 3, and the earlier ratings are pushed onto a history.
 */
package jp.co.bravivex.commons.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.binding.DrawRatingBinding;
import app.ui.bodymap.BodyMapDrawListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DrawView extends FrameLayout implements View.OnTouchListener {

    /**
     * View-sized ARGB bitmap holding the rasterized strokes; it is repainted from the path lists
     * and read back pixel by pixel on touch up.
     */
    public Bitmap contentBitmap;
    /**
     * Draws into contentBitmap; it stays null until the layout listener has run.
     */
    public Canvas bitmapCanvas;
    public Paint paint;

    /**
     * -1 means no active stroke, 0 means a finger is down but has not moved, and 2 means the
     * finger is dragging; move and up events only act on 0 or 2.
     */
    public int touchState = -1;
    /**
     * Index of the last live path, or -1 when there is none; onDraw renders only paths
     * 0..pathIndex, and a new touch down drops any paths after it.
     */
    public int pathIndex = -1;
    public final PointF touchPoint = new PointF();
    public List<Path> paths = new ArrayList<>();
    public List<Path> mirroredPaths = new ArrayList<>();
    /**
     * Clip rectangle of the last onDraw canvas; its left and top offset touch coordinates into
     * bitmap coordinates, and it is an empty rect (offset 0) until the first draw.
     */
    public Rect clipBounds = new Rect();
    public OnDrawEventListener drawEventListener;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        float x = motionEvent.getX() + clipBounds.left; // タッチ位置を取得しViewに対する座標に変換する
        float y = motionEvent.getY() + clipBounds.top; // タッチ位置を取得しViewに対する座標に変換する

        touchPoint.x = x;
        touchPoint.y = y;

        // A second finger ends the stroke by setting touchState to -1, so later move events are
        // ignored and the up event returns false.
        if (motionEvent.getPointerCount() == 1) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: // タッチ開始
                    touchState = 0;
                    // Starting a stroke after paths were dropped discards the later ones, e.g.
                    // pathIndex 1 with 4 paths keeps paths 0 and 1; both lists are cut alike so
                    // their indexes stay paired.
                    if (pathIndex >= -1 && pathIndex < paths.size() - 1) {
                        paths = paths.subList(0, pathIndex + 1);
                        mirroredPaths = mirroredPaths.subList(0, pathIndex + 1);
                    }

                    // A zero-length segment lets the round cap draw a dot under a finger that has
                    // not moved yet.
                    Path path = new Path();
                    path.moveTo(x, y);
                    path.lineTo(x, y);
                    paths.add(path);
                    pathIndex++;

                    Path mirroredPath = new Path();
                    // Mirror x across the bitmap width, e.g. width 1000 and x 200 give 800.
                    mirroredPath.moveTo(contentBitmap.getWidth() - x, y);
                    mirroredPath.lineTo(contentBitmap.getWidth() - x, y);
                    mirroredPaths.add(mirroredPath);
                    break;
                case MotionEvent.ACTION_MOVE: // 点ずれる
                    // Only a stroke begun by ACTION_DOWN is extended; after a multi-touch reset
                    // the state is -1 and the move does nothing.
                    if (touchState == 0 || touchState == 2) {
                        touchState = 2;
                        int index = paths.size() - 1;
                        if (paths.size() > 0) {
                            // Points batched since the last event are added first, so fast moves
                            // still give a smooth line instead of one straight jump.
                            for (int i = 0; i < motionEvent.getHistorySize(); i++) {
                                float h = motionEvent.getHistoricalX(i) + clipBounds.left;
                                float v = motionEvent.getHistoricalY(i) + clipBounds.top;
                                paths.get(index).lineTo(h, v);
                                mirroredPaths.get(index).lineTo(contentBitmap.getWidth() - h, v);
                            }
                            paths.get(index).lineTo(x, y);
                            mirroredPaths.get(index).lineTo(contentBitmap.getWidth() - x, y);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP: // タッチ終わり
                    // No stroke in progress, so the event is not consumed.
                    if (touchState == -1) {
                        return false;
                    }
                    int index = paths.size() - 1;
                    // A tap with no movement removes its dot path and repaints the bitmap from the
                    // remaining paths, so taps never count toward region hits.
                    if(touchState == 0) {
                        if (paths.size() > 0) {
                            paths.remove(index);
                            mirroredPaths.remove(index);
                            pathIndex--;
                            contentBitmap.eraseColor(Color.TRANSPARENT);
                            for (int i = 0; i < pathIndex + 1; i++) {
                                bitmapCanvas.drawPath(paths.get(i), paint);
                                bitmapCanvas.drawPath(mirroredPaths.get(i), paint);
                            }
                        }
                    }else if(touchState == 2) {
                        // The stroke is finished, so later moves are ignored until the next down.
                        touchState = -1;
                        if (paths.size() > 0) {
                            for (int i = 0; i < motionEvent.getHistorySize(); i++) {
                                float vX = motionEvent.getHistoricalX(i) + clipBounds.left; // タッチ位置を取得しViewに対する座標に変換する
                                float vY = motionEvent.getHistoricalY(i) + clipBounds.top; // タッチ位置を取得しViewに対する座標に変換する
                                paths.get(index).lineTo(vX, vY);
                                mirroredPaths.get(index).lineTo(contentBitmap.getWidth() - vX, vY);
                            }
                            paths.get(index).lineTo(x, y);
                            mirroredPaths.get(index).lineTo(contentBitmap.getWidth() - x, y);
                        }
                    }
                    // イベントリスナ通知
                    if (drawEventListener != null) {
                        // 座標判定
                        BodyMapDrawListener listener = (BodyMapDrawListener)drawEventListener;
                        // Casts the listener and the fragment's binding to read the drawn bitmap
                        // through the binding's drawView.
                        Bitmap _bitmap = ((DrawRatingBinding) listener.fragment.binding).drawView.getContentBitmap();
                        // 色を取得
                        if(listener.fragment.pixels == null || listener.fragment.pixels.length != _bitmap.getWidth() * _bitmap.getHeight()) {
                            listener.fragment.pixels = new int[_bitmap.getWidth() * _bitmap.getHeight()];
                        }
                        _bitmap.getPixels(listener.fragment.pixels, 0, _bitmap.getWidth(), 0, 0, _bitmap.getWidth(), _bitmap.getHeight());
                        // ここで領域を調べる
                        ArrayList<Integer> hitPartIndex = new ArrayList<>();
                        for(int hitIndex=0;hitIndex<listener.fragment.regionBounds.length;hitIndex++) {
                            // Region area in pixels, the base for the coverage threshold below.
                            int total = listener.fragment.regionBounds[hitIndex].width() * listener.fragment.regionBounds[hitIndex].height();
                            int cnt = 0;
                            for(int py=listener.fragment.regionBounds[hitIndex].top; py<listener.fragment.regionBounds[hitIndex].bottom; py++) {
                                for(int px=listener.fragment.regionBounds[hitIndex].left; px<listener.fragment.regionBounds[hitIndex].right; px++) {
                                    // Row-major index into the pixel buffer, e.g. px 10, py 2 and
                                    // width 500 give 1010.
                                    int pixindx = px + py * _bitmap.getWidth();
                                    // An index past the end of the buffer is logged and not
                                    // counted.
                                    if(listener.fragment.pixels.length <= pixindx){
                                        // overrun
                                        Log.i("DBG", "overrun");
                                    } else if(listener.fragment.pixels[pixindx] != Color.TRANSPARENT) { // 透明でない
                                        ++cnt;
                                    }
                                }
                            }
                            // E.g. a 100 by 50 region (5000 pixels) with scale 0.3 needs more than
                            // 1500 painted pixels to count as hit.
                            if(cnt > total * listener.fragment.regionScales[hitIndex]) {
                                hitPartIndex.add(hitIndex);
                            }
                        }
                        // 判定した箇所は評価を上げる
                        if(!hitPartIndex.isEmpty()) {
                            HashMap<Integer, Integer> hist = new HashMap<>();
                            for(Integer part : hitPartIndex) {
                                // Only ratings of 2 or less go up, so ratings stop at 3; hist
                                // keeps each changed part's rating from before the stroke.
                                if(listener.fragment.ratings[part] <= 2) {
                                    hist.put(part, listener.fragment.ratings[part]);
                                    listener.fragment.ratings[part]++;
                                    listener.fragment.ratingBars[part].setRating(listener.fragment.ratings[part]);
                                }
                            }
                            // history
                            if(!hist.isEmpty()) {
                                // A history entry is pushed only when some rating changed, so each
                                // entry holds the changes made by one stroke.
                                listener.fragment.ratingHistory.push(hist);
                            }
                            ((DrawRatingBinding) listener.fragment.binding).frameLayout.setEnabled(true);
                            ((DrawRatingBinding) listener.fragment.binding).constraintBottom.setEnabled(true);
                            listener.fragment.resetMenuItem.setVisible(true);
                        }
                        // Runs after every handled up event, whether or not any region was hit.
                        listener.fragment.resetMapInBackground();
                    }
                    break;
                default:
                    return false;
            }
        } else {
            touchState = -1;
        }

        // Redraws so onDraw rasterizes the current path lists.
        invalidate();
        return true;
    }
    
    /**
     * Registers this view as its own touch listener and adds the layout listener that allocates
     * the bitmap and canvas once the size is known.
     */
    public DrawView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // タッチリスナ登録
        setOnTouchListener(this);
        // 透過色
        setBackgroundColor(Color.TRANSPARENT);
        // レイアウト完了リスナ
        getViewTreeObserver().addOnGlobalLayoutListener(new DrawViewLayoutListener(this));
        // paint設定
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setDither(true); // デバイスに依存しない色のサンプリング
        // A wide 60 px stroke with round caps and joins, so strokes paint solid bands that cover
        // region pixels.
        paint.setStrokeWidth(60);
        paint.setAlpha(0xFF);
        paint.setAntiAlias(true); // アンチエイリアス
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    // ビットマップ取得
    public Bitmap getContentBitmap() { return this.contentBitmap; }

    /**
     * The bitmap is cleared and every live path and its mirror are redrawn on each frame, so
     * removed or truncated paths disappear at once.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // 透明で塗りつぶし
        contentBitmap.eraseColor(Color.TRANSPARENT);
        for (int i = 0; i < pathIndex + 1; i++) {
            Path path = paths.get(i);
            Path mirroredPath = mirroredPaths.get(i);
            // ベクターの描画
            bitmapCanvas.drawPath(path, paint);
            bitmapCanvas.drawPath(mirroredPath, paint);
            if(i == paths.size() - 1) {
                if (drawEventListener != null) {
                    Objects.requireNonNull(drawEventListener);
                }
            }
        }
        // 表示領域取得
        canvas.getClipBounds(clipBounds);
        // 一つのビットマップ
        canvas.drawBitmap(contentBitmap, 0, 0, null);
        super.onDraw(canvas);
    }

    // イベントリスナ登録
    public void setOnDrawEventListener(OnDrawEventListener listener) {
        drawEventListener = listener;
    }

    // 描画イベントリスナ
    public interface OnDrawEventListener {
    }
}
