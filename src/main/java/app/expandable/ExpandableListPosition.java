/*
 * Describes a position in an expandable list by group index, child index, flat list index and a
 * type code, with value equality over all four. Instances come from obtain, which reuses an object
 * from a shared static pool when the pool has one and otherwise allocates a new one.
 */
package app.expandable;

import java.util.ArrayList;

public final class ExpandableListPosition {

    /**
     * Shared by every caller, and obtain takes from it only while holding its lock.
     */
    public static ArrayList<ExpandableListPosition> pool = new ArrayList<>(5);

    public int childPos;
    public int flatListPos;
    public int groupPos;
    public int type;

    public static ExpandableListPosition obtain(int type, int groupPos, int childPos, int flatListPos) {
        ExpandableListPosition position;
        // Holding the pool's lock means two concurrent obtain calls never remove the same
        // instance.
        synchronized(pool) {
            // Reuse a pooled instance when one is available
            if(pool.size() > 0) {
                position = pool.remove(0);
                position.groupPos = 0;
                position.childPos = 0;
                position.flatListPos = 0;
                position.type = 0;
            } else {
                position = new ExpandableListPosition();
            }
        }

        // These fields are set outside the lock, because the instance now belongs to this caller
        // alone.
        position.type = type;
        position.groupPos = groupPos;
        position.childPos = childPos;
        position.flatListPos = flatListPos;
        return position;
    }

    @Override
    public final String toString() {
        return "ExpandableListPosition{groupPos=" + this.groupPos + ", childPos=" + this.childPos + ", flatListPos=" + this.flatListPos + ", type=" + this.type + '}';
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) return true;
        // Equal only for the exact same class with all four fields matching.
        if(o != null && ExpandableListPosition.class == o.getClass()) {
            ExpandableListPosition other = (ExpandableListPosition)o;
            if(this.groupPos != other.groupPos) {
                return false;
            } else if(this.childPos != other.childPos) {
                return false;
            } else if(this.flatListPos != other.flatListPos) {
                return false;
            } else {
                return this.type == other.type;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals checks, so equal positions hash alike. For
        // example, groupPos 1, childPos 2, flatListPos 3 and type 0 give ((1*31+2)*31+3)*31+0 =
        // 31806.
        int result = this.groupPos;
        result = 31 * result + this.childPos;
        result = 31 * result + this.flatListPos;
        result = 31 * result + this.type;
        return result;
    }
}
