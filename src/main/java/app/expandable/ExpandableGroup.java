/*
 * Holds a titled group of Parcelable items and can itself be written to and read from a Parcel.
 * writeToParcel and the Parcel constructor share a fixed order: the title, a byte flag for whether
 * items exist, the item count, and then, only when items exist, the item class followed by the
 * list. Changing one side without the other breaks reading.
 */
package app.expandable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> implements Parcelable {

    public String title;
    public List<T> items;

    public static final Creator<ExpandableGroup> CREATOR = new Creator<ExpandableGroup>() {
        @Override
        public final ExpandableGroup createFromParcel(Parcel source) {
            return new ExpandableGroup(source);
        }

        @Override
        public final ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };

    @Override
    public final String toString() {
        return "ExpandableGroup{title='" + this.title + '\'' + ", items=" + this.items + '}';
    }

    /**
     * Reads the fields in exactly the order that writeToParcel wrote them. The count is always
     * read but is only used as the initial list capacity.
     */
    public ExpandableGroup(Parcel parcel) {
        this.title = parcel.readString();
        byte hasItems = parcel.readByte();
        int itemCount = parcel.readInt();
        if(hasItems == 1) {
            this.items = new ArrayList<>(itemCount);
            // The item class is written ahead of the list so its class loader can be used
            Class<?> itemClass = (Class<?>)parcel.readSerializable();
            // For an empty list the writer stored ExpandableGroup.class, so that class's loader is
            // used and readList adds nothing.
            ClassLoader classLoader = itemClass.getClassLoader();
            parcel.readList(this.items, classLoader);
        } else {
            this.items = null;
        }

    }

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public final int getItemCount() {
        // A null item list counts as zero items.
        return this.items == null?0:this.items.size();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        if(this.items == null) {
            // A count of 0 is still written so the reader can read the int whether or not items
            // exist.
            parcel.writeByte((byte)0);
            parcel.writeInt(0);
        } else {
            parcel.writeByte((byte)1);
            parcel.writeInt(this.items.size());
            // The first item's class stands for the whole list when the reader chooses a class
            // loader.
            parcel.writeSerializable(this.items.isEmpty() ? ExpandableGroup.class : this.items.get(0).getClass());
            parcel.writeList(this.items);
        }

    }
}
