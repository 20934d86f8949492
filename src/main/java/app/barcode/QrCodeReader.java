/*
 * Reads a QR code from a black-and-white bitmap and returns its text, raw bytes, corner points and
 * metadata as a Result. With the PURE_BARCODE hint, extractPureBits samples an unrotated code
 * straight from the bitmap's outermost black corners. Otherwise three finder patterns from
 * FinderPatternFinder give a module size and a square dimension, an alignment pattern is searched
 * near the estimated bottom-right, and a perspective transform maps module positions onto the
 * image. Either way the sampled BitMatrix goes to decoder.c, and its DecoderResult is unpacked
 * into the Result, with the point order flipped for mirrored codes. The reader keeps no per-call
 * state, so reset has nothing to clear.
 */
package app.barcode;

import c6.BarcodeFormat;
import c6.BinaryBitmap;
import c6.DecodeHintType;
import c6.FormatException;
import c6.NotFoundException;
import c6.Reader;
import c6.Result;
import c6.ResultMetadataType;
import c6.ResultPoint;
import c6.ResultPointCallback;

import i6.BitMatrix;
import i6.DecoderResult;
import i6.PerspectiveTransform;

import java.util.List;
import java.util.Map;

import y6.QRCodeDecoderMetaData;
import y6.Version;

import z6.FinderPattern;
import z6.FinderPatternFinder;

public final class QrCodeReader implements Reader {

  /**
   * Shared zero-length array returned as the points of every pure-image result; the mirror swap
   * below never writes to it because it needs at least three points.
   */
  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  /**
   * One instance reused by every decode call on this reader; both paths hand their sampled grid
   * and the hints to its c method.
   */
  public final m6.c_2 decoder = new m6.c_2(1);
  
  @Override
  public Result decode(BinaryBitmap image) throws FormatException, NotFoundException {
    // Null hints select the finder-pattern path and leave the point callback unset.
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * This method detects a code in a "pure" image -- that is, pure monochrome image
   * which contains only an unrotated, unskewed, image of a code, with some white border
   * around it.
   */
  private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {

    // The outermost set bits bound the code; if either corner is null there is nothing to bound
    // and detection stops.
    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();
    if (leftTopBlack == null || rightBottomBlack == null) {
      throw NotFoundException.k;
    }

    // Walk down the diagonal from the top-left corner until the fifth color change
    int height = image.height;
    int width = image.width;
    int diagonalX = leftTopBlack[0];
    int diagonalY = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    // Starts in black because the top-left set bit lies in the corner finder pattern; its
    // 1:1:3:1:1 rings give five colour changes across 7 modules. Example: with 4-pixel modules
    // starting at (10,10), changes occur at 14, 18, 30, 34 and 38, so moduleSize = (38 - 10) / 7 =
    // 4.
    for (; diagonalX < width && diagonalY < height; diagonalX++, diagonalY++) {
      if (inBlack != image.get(diagonalX, diagonalY)) {
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
    }
    // Running off the edge before the fifth change means no full finder pattern lay on the
    // diagonal.
    if (diagonalX == width || diagonalY == height) {
      throw NotFoundException.k;
    }
    float moduleSize = (diagonalX - leftTopBlack[0]) / 7.0f;

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];
    
    // Zero or negative extent means the corners coincide or are inverted, so no region can be
    // sampled.
    if (left >= right || top >= bottom) {
      throw NotFoundException.k;
    }
    if (bottom - top != right - left) {
      // Special case, where bottom-right module wasn't black so we found something else in the last row
      // Assume it's a square, so use height as the width
      right = left + (bottom - top);
      if (right >= image.width) {
        // Abort if that would not make sense -- off image
        throw NotFoundException.k;
      }
    }

    // The +1 makes the pixel span inclusive. Example: left 10 and right 93 with moduleSize 4 give
    // round(84 / 4) = 21 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw NotFoundException.k;
    }
    if (matrixHeight != matrixWidth) {
      // Only possibly decode square regions
      throw NotFoundException.k;
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = (int) (moduleSize / 2.0f);
    // Only top and left move; right and bottom stay fixed as the limits checked below.
    top += nudge;
    left += nudge;

    // Pull back if the last sampled column or row would fall outside the code
    int nudgedTooFarRight = (int) ((matrixWidth - 1) * moduleSize) + left - right;
    // Continuing the example, nudge is 2 and left becomes 12; the last column is read at 80 + 12 =
    // 92, inside right 93, so no pullback. An overshoot larger than the nudge cannot be absorbed
    // and rejects the image.
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        throw NotFoundException.k;
      }
      left -= nudgedTooFarRight;
    }
    int nudgedTooFarDown = (int) ((matrixHeight - 1) * moduleSize) + top - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        throw NotFoundException.k;
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      // Each module is read at the truncated index times moduleSize plus the nudged origin, which
      // lands near the module centre; the row offset is computed once per row.
      int iOffset = (int) (y * moduleSize) + top;
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get((int) (x * moduleSize) + left, iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws FormatException, NotFoundException {
    DecoderResult detectorResult;
    ResultPoint[] points;
    // Only the presence of PURE_BARCODE counts; its value is never read.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      detectorResult = decoder.c(bits, hints);
      points = NO_POINTS;
    } else {
      l3.n_2 detector = new l3.n_2(image.getBlackMatrix());
      ResultPointCallback resultPointCallback;
      if (hints == null) {
        resultPointCallback = null;
      } else {
        // A missing key yields null, the same as passing no hints.
        resultPointCallback =
            (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      }
      detector.j = resultPointCallback;
      androidx.navigation.i_2 info =
          new FinderPatternFinder((BitMatrix) detector.i, resultPointCallback).find(hints);
      // The c, d and b fields of the find result are taken as top-left, top-right and bottom-left
      // in that order; all later geometry depends on this assignment.
      ResultPoint topLeft = (FinderPattern) info.c;
      ResultPoint topRight = (FinderPattern) info.d;
      ResultPoint bottomLeft = (FinderPattern) info.b;

      float moduleSizeTopRight = detector.a(topLeft, topRight);
      // The two per-edge estimates from detector.a are averaged; below one pixel per module the
      // grid cannot be resampled, so detection fails.
      float moduleSize = (detector.a(topLeft, bottomLeft) + moduleSizeTopRight) / 2.0F;
      if (moduleSize < 1.0F) {
        throw NotFoundException.k;
      }

      int tltrCentersDimension = ja.d_2.K(ResultPoint.distance(topLeft, topRight) / moduleSize);
      // Each centre-to-centre distance is converted to modules through K, the two are averaged,
      // and 7 is added for the 3.5 modules between each finder centre and the outer edge, the same
      // offset the transform uses for its source corners.
      int dimension =
          (ja.d_2.K(ResultPoint.distance(topLeft, bottomLeft) / moduleSize) + tltrCentersDimension) / 2
              + 7;
      // Adjust the dimension to the nearest value of the form 4n + 1
      int remainder = dimension & 3;
      // Valid dimensions have the form 4n + 1: remainder 0 rounds up (24 to 25), remainder 2
      // rounds down (26 to 25), remainder 1 is kept, and remainder 3, equally far from both
      // neighbours, is rejected.
      if (remainder != 0) {
        if (remainder != 2) {
          if (remainder == 3) {
            throw NotFoundException.k;
          }
        } else {
          dimension--;
        }
      } else {
        dimension++;
      }

      int[] versionDecodeInfo = Version.e;
      if (dimension % 4 != 1) {
        throw FormatException.getFormatInstance();
      }
      Version provisionalVersion;
      try {
        // Example: dimension 25 gives version (25 - 17) / 4 = 2; a number getVersionForNumber
        // rejects with IllegalArgumentException is reported as a FormatException.
        provisionalVersion = Version.getVersionForNumber((dimension - 17) / 4);
      } catch (IllegalArgumentException e) {
        throw FormatException.getFormatInstance();
      }
      // Distance between finder centres in modules; when the version's dimension is 25 this is 18.
      int modulesBetweenFinderPatternCenters = provisionalVersion.getDimensionForVersion() - 7;

      ResultPoint alignmentPattern;
      alignment: {
        // A version with no alignment centres skips the search and falls through to null.
        if (provisionalVersion.alignmentPatternCenters.length > 0) {
          // Bottom-right corner completed as a parallelogram from the three finder centres.
          float estimatedBottomRightX = topRight.x - topLeft.x + bottomLeft.x;
          float estimatedBottomRightY = topRight.y - topLeft.y + bottomLeft.y;
          // Example: with 18 modules between centres the factor is 1 - 3/18 ≈ 0.833, because the
          // alignment pattern sits 3 modules inside the bottom-right finder-centre position.
          float correctionToTopLeft = 1.0F - 3.0F / modulesBetweenFinderPatternCenters;
          int estAlignmentX =
              (int) a6.k_2.b(estimatedBottomRightX, topLeft.x, correctionToTopLeft, topLeft.x);
          int estAlignmentY =
              (int) a6.k_2.b(estimatedBottomRightY, topLeft.y, correctionToTopLeft, topLeft.y);
          // Search for the alignment pattern in growing regions
          int allowanceFactor = 4;
          // Tries allowances 4, 8 and 16; each NotFoundException doubles the allowance, and a
          // success jumps past the null assignment through the labelled break.
          while (allowanceFactor <= 16) {
            float allowance = allowanceFactor;
            try {
              alignmentPattern = detector.c(moduleSize, estAlignmentX, estAlignmentY, allowance);
              break alignment;
            } catch (NotFoundException e) {
              allowanceFactor <<= 1;
            }
          }
        }
        // Reached only when no alignment pattern was found or the version lists none.
        alignmentPattern = null;
      }

      // Source coordinates are in module units with finder centres 3.5 in from each edge, so for
      // dimension 25 the far centres sit at 21.5. A found alignment pattern maps from 18.5, three
      // modules further in; otherwise the parallelogram corner maps from 21.5.
      float dimMinusThree = dimension - 3.5F;
      float bottomRightX;
      float bottomRightY;
      float sourceBottomRight;
      if (alignmentPattern != null) {
        bottomRightX = alignmentPattern.x;
        bottomRightY = alignmentPattern.y;
        sourceBottomRight = dimMinusThree - 3.0F;
      } else {
        bottomRightX = topRight.x - topLeft.x + bottomLeft.x;
        bottomRightY = topRight.y - topLeft.y + bottomLeft.y;
        sourceBottomRight = dimMinusThree;
      }
      PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(
          3.5F, 3.5F, dimMinusThree, 3.5F, sourceBottomRight, sourceBottomRight, 3.5F, dimMinusThree,
          topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRightX, bottomRightY,
          bottomLeft.x, bottomLeft.y);
      // L receives the detector's matrix, the square dimension and the transform, and its
      // BitMatrix is what the decoder reads.
      BitMatrix bits = ja.d_2.L((BitMatrix) detector.i, dimension, dimension, transform);
      if (alignmentPattern == null) {
        // Points are ordered bottom-left, top-left, top-right, with the alignment pattern appended
        // only when found.
        points = new ResultPoint[] {bottomLeft, topLeft, topRight};
      } else {
        points = new ResultPoint[] {bottomLeft, topLeft, topRight, alignmentPattern};
      }
      detectorResult = decoder.c(bits, hints);
    }
    
    // A mirrored read reverses the reported orientation; the length check leaves the empty
    // pure-image array untouched.
    if (detectorResult.other instanceof QRCodeDecoderMetaData
        && ((QRCodeDecoderMetaData) detectorResult.other).mirrored) {
      // Swap topRight and bottomLeft
      if (points.length >= 3) {
        ResultPoint bottomLeft = points[0];
        points[0] = points[2];
        points[2] = bottomLeft;
      }
    }
    
    Result result = new Result(detectorResult.text, detectorResult.rawBytes,
        points, BarcodeFormat.QR_CODE);

    // Optional fields are copied only when non-null, so absent keys in the Result mean the
    // DecoderResult held nothing for them.
    List<byte[]> byteSegments = detectorResult.byteSegments;
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = detectorResult.ecLevel;
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // Structured-append values are recorded only as a pair, when both are non-negative.
    if (detectorResult.structuredAppendParity >= 0
        && detectorResult.structuredAppendSequenceNumber >= 0) {
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE,
          detectorResult.structuredAppendSequenceNumber);
      result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY,
          detectorResult.structuredAppendParity);
    }
    return result;
  }
}
