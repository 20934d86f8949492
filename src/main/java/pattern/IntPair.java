/*
 * Holds two int coordinates compared by value, so instances work as hash keys.
 */
package pattern;

/**
 * An immutable pair of int values.
 */
public class IntPair{
  public final int row, column;

  public IntPair(final int row, final int column) {
    this.row = row;
    this.column = column;
  }

  public final boolean equals(final Object obj){
    if (!(obj instanceof IntPair)) {
      return false;
    }

    IntPair other = (IntPair) obj;
    return row == other.row && column == other.column;
  }

  public final int hashCode(){
    // XOR of both fields, so (3,5) and (5,3) both hash to 6.
    return row ^ column;
  }

  public final String toString(){
    return row + "(" + column + ")";
  }
}
