package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import ga.a_2;
import ga.c_2;

import h4.d_2;

/**
 * Parcelable wrapper for SeriesModel. write and read must keep the fields in the same order,
 * because the parcel carries no names.
 */
public class SeriesModel$$Parcelable
    implements Parcelable, c_2<jp.co.melnetro.chairapp.model.entity.SeriesModel>
{

  private jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel;

  public SeriesModel$$Parcelable(jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel) {
    this.seriesModel = seriesModel;
  }

  public static void write(jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel, Parcel parcel, int flags, a_2 parcelContext) {
    // When c returns something other than -1, only that int is written and no fields follow. read
    // must then take its a branch.
    int identity = parcelContext.c(seriesModel);
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      int newIdentity = parcelContext.e(seriesModel);
      int writtenIdentity = newIdentity;
      parcel.writeInt(writtenIdentity);
      // The order is serialNumberId, modelName, modelId, registeredDeviceName, serialNumberRegex.
      // read uses the same sequence, so change both together.
      parcel.writeInt(seriesModel.serialNumberId);
      parcel.writeString(seriesModel.modelName);
      parcel.writeInt(seriesModel.modelId);
      parcel.writeString(seriesModel.registeredDeviceName);
      parcel.writeString(seriesModel.serialNumberRegex);
    }
  }

  public static jp.co.melnetro.chairapp.model.entity.SeriesModel read(Parcel parcel, a_2 parcelContext) {
    int readIdentity = parcel.readInt();
    int identity = readIdentity;
    boolean contains = parcelContext.a(identity);
    if ((contains)) {
      boolean inProgress = parcelContext.d(identity);
      if ((inProgress)) {
        throw new d_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((jp.co.melnetro.chairapp.model.entity.SeriesModel) parcelContext.b(identity));
    }
    int reserved = parcelContext.g();
    int reservedIdentity = reserved;
    jp.co.melnetro.chairapp.model.entity.SeriesModel seriesModel = new jp.co.melnetro.chairapp.model.entity.SeriesModel();
    // The empty instance goes to f before the fields are read. At the end, f is called again with
    // the identity read from the parcel.
    parcelContext.f(reservedIdentity, seriesModel);
    seriesModel.serialNumberId = parcel.readInt();
    seriesModel.modelName = parcel.readString();
    seriesModel.modelId = parcel.readInt();
    seriesModel.registeredDeviceName = parcel.readString();
    seriesModel.serialNumberRegex = parcel.readString();
    parcelContext.f(identity, seriesModel);
    return seriesModel;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the value is 0.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new a_2 is made for every call, so state never passes between separate writeToParcel
    // calls.
    write(seriesModel, parcel, flags, new a_2());
  }

  public static final Creator<jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable> CREATOR = new Creator<jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable>() {


            @Override
            public jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable createFromParcel(Parcel parcel) {
              return new jp.co.melnetro.chairapp.model.entity.SeriesModel$$Parcelable(read(parcel, new a_2()));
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
