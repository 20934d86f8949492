/*
 * Lets a ChairDevice travel inside an Android Parcel. The nested customize data, distributed
 * course header and program version go to their own static write and read methods with the same
 * identity context, so an object they share is written once. The BluetoothDevice uses the platform
 * Parcelable mechanism, and both dates use Java serialization. read mirrors write's order exactly,
 * so adding, removing or moving a field needs the same change on both sides.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import jp.co.melnetro.chairapp.model.ProgramVersion$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ChairDevice$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.ChairDevice>
{

  private jp.co.melnetro.chairapp.model.entity.ChairDevice chairDevice$$0;

  public ChairDevice$$Parcelable(jp.co.melnetro.chairapp.model.entity.ChairDevice chairDevice$$2) {
    chairDevice$$0 = chairDevice$$2;
  }

  @Override
  public int describeContents() {
    return  0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new identity context for each top-level write limits shared-object tracking to this one
    // parcel.
    write(chairDevice$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.ChairDevice chairDevice$$1, Parcel parcel$$3, int flags, IdentityCollection parcelContext$$1) {
    int identity$$1 = parcelContext$$1.getKey(chairDevice$$1);
    // The device was already written in this parcel, so only its key is written.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(parcelContext$$1.put(chairDevice$$1));
      parcel$$3.writeInt(chairDevice$$1.getSerialNumberId());
      DefaultCustomizeData$$Parcelable.write(chairDevice$$1.getDefaultCustomize(), parcel$$3, flags, parcelContext$$1);
      parcel$$3.writeInt(chairDevice$$1.getSerialNumber());
      parcel$$3.writeInt(chairDevice$$1.getModelId());
      // BluetoothDevice is itself Parcelable, so it goes through writeParcelable with the caller's
      // flags.
      parcel$$3.writeParcelable(chairDevice$$1.getBleDevice(), flags);
      CourseHeader$$Parcelable.write(chairDevice$$1.getDistributionCourse(), parcel$$3, flags, parcelContext$$1);
      parcel$$3.writeString(chairDevice$$1.getModelName());
      // Date is Serializable, so it travels as a serialized object, and a null date comes back as
      // null.
      parcel$$3.writeSerializable(chairDevice$$1.getLastConnectionDate());
      parcel$$3.writeInt(chairDevice$$1.getDistributionCourseId());
      parcel$$3.writeString(chairDevice$$1.getRegisteredName());
      ProgramVersion$$Parcelable.write(chairDevice$$1.getOperationProgramVersion(), parcel$$3, flags, parcelContext$$1);
      parcel$$3.writeSerializable(chairDevice$$1.getDistributionUpdatedAt());
      parcel$$3.writeString(chairDevice$$1.getBaseName());
    }
  }

  public jp.co.melnetro.chairapp.model.entity.ChairDevice getParcel() {
    return chairDevice$$0;
  }

  public static final Parcelable.Creator<ChairDevice$$Parcelable> CREATOR = new Creator<ChairDevice$$Parcelable>() {
    @Override
    public ChairDevice$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new ChairDevice$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

    @Override
    public ChairDevice$$Parcelable[] newArray(int size) {
      return new ChairDevice$$Parcelable[size];
    }
  };

  public static jp.co.melnetro.chairapp.model.entity.ChairDevice read(Parcel parcel$$5, IdentityCollection parcelContext$$2) {
    final int identity$$0 = parcel$$5.readInt();
    // A key already in the context returns the instance built earlier in this parcel; a key that
    // is still only reserved stops reading with ParcelerRuntimeException.
    if (parcelContext$$2.containsKey(identity$$0)) {
      if (parcelContext$$2.isReserved(identity$$0)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ChairDevice) parcelContext$$2.get(identity$$0);
    }
    final int reservation$$0 = parcelContext$$2.reserve();
    jp.co.melnetro.chairapp.model.entity.ChairDevice chairDevice$$3;
    chairDevice$$3 = new jp.co.melnetro.chairapp.model.entity.ChairDevice();
    // The device is registered before its nested objects are read, so a reference back to it
    // inside them resolves to this instance.
    parcelContext$$2.put(reservation$$0, chairDevice$$3);
    // Fields with no one-argument setter are assigned directly, which works because this reader
    // shares ChairDevice's package.
    chairDevice$$3.serialNumberId = parcel$$5.readInt();
    chairDevice$$3.setDefaultCustomize((DefaultCustomizeData) DefaultCustomizeData$$Parcelable.read(parcel$$5, parcelContext$$2));
    chairDevice$$3.serialNumber = parcel$$5.readInt();
    chairDevice$$3.modelId = parcel$$5.readInt();
    // Assigning bleDevice directly skips setBleDevice, so baseName is not renamed here. The class
    // loader of this class resolves the stored Parcelable class.
    chairDevice$$3.bleDevice = (BluetoothDevice) parcel$$5.readParcelable(ChairDevice$$Parcelable.class.getClassLoader());
    chairDevice$$3.setDistributionCourse((CourseHeader) CourseHeader$$Parcelable.read(parcel$$5, parcelContext$$2));
    chairDevice$$3.modelName = parcel$$5.readString();
    chairDevice$$3.setLastConnectionDate((Date) parcel$$5.readSerializable());
    chairDevice$$3.setDistributionCourseId(parcel$$5.readInt());
    chairDevice$$3.registeredName = parcel$$5.readString();
    chairDevice$$3.setOperationProgramVersion(ProgramVersion$$Parcelable.read(parcel$$5, parcelContext$$2));
    chairDevice$$3.setDistributionUpdatedAt((Date) parcel$$5.readSerializable());
    // baseName comes back exactly as written, so a name already changed by setBleDevice keeps its
    // changed form.
    chairDevice$$3.baseName = parcel$$5.readString();
    // Also maps the key read from the parcel to the finished device, so later references with that
    // key return it.
    parcelContext$$2.put(identity$$0, chairDevice$$3);
    return chairDevice$$3;
  }
}
