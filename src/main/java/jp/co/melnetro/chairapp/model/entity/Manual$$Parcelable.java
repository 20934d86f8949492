/*
 * Wraps a Manual so it can travel in an Android Parcel, writing and reading its id, item name and
 * item URL in one fixed order. Each top-level writeToParcel or createFromParcel uses a new
 * IdentityCollection, so an instance met twice in one context is written once and then sent only
 * as its integer id.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

/**
 * パーセルクラス
 */
public class Manual$$Parcelable
    implements Parcelable, ParcelWrapper<Manual>
{

  private Manual manual;

  public Manual$$Parcelable(Manual manual)
  {
    this.manual = manual;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(manual, parcel, flags, new IdentityCollection());
  }


  public static void write(Manual input, Parcel parcel, int flags, IdentityCollection context)
  {
    // A result other than -1 means this instance was already written in this context, so only its
    // id goes out.
    int $this = context.getKey(input);
    if ($this != -1) {
      parcel.writeInt($this);
    } else {
      parcel.writeInt(context.put(input));
      // read consumes these three values in this same order, so the two methods must change
      // together.
      parcel.writeLong(input.getManualId());
      parcel.writeString(input.getItemName());
      parcel.writeString(input.getItemUrl());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Manual getParcel() {
    return manual;
  }

  public static final Parcelable.Creator<Manual$$Parcelable> CREATOR = new Parcelable.Creator<Manual$$Parcelable>() {

    @Override
    public Manual$$Parcelable createFromParcel(Parcel parcel) {
      return new Manual$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Manual$$Parcelable[] newArray(int size) {
      return new Manual$$Parcelable[size];
    }
  };

  public static Manual read(Parcel parcel, IdentityCollection context) {
    int assignedId = parcel.readInt();

    // An id that is present but still reserved belongs to an instance still being built, so the
    // loop is rejected with an exception instead of returning an unfinished object.
    if (context.containsKey(assignedId)) {
      if (context.isReserved(assignedId))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Manual) context.get(assignedId);
    }

    int $this = context.reserve(); //reserve an id for the new instance
    Manual instance = new Manual();
    context.put($this, instance);
    instance.setManualId(parcel.readLong());
    instance.setItemName(parcel.readString());
    instance.setItemUrl(parcel.readString());
    // Storing it under the parcel's id lets later back-references to that id return this instance.
    context.put(assignedId, instance);
    return instance;
  }
}
