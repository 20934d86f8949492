/*
 * Runs once after the first layout of a DrawView and sizes its drawing buffers to the view. It
 * creates the view's content bitmap and the fragment's base and center bitmaps as copies of one
 * blank view-sized bitmap. It then maps the fragment's hit regions from the body_map_base image's
 * coordinates into view pixels, scaled to the view height and centered across the width, and
 * stores them as the regionBounds that DrawView tests on touch up. Finally it creates the canvas
 * that draws into the content bitmap. The DrawView's listener must already be a
 * BodyMapDrawListener when layout finishes.
 */
package jp.co.bravivex.commons.widget;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.ViewTreeObserver;

import app.ui.bodymap.BodyMapDrawListener;

import java.util.Objects;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;

public final class DrawViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DrawView drawView;

    @Override
    @SuppressLint("NewApi")
    public final void onGlobalLayout() {
        // リスナ削除
        drawView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // 大きさ取得
        Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        drawView.contentBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = drawView.getWidth();
        int height = drawView.getHeight();

        DrawView.OnDrawEventListener listener = drawView.drawEventListener;
        BodyMapDrawListener bodyMapDrawListener = (BodyMapDrawListener)listener;
        final BodyMapFragment fragment = bodyMapDrawListener.fragment;
        fragment.baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        fragment.centerBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // リソースビットマップ出力
        BitmapDrawable drawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(fragment.requireContext(), R.drawable.body_map_base);
        Bitmap bmp = Objects.requireNonNull(drawable).getBitmap();
        Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        // 大きさが変わる場合
        double heightRate = ((double) fragment.baseBitmap.getHeight() / bmp.getHeight());
        int resizeWidth = (int) (bmp.getWidth() * heightRate);
        int sx = (fragment.baseBitmap.getWidth() - resizeWidth) / 2;
        Rect dst = new Rect(sx, 0, sx + resizeWidth, fragment.baseBitmap.getHeight());

        // Converts dp to pixels for the bitmap's density, taking 160 dpi as the 1.0 baseline used
        // by Android.
        float density = bmp.getDensity() / 160f;

        Log.i("BodyMapFragment", "src w=" + src.width() + ", h=" + src.height());
        Log.i("BodyMapFragment", "dst w=" + dst.width() + ", h=" + dst.height());
        Log.i("BodyMapFragment", "resizeWidth=" + resizeWidth + ", heightRate=" + heightRate);
        // 判定領域に当たる範囲を計算する
        for (int i=0;i<fragment.hitRegions.length;i++) {
            // ecx is the horizontal center of the scaled image; left and right of each hit region
            // are offsets from that center, and top and bottom are measured from the top.
            int ecx = dst.width() / 2 + sx;
            // E.g. left -50, density 2, heightRate 1.5: (-100 + 0.5) * 1.5 = -149.25, cast to
            // -149, plus ecx 500 gives 351.
            int sx1 = (int)((fragment.hitRegions[i].left * density + 0.5f) * heightRate) + ecx;
            int sy1 = (int)((fragment.hitRegions[i].top * density + 0.5f) * heightRate);
            int ex1 = (int)((fragment.hitRegions[i].right * density + 0.5f) * heightRate) + ecx;
            int ey1 = (int)((fragment.hitRegions[i].bottom * density + 0.5f) * heightRate);
            Rect rect = new Rect(sx1, sy1, ex1, ey1);
            fragment.regionBounds[i] = rect;
        }
        // ビットマップ開放
        bitmap.recycle();
        // キャンバス生成
        drawView.bitmapCanvas = new Canvas(drawView.contentBitmap);
    }

    public DrawViewLayoutListener(DrawView drawView) {
        this.drawView = drawView;
    }
}
