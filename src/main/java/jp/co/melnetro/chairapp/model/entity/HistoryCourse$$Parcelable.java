/*
 * Wraps a HistoryCourse so it can travel in an Android Parcel; writeToParcel and CREATOR each
 * start a fresh IdentityCollection and delegate to the static write and read, which must handle
 * the eight fields in the same order. The collection gives each instance an integer id, so an
 * object already written goes out as its id alone and is read back as the same instance.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

/**
 * パーセルクラス
 */
public class HistoryCourse$$Parcelable
    implements Parcelable, ParcelWrapper<HistoryCourse>
{

  private HistoryCourse historyCourse;

  public HistoryCourse$$Parcelable(HistoryCourse historyCourse)
  {
    this.historyCourse = historyCourse;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(historyCourse, parcel, flags, new IdentityCollection());
  }


  public static void write(HistoryCourse input, Parcel parcel, int flags, IdentityCollection context)
  {
    // getKey yields -1 for an instance not yet seen in this context; any other value is written
    // alone as a back-reference.
    int $this = context.getKey(input);
    if ($this != -1) {
      parcel.writeInt($this);
    } else {
      parcel.writeInt(context.put(input));
      // This field order is the wire format: moving a line without the matching line in read
      // shifts every later value.
      parcel.writeSerializable(input.getCreatedAt());
      parcel.writeString(input.getCourseName());
      parcel.writeLong(input.getModelId());
      parcel.writeLong(input.getHistoryId());
      parcel.writeSerializable(input.getStartedAt());
      // The boolean goes out as 1 or 0; read maps 1 back to true and any other int to false.
      parcel.writeInt(input.isFavorited() ? 1 : 0);
      parcel.writeLong(input.getCourseId());
      parcel.writeSerializable(input.getFavoritedAt());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public HistoryCourse getParcel() {
    return historyCourse;
  }

  public static final Parcelable.Creator<HistoryCourse$$Parcelable> CREATOR = new Parcelable.Creator<HistoryCourse$$Parcelable>() {

    @Override
    public HistoryCourse$$Parcelable createFromParcel(Parcel parcel) {
      return new HistoryCourse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public HistoryCourse$$Parcelable[] newArray(int size) {
      return new HistoryCourse$$Parcelable[size];
    }
  };

  public static HistoryCourse read(Parcel parcel, IdentityCollection context) {
    int assignedId = parcel.readInt();

    if (context.containsKey(assignedId)) {
      if (context.isReserved(assignedId))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (HistoryCourse) context.get(assignedId);
    }

    // The new instance is registered under a reserved id before its fields are read, then stored
    // again under the id from the parcel, so a later repeat of that id returns this same object.
    int $this = context.reserve(); //reserve an id for the new instance
    HistoryCourse instance = new HistoryCourse();
    context.put($this, instance);
    instance.setCreatedAt((Date)parcel.readSerializable());
    instance.setCourseName(parcel.readString());
    instance.setModelId(parcel.readLong());
    instance.setHistoryId(parcel.readLong());
    instance.setStartedAt((Date)parcel.readSerializable());
    instance.setFavorited(parcel.readInt() == 1);
    instance.setCourseId(parcel.readLong());
    instance.setFavoritedAt((Date)parcel.readSerializable());
    context.put(assignedId, instance);
    return instance;
  }
}
