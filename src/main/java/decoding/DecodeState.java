package decoding;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;


/**
 * 検出結果に、デコード時に参照する補助情報を加えたクラス。
 */
public final class DecodeState extends DetectorResult {

    /**
     * 左右反転しているかどうかを示すフラグ。
     */
    public final boolean mirrored;

    /**
     * 回転を表す値。
     */
    public final int rotation;

    /**
     * スケール値。
     */
    public final int scale;

    /**
     * コンストラクター。
     *
     * @param image 検出対象のマトリックス。
     * @param resultPoints 検出点の情報。
     * @param mirrored 左右反転しているかどうかを示すフラグ。
     * @param rotation 回転を表す値。
     * @param scale スケール値。
     */
    public DecodeState(BitMatrix image, ResultPoint[] resultPoints, boolean mirrored, int rotation, int scale) {

        // The base class keeps the matrix and the detected points. BarcodeReader reads the points
        // back from field b, so they must be passed through here.
        super(image, resultPoints);
        this.mirrored = mirrored;
        this.rotation = rotation;
        this.scale = scale;
    }
}
