/*
 * Decodes a Data Matrix symbol from a binarized image by turning it into a grid of module bits,
 * passing that grid to the shared decoder, and wrapping the text, bytes, corner points and any
 * metadata in a Result. When the hints contain PURE_BARCODE, the grid is read straight off the
 * image. Its size comes from the outermost black pixels and a module size measured on the first
 * black row. Otherwise a rectangle detector finds the corners, which are ordered and corrected by
 * counting black/white transitions along the edges, and the image is resampled through a
 * perspective transform. reset does nothing.
 */
package app.barcode.datamatrix;

import barcode.BarcodeFormat;
import barcode.ChecksumException;
import barcode.DataMatrixDetector;
import barcode.DecodeHintType;
import barcode.FormatException;
import barcode.NotFoundException;
import barcode.Reader;
import barcode.Result;
import barcode.ResultMetadataType;
import barcode.ResultPoint;

import common.BitMatrix;
import common.DecoderResult;
import common.PerspectiveTransform;

import decoder.DataMatrixDecoder;
import detector.RectangleDetector;
import sampling.GridSampling;

import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {

    /**
     * Shared empty array used as the result points on the pure-barcode path, where no corners are
     * located.
     */
    public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

    /**
     * A single decoder instance belongs to each reader and is used by both decode paths.
     */
    public final DataMatrixDecoder decoder = new DataMatrixDecoder(0);

    @Override
    public Result decode(DataMatrixDetector image) throws NotFoundException, FormatException, ChecksumException {
        // Delegates with null hints, which always takes the detector path below because the
        // PURE_BARCODE check needs a non-null map.
        return decode(image, null);
    }

    @Override
    public Result decode(DataMatrixDetector image, Map<DecodeHintType,?> map)
            throws NotFoundException, FormatException, ChecksumException {
        DecoderResult detectorResult;
        ResultPoint[] points;

        // Only the presence of the key matters: a PURE_BARCODE entry with any value, even false,
        // selects the direct grid read.
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.getBlackMatrix();

            int[] leftTopBlack = bits.getTopLeftOnBit();
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            // A null corner means there is no black pixel to anchor the grid on, so nothing can be
            // read.
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.INSTANCE;
            }

            // Module size is the length of the black run starting at the top-left black pixel;
            // moduleSize never returns zero, so the divisions below cannot fail.
            int moduleSize = moduleSize(leftTopBlack, bits);

            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];

            // Example: left 10, right 109 and module size 5 give (109 - 10 + 1) / 5 = 20 columns;
            // integer division drops any partial module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.INSTANCE;
            }

            // Half a module is added to top and left so each sample lands in a module centre: with
            // size 5 the columns are read at x = 12, 17, ..., 107 rather than on module borders.
            int nudge = moduleSize / 2;
            top += nudge;
            left += nudge;

            BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                int iOffset = top + y * moduleSize;
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + x * moduleSize, iOffset)) {
                        bits2.set(x, y);
                    }
                }
            }

            detectorResult = decoder.decode(bits2);
            points = NO_POINTS;
        } else {
            BitMatrix bits = image.getBlackMatrix();

            DataMatrixDetector detector = new DataMatrixDetector(bits);
            ResultPoint[] cornerPoints = ((RectangleDetector) detector.rectangleDetector).detect();

            // Index 3 is taken before index 2, so the sides measured below are A-B, B-C, C-D and
            // D-A in the order pointA, pointB, cornerPoints[3], cornerPoints[2].
            ResultPoint pointA = cornerPoints[0];
            ResultPoint pointB = cornerPoints[1];
            ResultPoint pointC = cornerPoints[3];
            ResultPoint pointD = cornerPoints[2];

            int trAB = detector.transitionsBetween(pointA, pointB);
            int trBC = detector.transitionsBetween(pointB, pointC);
            int trCD = detector.transitionsBetween(pointC, pointD);
            int trDA = detector.transitionsBetween(pointD, pointA);

            // Rotate the corners so that the side with the fewest transitions (a solid edge) comes first
            int minTransitions = trAB;
            // Each arrangement puts the side with the fewest transitions between solid[1] and
            // solid[2]: A-B for this default, then B-C, C-D or D-A as smaller counts are found.
            // Strict comparisons keep the earlier side on ties.
            ResultPoint[] solid = {pointD, pointA, pointB, pointC};
            if (minTransitions > trBC) {
                solid = new ResultPoint[]{pointA, pointB, pointC, pointD};
                minTransitions = trBC;
            }
            if (minTransitions > trCD) {
                solid = new ResultPoint[]{pointB, pointC, pointD, pointA};
                minTransitions = trCD;
            }
            if (minTransitions > trDA) {
                solid = new ResultPoint[]{pointC, pointD, pointA, pointB};
            }

            // Pick which neighbour of the solid edge is the second solid edge
            ResultPoint solidA = solid[0];
            ResultPoint solidB = solid[1];
            ResultPoint solidC = solid[2];
            ResultPoint solidD = solid[3];
            // The shift grows with the transition count along A-D, e.g. 9 transitions give (9 + 1)
            // * 4 = 40. If shifted B sees fewer transitions to A than shifted C sees to D, the
            // order is kept; otherwise, ties included, it rotates by one so solidB comes first.
            int shift = (detector.transitionsBetween(solidA, solidD) + 1) * 4;
            ResultPoint shiftedB = DataMatrixDetector.shiftPoint(solidB, solidC, shift);
            ResultPoint shiftedC = DataMatrixDetector.shiftPoint(solidC, solidB, shift);
            ResultPoint[] corners;
            if (detector.transitionsBetween(shiftedB, solidA) < detector.transitionsBetween(shiftedC, solidD)) {
                corners = new ResultPoint[]{solidA, solidB, solidC, solidD};
            } else {
                corners = new ResultPoint[]{solidB, solidC, solidD, solidA};
            }

            // Estimate the top right corner from the two solid edges
            ResultPoint cornerA = corners[0];
            ResultPoint cornerB = corners[1];
            ResultPoint cornerC = corners[2];
            ResultPoint cornerD = corners[3];
            // These counts only size the shifts; both are measured again from the shifted points,
            // and those second counts feed the divisors below.
            int trTop = detector.transitionsBetween(cornerA, cornerD);
            int trRight = detector.transitionsBetween(cornerB, cornerD);
            ResultPoint shiftedA = DataMatrixDetector.shiftPoint(cornerA, cornerB, (trRight + 1) * 4);
            ResultPoint shiftedCornerC = DataMatrixDetector.shiftPoint(cornerC, cornerB, (trTop + 1) * 4);
            trTop = detector.transitionsBetween(shiftedA, cornerD);
            trRight = detector.transitionsBetween(shiftedCornerC, cornerD);

            // Each candidate for the fourth corner is cornerD moved by one side vector divided by
            // the transition count plus one: if cornerC - cornerB is (100, 0) and trTop is 9,
            // candidate1 is cornerD + (10, 0).
            float topDivisor = trTop + 1;
            ResultPoint candidate1 = new ResultPoint(
                    (cornerC.x - cornerB.x) / topDivisor + cornerD.x,
                    (cornerC.y - cornerB.y) / topDivisor + cornerD.y);
            float rightDivisor = trRight + 1;
            ResultPoint candidate2 = new ResultPoint(
                    (cornerA.x - cornerB.x) / rightDivisor + cornerD.x,
                    (cornerA.y - cornerB.y) / rightDivisor + cornerD.y);

            // An invalid candidate is dropped; if both fail the corner is null and decoding stops
            // with NotFoundException. If both pass, the one with more transitions to the shifted
            // corners wins, and a tie picks candidate2.
            ResultPoint correctedTopRight;
            if (!detector.isValid(candidate1)) {
                correctedTopRight = detector.isValid(candidate2) ? candidate2 : null;
            } else if (!detector.isValid(candidate2)) {
                correctedTopRight = candidate1;
            } else {
                int sum1 = detector.transitionsBetween(shiftedA, candidate1)
                        + detector.transitionsBetween(shiftedCornerC, candidate1);
                int sum2 = detector.transitionsBetween(shiftedA, candidate2)
                        + detector.transitionsBetween(shiftedCornerC, candidate2);
                correctedTopRight = sum1 > sum2 ? candidate1 : candidate2;
            }
            corners[3] = correctedTopRight;
            if (corners[3] == null) {
                throw NotFoundException.INSTANCE;
            }

            // Move the corners to the centers of the outer modules
            ResultPoint edgeA = corners[0];
            ResultPoint edgeB = corners[1];
            ResultPoint edgeC = corners[2];
            ResultPoint edgeD = corners[3];
            // Dimensions are measured, measured again from shifted corners, then rounded up to
            // even, e.g. 11 becomes 12.
            int dimH = detector.transitionsBetween(edgeA, edgeD) + 1;
            int dimV = detector.transitionsBetween(edgeC, edgeD) + 1;
            ResultPoint shiftedEdgeA = DataMatrixDetector.shiftPoint(edgeA, edgeB, dimV * 4);
            ResultPoint shiftedEdgeC = DataMatrixDetector.shiftPoint(edgeC, edgeB, dimH * 4);
            dimH = detector.transitionsBetween(shiftedEdgeA, edgeD) + 1;
            dimV = detector.transitionsBetween(shiftedEdgeC, edgeD) + 1;
            if ((dimH & 1) == 1) {
                dimH++;
            }
            if ((dimV & 1) == 1) {
                dimV++;
            }

            float centerX = (edgeA.x + edgeB.x + edgeC.x + edgeD.x) / 4.0f;
            float centerY = (edgeA.y + edgeB.y + edgeC.y + edgeD.y) / 4.0f;
            ResultPoint movedA = DataMatrixDetector.moveAway(edgeA, centerX, centerY);
            ResultPoint movedB = DataMatrixDetector.moveAway(edgeB, centerX, centerY);
            ResultPoint movedC = DataMatrixDetector.moveAway(edgeC, centerX, centerY);
            ResultPoint movedD = DataMatrixDetector.moveAway(edgeD, centerX, centerY);

            // Each moved corner is shifted towards one neighbour by dimV * 4 and then towards the
            // other by dimH * 4.
            ResultPoint[] centered = {
                    DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(movedA, movedB, dimV * 4), movedD, dimH * 4),
                    DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(movedB, movedA, dimV * 4), movedC, dimH * 4),
                    DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(movedC, movedD, dimV * 4), movedB, dimH * 4),
                    DataMatrixDetector.shiftPoint(DataMatrixDetector.shiftPoint(movedD, movedC, dimV * 4), movedA, dimH * 4)
            };

            ResultPoint topLeft = centered[0];
            ResultPoint bottomLeft = centered[1];
            ResultPoint bottomRight = centered[2];
            ResultPoint topRight = centered[3];

            // The final module counts come from transitions along the top and right edges between
            // the centred corners, again rounded up to even.
            int dimensionTop = detector.transitionsBetween(topLeft, topRight) + 1;
            int dimensionRight = detector.transitionsBetween(bottomRight, topRight) + 1;
            if ((dimensionTop & 1) == 1) {
                dimensionTop++;
            }
            if ((dimensionRight & 1) == 1) {
                dimensionRight++;
            }
            // Nearly square symbols are sampled as squares
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                dimensionTop = Math.max(dimensionTop, dimensionRight);
                dimensionRight = dimensionTop;
            }

            // Grid cell centres run from 0.5 to dimension - 0.5. The source corners are listed
            // top-left, top-right, bottom-right, bottom-left to match the image corners that
            // follow.
            float farX = dimensionTop - 0.5f;
            float farY = dimensionRight - 0.5f;
            BitMatrix sampled = GridSampling.sampleGrid((BitMatrix) detector.image, dimensionTop, dimensionRight,
                    PerspectiveTransform.quadrilateralToQuadrilateral(0.5f, 0.5f, farX, 0.5f, farX, farY, 0.5f, farY,
                            topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y,
                            bottomLeft.x, bottomLeft.y));
            // Points are reported as top-left, bottom-left, bottom-right, top-right, which differs
            // from the order passed to the transform.
            points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
            detectorResult = decoder.decode(sampled);
        }

        Result result = new Result(detectorResult.text,
                detectorResult.rawBytes,
                points,
                BarcodeFormat.DATA_MATRIX);

        // Metadata entries are added only when the decoder supplied them, so callers find no key
        // rather than a null value.
        List<byte[]> byteSegments = detectorResult.byteSegments;
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = detectorResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader holds only final fields, so it has nothing of its own to clear.
     */
    @Override
    public void reset() {
    }

    /**
     * Counts black pixels rightward along the row of the top-left black pixel. A run that reaches
     * the image edge is rejected because its end was never found. A zero length is rejected
     * because decode divides by this size.
     */
    private static int moduleSize(int[] leftTopBlack, BitMatrix image) throws NotFoundException {
        int x = leftTopBlack[0];
        int y = leftTopBlack[1];
        int width = image.width;

        while (x < width && image.get(x, y)) {
            x++;
        }
        if (x == width) {
            throw NotFoundException.INSTANCE;
        }

        int moduleSize = x - leftTopBlack[0];
        if (moduleSize == 0) {
            throw NotFoundException.INSTANCE;
        }
        return moduleSize;
    }

}
