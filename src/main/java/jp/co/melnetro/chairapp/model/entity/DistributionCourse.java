/*
 * Holds one distribution course's three IDs, name, description, URL and three timestamps as public
 * fields, which the Parcelable wrapper reads and writes directly. Lombok's @Data supplies
 * accessors, equals and hashCode.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.Date;

import lombok.Data;

import org.parceler.Parcel;

/**
 * 配信コースEntityモデルクラスです.
 */
@Data
@Parcel
public class DistributionCourse {

    /** コースID. */
    public int courseId;

    /** チェアコースID. */
    public int chairCourseId;

    /** コース種別ID. */
    public int courseTypeId;

    /** コース名. */
    public String courseName;

    /** コース説明. */
    public String courseDescription;

    /** 配信開始日時. */
    public Date distributionStartDate;

    /** 配信終了日時. */
    public Date distributionEndDate;

    /** 更新日時. */
    public Date updatedAt;

    /** URL. */
    public String url;

    public boolean canEqual(Object o) {
        return o instanceof DistributionCourse;
    }

}
