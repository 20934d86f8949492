/*
 * Flattens a CourseDetail into an Android Parcel and rebuilds it, so the object can pass between
 * Android components. The static write emits every field in one fixed sequence, and read consumes
 * them in that same sequence, so the two lists must stay in step. Nested DefaultCustomizeData and
 * CustomSelectConfig values go through their own wrappers and share the same IdentityCollection.
 * That collection lasts for one whole write or read pass and maps each instance to an integer id,
 * so an object met twice is written once and afterwards referred to by id. CREATOR and
 * writeToParcel are the entry points Android calls, and getParcel hands back the wrapped object.
 */
package jp.co.melnetro.chairapp.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.chair.model.FeatureType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

import java.util.Date;

public class CourseDetail$$Parcelable implements Parcelable, ParcelWrapper<jp.co.melnetro.chairapp.model.entity.CourseDetail>
{
    /**
     * The object this wrapper carries, set once by the constructor and returned by getParcel.
     */
    private CourseDetail courseDetail;
    /**
     * Android looks up this static CREATOR to rebuild the wrapper. Each top-level read starts with
     * a fresh IdentityCollection.
     */
    public static final Creator<CourseDetail$$Parcelable> CREATOR = new Creator<CourseDetail$$Parcelable>()
    {
        @Override
        public CourseDetail$$Parcelable createFromParcel(final Parcel parcel)
        {
            return new CourseDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }
        
        @Override
        public CourseDetail$$Parcelable[] newArray(final int size)
        {
            return new CourseDetail$$Parcelable[size];
        }
    };
    
    public CourseDetail$$Parcelable(final CourseDetail courseDetail)
    {
        this.courseDetail = courseDetail;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, int flags)
    {
        // Each top-level write starts a fresh identity context, matching the fresh one CREATOR
        // creates for reading, so ids from separate parcels never mix.
        write(courseDetail, parcel, flags, new IdentityCollection());
    }
    
    public static void write(final CourseDetail courseDetail, final Parcel parcel, final int flags, final IdentityCollection context)
    {
        // getKey returns -1 for an instance not yet written in this pass. Any other value means it
        // was already written, so only its id goes out and the reader returns the instance it has
        // already built.
        final int id = context.getKey(courseDetail);
        if (id != -1)
        {
            parcel.writeInt(id);
        }
        else
        {
            // put assigns the next id and records the instance before any field is written, so a
            // nested reference back to this same object is written as that id instead of looping.
            parcel.writeInt(context.put(courseDetail));
            // Nullable Integer fields use a marker int. Null writes -1 alone, while a value writes
            // 1 and then the value; for example, heartRateAverage 72 gives 1, 72, and read sees a
            // non-negative marker and takes the next int.
            if (courseDetail.heartRateAverage == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.heartRateAverage);
            }
            parcel.writeInt(courseDetail.discerningSelectionId1Level);
            // Nested objects are written inline at this point in the sequence. They share the
            // context so their identities are tracked together with this object's.
            DefaultCustomizeData$$Parcelable.write(courseDetail.defaultCustomize, parcel, flags, context);
            // Dates go through Java serialization, and a null Date is written and read back as
            // null.
            parcel.writeSerializable(courseDetail.distributionStartDate);
            parcel.writeInt(courseDetail.discerningSelectionId4Level);
            parcel.writeInt(courseDetail.chairCourseId);
            parcel.writeSerializable(courseDetail.startedAt);
            parcel.writeString(courseDetail.healthCareSource);
            // Booleans are written as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(courseDetail.isRanking ? 1 : 0);
            parcel.writeInt(courseDetail.showDistributionDate ? 1 : 0);
            parcel.writeString(courseDetail.relativeData);
            parcel.writeLong(courseDetail.historyId);
            parcel.writeInt(courseDetail.discerningSelectionId5Level);
            parcel.writeInt(courseDetail.discerningSelectionId2Level);
            // The enum travels as its constant name, or as a null string when the field is unset.
            parcel.writeString((courseDetail.functionType == null) ? null : courseDetail.functionType.name());
            if (courseDetail.asleep == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.asleep);
            }
            parcel.writeInt(courseDetail.healthCareAnimResId);
            parcel.writeInt(courseDetail.courseId);
            parcel.writeString(courseDetail.absoluteData);
            CustomSelectConfig$$Parcelable.write(courseDetail.customSelectConfig, parcel, flags, context);
            parcel.writeInt(courseDetail.rankingIconResId);
            parcel.writeInt(courseDetail.courseTypeId);
            parcel.writeInt(courseDetail.isBodyMap ? 1 : 0);
            if (courseDetail.asleepAverage == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.asleepAverage);
            }
            parcel.writeString(courseDetail.headerMessage);
            parcel.writeInt(courseDetail.isHealthCare ? 1 : 0);
            parcel.writeString(courseDetail.explanationMessage);
            parcel.writeInt(courseDetail.isDistribution ? 1 : 0);
            parcel.writeInt(courseDetail.isScene ? 1 : 0);
            parcel.writeInt(courseDetail.discerningSelectionId3Level);
            parcel.writeString(courseDetail.courseDescription);
            parcel.writeString(courseDetail.dataUnit);
            parcel.writeString(courseDetail.distributionCourseUrl);
            parcel.writeString(courseDetail.courseName);
            parcel.writeString(courseDetail.headerIconUri);
            parcel.writeString(courseDetail.sceneDescription);
            if (courseDetail.heartRate == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.heartRate);
            }
            parcel.writeSerializable(courseDetail.distributionUpdatedAt);
            parcel.writeInt(courseDetail.isHistory ? 1 : 0);
            if (courseDetail.stepCount == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.stepCount);
            }
            if (courseDetail.stepCountAverage == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(courseDetail.stepCountAverage);
            }
            // These must stay the last two values in read as well; a new field has to be added at
            // the same position in both methods, or every value after it is read into the wrong
            // field.
            parcel.writeInt(courseDetail.courseTime);
            parcel.writeInt(courseDetail.isFavorite ? 1 : 0);
        }
    }
    
    @Override
    public int describeContents()
    {
        // No flags are reported, so the parcel is declared to carry no file descriptors.
        return 0;
    }
    
    @Override
    public CourseDetail getParcel()
    {
        return courseDetail;
    }
    
    public static CourseDetail read(final Parcel parcel, final IdentityCollection context)
    {
        // The first int is the identity id that write put out. An id already in the context refers
        // back to an instance built earlier in this read pass.
        final int id = parcel.readInt();
        if (context.containsKey(id))
        {
            // An id still marked as a loop ends reading with ParcelerRuntimeException instead of
            // returning an unfinished instance.
            if (context.isReserved(id))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CourseDetail)context.get(id);
        }
        // The empty instance is stored under a newly reserved id before any field is read, so
        // nested reads that point back to it by id get this same object. The default
        // CustomSelectConfig set by the no-argument constructor is replaced by the parceled value
        // further down.
        final CourseDetail courseDetail = new CourseDetail();
        final int id2 = context.reserve();
        context.put(id2, courseDetail);
        // A negative marker means the field was null and no value int follows; otherwise the value
        // is the next int.
        courseDetail.heartRateAverage = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.discerningSelectionId1Level = parcel.readInt();
        courseDetail.defaultCustomize = DefaultCustomizeData$$Parcelable.read(parcel, context);
        courseDetail.distributionStartDate = (Date)parcel.readSerializable();
        courseDetail.discerningSelectionId4Level = parcel.readInt();
        courseDetail.chairCourseId = parcel.readInt();
        courseDetail.startedAt = (Date)parcel.readSerializable();
        courseDetail.healthCareSource = parcel.readString();
        courseDetail.isRanking = (parcel.readInt() == 1);
        courseDetail.showDistributionDate = (parcel.readInt() == 1);
        courseDetail.relativeData = parcel.readString();
        courseDetail.historyId = parcel.readLong();
        courseDetail.discerningSelectionId5Level = parcel.readInt();
        courseDetail.discerningSelectionId2Level = parcel.readInt();
        // Enum.valueOf throws IllegalArgumentException if the name matches no FeatureType
        // constant, for example when a constant was renamed between the write and the read.
        final String string = parcel.readString();
        FeatureType functionType;
        if (string == null)
        {
            functionType = null;
        }
        else
        {
            functionType = Enum.valueOf(FeatureType.class, string);
        }
        courseDetail.functionType = functionType;
        courseDetail.asleep = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.healthCareAnimResId = parcel.readInt();
        courseDetail.courseId = parcel.readInt();
        courseDetail.absoluteData = parcel.readString();
        courseDetail.customSelectConfig = CustomSelectConfig$$Parcelable.read(parcel, context);
        courseDetail.rankingIconResId = parcel.readInt();
        courseDetail.courseTypeId = parcel.readInt();
        courseDetail.isBodyMap = (parcel.readInt() == 1);
        courseDetail.asleepAverage = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.headerMessage = parcel.readString();
        courseDetail.isHealthCare = (parcel.readInt() == 1);
        courseDetail.explanationMessage = parcel.readString();
        courseDetail.isDistribution = (parcel.readInt() == 1);
        courseDetail.isScene = (parcel.readInt() == 1);
        courseDetail.discerningSelectionId3Level = parcel.readInt();
        courseDetail.courseDescription = parcel.readString();
        courseDetail.dataUnit = parcel.readString();
        courseDetail.distributionCourseUrl = parcel.readString();
        courseDetail.courseName = parcel.readString();
        courseDetail.headerIconUri = parcel.readString();
        courseDetail.sceneDescription = parcel.readString();
        courseDetail.heartRate = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.distributionUpdatedAt = (Date)parcel.readSerializable();
        courseDetail.isHistory = (parcel.readInt() == 1);
        courseDetail.stepCount = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.stepCountAverage = ((parcel.readInt() < 0) ? null : Integer.valueOf(parcel.readInt()));
        courseDetail.courseTime = parcel.readInt();
        courseDetail.isFavorite = (parcel.readInt() == 1);
        // Also records the instance under the id that came from the parcel, so later occurrences
        // of that id in this pass return this object.
        context.put(id, courseDetail);
        return courseDetail;
    }
}
