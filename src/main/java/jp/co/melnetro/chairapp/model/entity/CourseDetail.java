/*
 * Holds the data for one course: its ids, name, duration and text, its distribution dates and
 * link, health-care readings with their averages, its ranking, history, favourite and scene flags,
 * and five selection levels. Lombok's @Data generates accessors, equals, hashCode and toString
 * over these fields. Parceler's @Parcel pairs the class with CourseDetail$$Parcelable, which reads
 * and writes each public field directly. Both constructors first set customSelectConfig to a new
 * CustomSelectConfig, but the all-argument constructor then overwrites it with its argument.
 */
package jp.co.melnetro.chairapp.model.entity;

import app.chair.model.FeatureType;

import java.util.Date;

import lombok.Data;

import org.parceler.Parcel;

/**
 * The fields are public so the parcel wrapper can assign them without accessors. The wrapper's
 * write and read each name every field explicitly, so a field added here is not parceled until
 * both methods handle it.
 */
@Data()
@Parcel
public class CourseDetail {

    /**
     * Parceled by constant name, so renaming a FeatureType constant breaks reading any parcel
     * written under the old name.
     */
    public FeatureType functionType;

    public int courseId;
    public int chairCourseId;
    public int courseTypeId;
    public String courseName;
    public int courseTime;
    public String courseDescription;
    /**
     * startedAt and the two distribution dates are mutable java.util.Date values that the parcel
     * wrapper rebuilds through Java serialization.
     */
    public Date startedAt;
    public boolean isBodyMap;

    public String explanationMessage;
    public String headerMessage;
    public String headerIconUri;
    /**
     * defaultCustomize starts as null under the no-argument constructor, while customSelectConfig
     * starts as a new instance.
     */
    public DefaultCustomizeData defaultCustomize;
    public CustomSelectConfig customSelectConfig;

    public boolean isDistribution;
    public Date distributionStartDate;
    public Date distributionUpdatedAt;
    public String distributionCourseUrl;

    public boolean isHealthCare;
    public String healthCareSource;

    public String absoluteData;
    public String relativeData;
    /**
     * These are boxed Integers so that null stays distinct from 0. The wrapper writes each one as
     * a marker int followed by the value, and writes only -1 when the field is null.
     */
    public Integer asleep;
    public Integer asleepAverage;
    public Integer heartRate;
    public Integer heartRateAverage;
    public Integer stepCount;
    public Integer stepCountAverage;
    public String dataUnit;
    public int healthCareAnimResId;

    public boolean isRanking;
    public int rankingIconResId;

    public boolean isHistory;
    /**
     * historyId is the only long field and is parceled with writeLong.
     */
    public long historyId;

    public boolean isFavorite;

    public boolean isScene;
    public String sceneDescription;
    
    /**
     * The parcel writes and reads these five levels in the order 1, 4, 5, 2, 3, not numerically;
     * only the field names tie each slot to its level.
     */
    public int discerningSelectionId1Level;
    public int discerningSelectionId2Level;
    public int discerningSelectionId3Level;
    public int discerningSelectionId4Level;
    public int discerningSelectionId5Level;

    public boolean showDistributionDate;

    /**
     * The parcel reader builds its instance with this constructor and then overwrites
     * customSelectConfig with the parceled value.
     */
    public CourseDetail() {
        super();
        customSelectConfig = new CustomSelectConfig();
    }

    /**
     * The parameter order differs from the parcel order, so arguments cannot be matched to parcel
     * slots by position.
     */
    public CourseDetail(FeatureType functionType, int courseId, int chairCourseId, int courseTypeId, String courseName, int courseTime, String courseDescription, Date startedAt, boolean isBodyMap, String explanationMessage, String headerMessage, String headerIconUri, DefaultCustomizeData defaultCustomize, CustomSelectConfig customSelectConfig, boolean isDistribution, Date distributionStartDate, Date distributionUpdatedAt, String distributionCourseUrl, boolean isHealthCare, String healthCareSource, String absoluteData, String relativeData, Integer asleep, Integer asleepAverage, Integer heartRate, Integer heartRateAverage, Integer stepCount, Integer stepCountAverage, String dataUnit, int healthCareAnimResId, boolean isRanking, int rankingIconResId, boolean isHistory, long historyId, boolean isFavorite, boolean isScene, String sceneDescription, int discerningSelectionId1Level, int discerningSelectionId2Level, int discerningSelectionId3Level, int discerningSelectionId4Level, int discerningSelectionId5Level, boolean showDistributionDate) {
        // This default is replaced a few lines below by the argument, so passing null leaves
        // customSelectConfig null.
        this.customSelectConfig = new CustomSelectConfig();
        this.functionType = functionType;
        this.courseId = courseId;
        this.chairCourseId = chairCourseId;
        this.courseTypeId = courseTypeId;
        this.courseName = courseName;
        this.courseTime = courseTime;
        this.courseDescription = courseDescription;
        this.startedAt = startedAt;
        this.isBodyMap = isBodyMap;
        this.explanationMessage = explanationMessage;
        this.headerMessage = headerMessage;
        this.headerIconUri = headerIconUri;
        this.defaultCustomize = defaultCustomize;
        this.customSelectConfig = customSelectConfig;
        this.isDistribution = isDistribution;
        this.distributionStartDate = distributionStartDate;
        this.distributionUpdatedAt = distributionUpdatedAt;
        this.distributionCourseUrl = distributionCourseUrl;
        this.isHealthCare = isHealthCare;
        this.healthCareSource = healthCareSource;
        this.absoluteData = absoluteData;
        this.relativeData = relativeData;
        this.asleep = asleep;
        this.asleepAverage = asleepAverage;
        this.heartRate = heartRate;
        this.heartRateAverage = heartRateAverage;
        this.stepCount = stepCount;
        this.stepCountAverage = stepCountAverage;
        this.dataUnit = dataUnit;
        this.healthCareAnimResId = healthCareAnimResId;
        this.isRanking = isRanking;
        this.rankingIconResId = rankingIconResId;
        this.isHistory = isHistory;
        this.historyId = historyId;
        this.isFavorite = isFavorite;
        this.isScene = isScene;
        this.sceneDescription = sceneDescription;
        this.discerningSelectionId1Level = discerningSelectionId1Level;
        this.discerningSelectionId2Level = discerningSelectionId2Level;
        this.discerningSelectionId3Level = discerningSelectionId3Level;
        this.discerningSelectionId4Level = discerningSelectionId4Level;
        this.discerningSelectionId5Level = discerningSelectionId5Level;
        this.showDistributionDate = showDistributionDate;
    }

}
