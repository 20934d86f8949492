/*
 * Reads an Aztec symbol from a binarized bitmap with the ZXing Aztec detector and decoder.
 * Detection is tried first with the flag false and then, only if no decoder result came out, again
 * with the flag true. The points and decoder result of the attempt that succeeded are combined
 * into a Result tagged AZTEC, with byte segments and error-correction level attached when present.
 * reset keeps no state.
 */
package decoding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * バーコードリーダー。
 */
public final class BarcodeReader implements Reader {

    /**
     * {@inheritDoc}
     */
    @Override
    public final Result decode(BinaryBitmap image) throws NotFoundException, FormatException {

        // Delegates with null hints, so no result point callback is notified.
        return decode(image, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {

        // マトリクスの取得
        BitMatrix matrix = image.getBlackMatrix();

        // Exceptions from the first attempt are kept so that, if the retry also fails, the first
        // failure is reported instead of the retry's.
        FormatException exception404 = null;
        NotFoundException exception705 = null;

        // 検出を行う
        Detector matchChecker = new Detector(matrix);

        // まずフラグをfalseにして検出・デコードを試みる
        DecoderResult state = null;
        ResultPoint[] resultPoints = null;
        try {
            // The first pass calls detect(false); the retry reuses the same detector with true.
            AztecDetectorResult decodeState = matchChecker.detect(false);

            // 検出点の座標を取り出す
            resultPoints = (ResultPoint[]) decodeState.getPoints();

            // デコード
            Decoder decoder = new Decoder();
            // If detection or decoding throws, state stays null, and resultPoints may still hold
            // the first pass's points until a successful retry replaces them.
            state = decoder.decode(decodeState);

        } catch (NotFoundException e) {
            exception705 = e;
        } catch (FormatException e) {
            exception404 = e;
        }

        // 失敗した場合
        // フラグをtrueにして再度実行を試みる
        if (state == null) {
            try {
                AztecDetectorResult decodeState = matchChecker.detect(true);
                // 検出点の座標を取り出す
                ResultPoint[] points = (ResultPoint[]) decodeState.getPoints();
                // デコード
                Decoder decoder = new Decoder();
                DecoderResult detectorResult = decoder.decode(decodeState);
                state = detectorResult;
                resultPoints = points;
            } catch (NotFoundException | FormatException e) {
                // 再試行でも失敗した場合は、最初に発生した例外を優先して投げる
                if (exception705 != null) {
                    // A NotFoundException from the first pass wins over a FormatException; the
                    // retry's own exception is thrown only when the first pass recorded none.
                    throw exception705;
                }
                if (exception404 != null) {
                    throw exception404;
                }
                throw e;
            }
        }

        // 検出点のコールバックが指定されている場合、各点を通知する
        if (hints != null) {
            ResultPointCallback resultPointCallback =
                    (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                // resultPoints is set by now, because state is non-null only after a pass that
                // stored its points before decoding.
                for (ResultPoint point : resultPoints) {
                    resultPointCallback.foundPossibleResultPoint(point);
                }
            }
        }

        // 結果生成時刻の取得(値は使用しない)
        System.currentTimeMillis();
        Result result = new Result(state.getText(), state.getRawBytes(), resultPoints, BarcodeFormat.AZTEC);
        List byteSegments = state.getByteSegments();
        // Metadata is added only for non-null values, so callers must handle a missing
        // BYTE_SEGMENTS or ERROR_CORRECTION_LEVEL entry.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = state.getECLevel();
        if (ecLevel != null)
        {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void reset() {

        // do nothing
    }
}
