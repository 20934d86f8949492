/*
 * Records a matched pattern's index with its values and two ResultPoints. Equality and hashing use
 * only the index, so results with the same index count as duplicates.
 */
package pattern;

import com.google.zxing.ResultPoint;

public final class ScanResult2 {

  public final int index;
  public final int[] values;
  public final ResultPoint[] probes;

  public ScanResult2(final int index, final int[] matchedPattern, final int otherBase, final int row, final int barrier) {
    this.index = index;
    this.values = matchedPattern;
    // Both points share y = barrier; x is otherBase for the first and row for the second.
    probes = new ResultPoint[] { new ResultPoint(otherBase, barrier), new ResultPoint(row, barrier) };
  }

  public final boolean equals(final Object obj) {
    if (!(obj instanceof ScanResult2)) {
      return false;
    }
    final ScanResult2 other = (ScanResult2) obj;
    return this.index == other.index;
  }

  public final int hashCode() {
    return index;
  }

}
