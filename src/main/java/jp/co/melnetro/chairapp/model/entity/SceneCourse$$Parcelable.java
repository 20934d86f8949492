/*
 * Turns a SceneCourse into Parcel data and back, either alone through writeToParcel and CREATOR or
 * as an entry of SceneCategoryCourse$$Parcelable's list, which calls the static write and read
 * with its own IdentityCollection. A record is an int identity. For a first-seen object it is
 * followed by courseName, isLast, courseTypeId, scene2Text, courseId, scene2Guide and scene2Color
 * in that order. A course met twice in one parcel is written once, and the second read returns the
 * same instance.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class SceneCourse$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.SceneCourse>
{

  private jp.co.melnetro.chairapp.model.entity.SceneCourse sceneCourse;

  public SceneCourse$$Parcelable(jp.co.melnetro.chairapp.model.entity.SceneCourse sceneCourse) {
    this.sceneCourse = sceneCourse;
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.SceneCourse sceneCourse, Parcel parcel, int flags, IdentityCollection parcelContext) {
    int identity = parcelContext.getKey(sceneCourse);
    // A key other than -1 means this course was already written in this parcel, for example the
    // same object twice in a scenes2 list; only its key is written.
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = parcelContext.put(sceneCourse);
      int writtenIdentity = newIdentity;
      parcel.writeInt(writtenIdentity);
      parcel.writeString(sceneCourse.courseName);
      // The boolean goes into the Parcel as an int, 1 or 0; read treats only 1 as true.
      parcel.writeInt((sceneCourse.isLast ? 1 : 0));
      parcel.writeInt(sceneCourse.courseTypeId);
      parcel.writeString(sceneCourse.scene2Text);
      parcel.writeInt(sceneCourse.courseId);
      parcel.writeString(sceneCourse.scene2Guide);
      parcel.writeString(sceneCourse.scene2Color);
    }
  }

  public static jp.co.melnetro.chairapp.model.entity.SceneCourse read(Parcel parcel, IdentityCollection parcelContext) {
    int readIdentity = parcel.readInt();
    int identity = readIdentity;
    // A known identity skips all field reads and returns the shared instance.
    boolean contains = parcelContext.containsKey(identity);
    if ((contains)) {
      boolean inProgress = parcelContext.isReserved(identity);
      if ((inProgress)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((jp.co.melnetro.chairapp.model.entity.SceneCourse) parcelContext.get(identity));
    }
    int reserved = parcelContext.reserve();
    int reservedIdentity = reserved;
    jp.co.melnetro.chairapp.model.entity.SceneCourse sceneCourse = new jp.co.melnetro.chairapp.model.entity.SceneCourse();
    // Registering before the reads puts the instance in the context while its fields are being
    // filled.
    parcelContext.put(reservedIdentity, sceneCourse);
    sceneCourse.courseName = parcel.readString();
    sceneCourse.isLast = (parcel.readInt() == 1);
    sceneCourse.courseTypeId = parcel.readInt();
    sceneCourse.scene2Text = parcel.readString();
    // Field order here must match write one-to-one; for example, swapping courseTypeId and
    // courseId on one side would silently exchange their values, since both are ints.
    sceneCourse.courseId = parcel.readInt();
    sceneCourse.scene2Guide = parcel.readString();
    sceneCourse.scene2Color = parcel.readString();
    parcelContext.put(identity, sceneCourse);
    return sceneCourse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection is made per call, so nothing carries over between parcels.
    write(sceneCourse, parcel, flags, new IdentityCollection());
  }

  public static final Creator<jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable> CREATOR = new Creator<jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable>() {


            @Override
            public jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable createFromParcel(Parcel parcel) {
              return new jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable(read(parcel, new IdentityCollection()));
            }

            @Override
            public jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable[] newArray(int size) {
              return new jp.co.melnetro.chairapp.model.entity.SceneCourse$$Parcelable[size];
            }
          }
            ;

  @Override
  public jp.co.melnetro.chairapp.model.entity.SceneCourse getParcel() {
    return sceneCourse;
  }
}
