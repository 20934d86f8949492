package pattern;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * Shared helpers for matching bar width patterns.
 */
public abstract class PatternMatcher extends OneDReader {

  public final int[] patternCounts = new int[4];
  public final int[] binCounts = new int[8];
  public final float[] binScores = new float[4];
  public final float[] binWeights = new float[4];
  public final int[] sideCounts = new int[binCounts.length / 2];
  public final int[] sideTotals = new int[binCounts.length / 2];

  public PatternMatcher() {
  }

  /**
   * Returns the index of the first pattern whose variance against the given widths is below 0.2.
   *
   * @param refinedBarWidths the measured widths
   * @param collectedPatterns the patterns to compare against
   * @return the index of the matching pattern
   * @throws NotFoundException if no pattern matches
   */
  public static int findMatchIndex(final int[] refinedBarWidths, final int[][] collectedPatterns) throws NotFoundException {
    // Patterns are tried in order, so the lowest index wins when several pass the threshold.
    for (int index = 0; index < collectedPatterns.length; index++) {
      if (patternMatchVariance(refinedBarWidths, collectedPatterns[index], 0.45F) < 0.2F) {
        return index;
      }
    }
    // Reached when no pattern passes, including when collectedPatterns is empty.
    throw NotFoundException.getNotFoundInstance();
  }

  /**
   * Decrements the count of the bin with the lowest score.
   *
   * @param patternCounts array containing all pattern counts
   * @param binScores array containing score for each bin
   */
  public static void decrementLeastWeight(int[] patternCounts, float[] binScores) {
    // binScores must be at least as long as patternCounts; ties keep the lower index because the
    // comparison is strict.
    int lowestBin = 0;
    float lowestScore = binScores[0];
    for (int i = 1; i < patternCounts.length; i++) {
      if (binScores[i] < lowestScore) {
        lowestScore = binScores[i];
        lowestBin = i;
      }
    }
    patternCounts[lowestBin]--;
  }

  /**
   * Increments the count of the bin with the highest score.
   *
   * @param patternCounts array containing all pattern counts
   * @param binScores array containing score for each bin
   */
  public static void incrementMostWeight(int[] patternCounts, float[] binScores) {
    // Same bounds as decrementLeastWeight; ties keep the lower index.
    int highestBin = 0;
    float highestScore = binScores[0];
    for (int i = 1; i < patternCounts.length; i++) {
      if (binScores[i] > highestScore) {
        highestScore = binScores[i];
        highestBin = i;
      }
    }
    patternCounts[highestBin]++;
  }

  /**
   * The first two counts must make up between 19/24 and 25/28 of the total.
   *
   * @param patternCounts array containing all pattern counts
   * @return true/false
   */
  public static boolean isValidPattern(int[] patternCounts) {
    int totalLightCount = (patternCounts[0] + patternCounts[1]);
    // The sum is an int, converted before dividing. For counts {10, 9, 3, 2}, 19/24 is about 0.792
    // and sits on the inclusive lower bound. All-zero counts give NaN, which fails both bounds.
    float total = (float) totalLightCount / (patternCounts[2] + totalLightCount + patternCounts[3]);
    if (!(total >= (19.0f/24) && total <= (25.0f/28))) {
      return false;
    }
    // Covers every entry, not just four. A zero minimum makes the final check fail, and 29 vs 3
    // passes while 30 vs 3 fails.
    int max = Integer.MIN_VALUE;
    int min = Integer.MAX_VALUE;
    for (int bin : patternCounts) {
      if (bin > max) {
        max = bin;
      }
      if (bin < min) {
        min = bin;
      }
    }
    // At most 10x difference between lightest and darkest bin
    return max < min * 10;
  }

}
