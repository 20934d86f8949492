package decoding;

import c6.DecodeHintType;
import c6.Reader;
import c6.Result;
import c6.ResultMetadataType;
import c6.ResultPoint;
import c6.ResultPointCallback;
import c6.c_2;
import c6.f_2;
import c6.j_2;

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
    public final Result decode(c_2 image) throws j_2, f_2 {

        // With null hints, no result point callback is notified.
        return decode(image, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Result decode(c_2 image, Map<DecodeHintType, ?> hints) throws j_2, f_2 {

        // マトリクスの取得
        i6.b_2 matrix = image.a();

        // These hold the first attempt's failure so it can be thrown instead of the retry's. At
        // most one of the two is set, because the first attempt catches only one.
        f_2 exception404 = null;
        j_2 exception705 = null;

        // 検出を行う
        f6.a_2 matchChecker = new f6.a_2(matrix);

        // まずフラグをfalseにして検出・デコードを試みる
        i6.e_2 state = null;
        ResultPoint[] resultPoints = null;
        try {
            DecodeState decodeState = matchChecker.a(false);

            // 検出点の座標を取り出す
            resultPoints = (ResultPoint[]) decodeState.b;

            // デコード
            e6.a_2 decoder = new e6.a_2();
            state = decoder.a(decodeState);

        } catch (j_2 e) {
            exception705 = e;
        } catch (f_2 e) {
            exception404 = e;
        }

        // 失敗した場合
        // フラグをtrueにして再度実行を試みる
        if (state == null) {
            try {
                // The same detector is reused with the flag set to true. This runs only when the
                // first attempt produced no decoded state.
                DecodeState decodeState = matchChecker.a(true);
                // 検出点の座標を取り出す
                ResultPoint[] points = (ResultPoint[]) decodeState.b;
                // デコード
                e6.a_2 decoder = new e6.a_2();
                i6.e_2 detectorResult = decoder.a(decodeState);
                state = detectorResult;
                // The points are replaced only after decoding succeeded, so the result never mixes
                // points from one attempt with state from the other.
                resultPoints = points;
            } catch (j_2 | f_2 e) {
                // 再試行でも失敗した場合は、最初に発生した例外を優先して投げる
                if (exception705 != null) {
                    throw exception705;
                }
                if (exception404 != null) {
                    throw exception404;
                }
                // This is reached only when the first attempt threw nothing.
                throw e;
            }
        }

        // 検出点のコールバックが指定されている場合、各点を通知する
        if (hints != null) {
            ResultPointCallback resultPointCallback =
                    (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null) {
                // resultPoints is non-null here because a non-null state means one attempt
                // assigned it.
                for (ResultPoint point : resultPoints) {
                    resultPointCallback.foundPossibleResultPoint(point);
                }
            }
        }

        // 結果生成時刻の取得(値は使用しない)
        System.currentTimeMillis();
        Result result = new Result(state.c, state.a, resultPoints);
        List byteSegments = state.d;
        if (byteSegments != null) {
            // This metadata is added only when the decoded state carries it.
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = state.e;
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
