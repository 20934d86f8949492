/*
 * Immutable pair of two values that is compared, hashed and printed by both members.
 */
package app.util2;

import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {

    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 otherPair2 = (Pair2) other;
        return v.d_2.a(this.first, otherPair2.first) && v.d_2.a(this.second, otherPair2.second);
    }

    @Override
    public final int hashCode() {
        int res;
        if (this.first != null)
            res = this.first.hashCode();
        else
            res = 0;
        // Combines as hash(first)*31 + hash(second), with null counting as 0: hashes 2 and 3 give
        // 65, and (null, x) gives x's hash.
        int result = res * 31;
        if (this.second != null)
            res = this.second.hashCode();
        else
            res = 0;
        return result + res;
    }

    @Override
    public final String toString() {
        // Prints (1, null) for first 1 and second null.
        return "(" + this.first + ", " + this.second + ')';
    }
}
