/*
 * Wraps a Music so it can travel in an Android Parcel, flattening its eight fields with write and
 * rebuilding them with read. Both share one IdentityCollection per top-level call: write gives
 * each new instance an id and writes it before the fields, and read uses that id to return an
 * instance it already built instead of reading fields again.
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
public class Music$$Parcelable
    implements Parcelable, ParcelWrapper<Music>
{

  private Music music;

  public Music$$Parcelable(Music music)
  {
    this.music = music;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(music, parcel, flags, new IdentityCollection());
  }


  public static void write(Music input, Parcel parcel, int flags, IdentityCollection context)
  {
    int $this = context.getKey(input);
    if ($this != -1) {
      parcel.writeInt($this);
    } else {
      parcel.writeInt(context.put(input));
      // Duration goes first as an int and updatedAt last as a serializable; read must take the
      // same types in the same order, or every later value is misread.
      parcel.writeInt(input.getDuration());
      parcel.writeLong(input.getMusicId());
      parcel.writeString(input.getDescription());
      parcel.writeString(input.getTitle());
      parcel.writeString(input.getJacketUrl());
      parcel.writeString(input.getUrl());
      parcel.writeString(input.getThumbnailUrl());
      parcel.writeSerializable(input.getUpdatedAt());
    }
  }

  @Override
  public int describeContents() {
    // Returns 0 because none of the written fields is a file descriptor.
    return 0;
  }

  @Override
  public Music getParcel() {
    return music;
  }

  public static final Parcelable.Creator<Music$$Parcelable> CREATOR = new Parcelable.Creator<Music$$Parcelable>() {

    @Override
    public Music$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per call means ids only refer to instances inside this one
      // parcel.
      return new Music$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public Music$$Parcelable[] newArray(int size) {
      return new Music$$Parcelable[size];
    }
  };

  public static Music read(Parcel parcel, IdentityCollection context) {
    int assignedId = parcel.readInt();

    if (context.containsKey(assignedId)) {
      if (context.isReserved(assignedId))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Music) context.get(assignedId);
    }

    int $this = context.reserve(); //reserve an id for the new instance
    // The object is made with the no-argument constructor and registered under a reserved id
    // before any field is read.
    Music instance = new Music();
    context.put($this, instance);
    instance.setDuration(parcel.readInt());
    instance.setMusicId(parcel.readLong());
    instance.setDescription(parcel.readString());
    instance.setTitle(parcel.readString());
    instance.setJacketUrl(parcel.readString());
    instance.setUrl(parcel.readString());
    instance.setThumbnailUrl(parcel.readString());
    // The serializable is cast back to Date, matching the writeSerializable of updatedAt in write.
    instance.setUpdatedAt((Date)parcel.readSerializable());
    context.put(assignedId, instance);
    return instance;
  }
}
