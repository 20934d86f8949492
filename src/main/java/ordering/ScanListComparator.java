package ordering;

import app.chair.model.ListItem;

import java.util.Comparator;

/**
 * Orders the scanned-chair rows by signal strength, strongest first. A row's meta holds the RSSI
 * of its last scan result; rows without one go last.
 */
public final class ScanListComparator implements Comparator<ListItem> {
    public static final ScanListComparator INSTANCE = new ScanListComparator();

    @Override
    public int compare(ListItem first, ListItem second) {
        int firstRssi = first.meta instanceof Integer ? (Integer) first.meta : Integer.MIN_VALUE;
        int secondRssi = second.meta instanceof Integer ? (Integer) second.meta : Integer.MIN_VALUE;
        return Integer.compare(secondRssi, firstRssi);
    }
}
