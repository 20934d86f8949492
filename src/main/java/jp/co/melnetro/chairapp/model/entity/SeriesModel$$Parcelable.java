/*
 * Turns a SeriesModel into Parcel data and back. write puts an int identity, then serialNumberId,
 * modelName, modelId, registeredDeviceName and serialNumberRegex. read takes the same values in
 * the same order into a new instance made by the no-arg constructor. The IdentityCollection passed
 * to both lets a model seen earlier in the same parcel be written as its key only and come back as
 * the same object. getParcel hands back the wrapped model for callers of the ParcelWrapper
 * interface.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

public class SeriesModel$$Parcelable
    implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.SeriesModel>
{

  private jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel;

  public SeriesModel$$Parcelable(jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel) {
    this.seriesModel = seriesModel;
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel, Parcel parcel, int flags, IdentityCollection parcelContext) {
    int identity = parcelContext.getKey(seriesModel);
    // Any key but -1 marks a model already written in this parcel, so nothing but that key is
    // written.
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = parcelContext.put(seriesModel);
      int writtenIdentity = newIdentity;
      parcel.writeInt(writtenIdentity);
      parcel.writeInt(seriesModel.serialNumberId);
      parcel.writeString(seriesModel.modelName);
      // modelId and serialNumberId are both ints, so only their order, matched against the reads
      // in read, keeps them apart.
      parcel.writeInt(seriesModel.modelId);
      parcel.writeString(seriesModel.registeredDeviceName);
      parcel.writeString(seriesModel.serialNumberRegex);
    }
  }

  public static jp.co.melnetro.chairapp.model.entity.SeriesModel read(Parcel parcel, IdentityCollection parcelContext) {
    int readIdentity = parcel.readInt();
    int identity = readIdentity;
    boolean contains = parcelContext.containsKey(identity);
    // A repeated identity is answered from the context without reading any fields, matching the
    // key-only write.
    if ((contains)) {
      boolean inProgress = parcelContext.isReserved(identity);
      if ((inProgress)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((jp.co.melnetro.chairapp.model.entity.SeriesModel) parcelContext.get(identity));
    }
    int reserved = parcelContext.reserve();
    int reservedIdentity = reserved;
    jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel = new jp.co.melnetro.chairapp.model.entity.SeriesModel();
    parcelContext.put(reservedIdentity, seriesModel);
    seriesModel.serialNumberId = parcel.readInt();
    seriesModel.modelName = parcel.readString();
    seriesModel.modelId = parcel.readInt();
    seriesModel.registeredDeviceName = parcel.readString();
    seriesModel.serialNumberRegex = parcel.readString();
    // The model is stored under the identity from the parcel, the key that a later key-only record
    // points at.
    parcelContext.put(identity, seriesModel);
    return seriesModel;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new IdentityCollection is made for every call, so state never passes between separate writeToParcel
    // calls.
    write(seriesModel, parcel, flags, new IdentityCollection());
  }

  /**
   * Android uses CREATOR to rebuild the wrapper; newArray returns an array of the requested size
   * whose entries are all null.
   */
  public static final Creator<jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable> CREATOR = new Creator<jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable>() {


            @Override
            public jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable createFromParcel(Parcel parcel) {
              return new jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable(read(parcel, new IdentityCollection()));
            }

            @Override
            public jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable[] newArray(int size) {
              return new jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable[size];
            }
          }
            ;

  @Override
  public jp.co.melnetro.chairapp.model.entity.SeriesModel getParcel() {
    return seriesModel;
  }
}
