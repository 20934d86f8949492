/*
 * Turns a SceneCategoryCourse, including its scenes2 list, into Parcel data and back. Each record
 * starts with an int identity. That is followed by the list as a size (-1 for null) with one
 * SceneCourse record per entry, then scene1Color, scene1Id, scene1Img and scene1Text. write and
 * read share one IdentityCollection with SceneCourse$$Parcelable, so an object met again in the
 * same parcel is written as its identity only and read back as the same instance. writeToParcel,
 * CREATOR and getParcel wrap that pair for Android's Parcelable contract.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class SceneCategoryCourse$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse>
{

  /**
   * The wrapped entity, as passed to the constructor or rebuilt by read; getParcel returns it
   * unchanged.
   */
  private jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse sceneCategoryCourse;

  public SceneCategoryCourse$$Parcelable(jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse sceneCategoryCourse) {
    this.sceneCategoryCourse = sceneCategoryCourse;
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse sceneCategoryCourse, Parcel parcel, int flags, IdentityCollection parcelContext) {
    int identity = parcelContext.getKey(sceneCategoryCourse);
    // getKey yields -1 for an object not yet in this context; any other key means it was written
    // earlier in this parcel, so only that key is emitted.
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = parcelContext.put(sceneCategoryCourse);
      int writtenIdentity = newIdentity;
      parcel.writeInt(writtenIdentity);
      List<jp.co.melnetro.chairapp.model.entity.SceneCourse> list = sceneCategoryCourse.scenes2;
      // Null is written as -1 and an empty list as 0, so read can restore null and an empty
      // ArrayList separately.
      if ((list == null)) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt((list.size()));
        for (jp.co.melnetro.chairapp.model.entity.SceneCourse sceneCourse : sceneCategoryCourse.scenes2) {
          jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable.write(sceneCourse, parcel, flags, parcelContext);
        }
      }
      // These writes must keep the same order as the reads in read, since a Parcel holds values by
      // position; moving one shifts every later value.
      parcel.writeString(sceneCategoryCourse.scene1Color);
      parcel.writeLong(sceneCategoryCourse.scene1Id);
      parcel.writeString(sceneCategoryCourse.scene1Img);
      parcel.writeString(sceneCategoryCourse.scene1Text);
    }
  }

  public static jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse read(Parcel parcel, IdentityCollection parcelContext) {
    int readIdentity = parcel.readInt();
    int identity = readIdentity;
    // An identity already in the context returns the earlier instance; no field data follows such
    // a repeated identity in the parcel.
    boolean contains = parcelContext.containsKey(identity);
    if ((contains)) {
      boolean inProgress = parcelContext.isReserved(identity);
      if ((inProgress)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse) parcelContext.get(identity));
    }
    int reserved = parcelContext.reserve();
    int reservedIdentity = reserved;
    jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse sceneCategoryCourse = new jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse();
    // The new instance enters the context before its list and fields are read, including the
    // nested SceneCourse records.
    parcelContext.put(reservedIdentity, sceneCategoryCourse);
    List<jp.co.melnetro.chairapp.model.entity.SceneCourse> list;
    int readSize = parcel.readInt();
    int size = readSize;
    // The only negative size write produces is the -1 for null, so scenes2 ends up null when it
    // was null on the writing side.
    if ((size < 0)) {
      list = null;
    } else {
      list = new ArrayList<>(size);
      int i = 0;
      for (; (i < size); i = (i + 1))  {
        jp.co.melnetro.chairapp.model.entity.SceneCourse item;
        item = jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable.read(parcel, parcelContext);
        list.add(item);
      }
    }
    sceneCategoryCourse.scenes2 = list;
    sceneCategoryCourse.scene1Color = parcel.readString();
    sceneCategoryCourse.scene1Id = parcel.readLong();
    sceneCategoryCourse.scene1Img = parcel.readString();
    sceneCategoryCourse.scene1Text = parcel.readString();
    // Stores the finished object under the identity read from the parcel, the key that later
    // references to it carry.
    parcelContext.put(identity, sceneCategoryCourse);
    return sceneCategoryCourse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection is made for every call, so no context state passes from one writeToParcel to the
    // next.
    write(sceneCategoryCourse, parcel, flags, new IdentityCollection());
  }

  public static final Creator<jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable> CREATOR = new Creator<jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable>() {


            @Override
            public jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable createFromParcel(Parcel parcel) {
              // read also gets its own new IdentityCollection, mirroring writeToParcel.
              return new jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable(read(parcel, new IdentityCollection()));
            }

            @Override
            public jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable[] newArray(int size) {
              return new jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse$$Parcelable[size];
            }
          }
            ;

  @Override
  public jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse getParcel() {
    return sceneCategoryCourse;
  }
}
