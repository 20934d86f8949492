/*
 * Describes one course: the app-side and chair-side course ids, its name, description and length,
 * and when and from which URL it is distributed. Lombok @Data supplies the getters and setters
 * that the parcel code calls.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.Date;

import lombok.Data;

import org.parceler.Parcel;

/**
 * CourseHeader: コースのヘッダ情報
 */
@Data
@Parcel
public class CourseHeader {

    public int courseId;   /// コースID

    public String courseName;  /// コース名

    public String courseDescription;  /// コース説明

    public int courseTime; /// コース時間

    /**
     * チェア側のコースID
     */
    public int chairCourseId;

    /// 配信開始日時
    public Date distributionStartDate;

    /// 配信の更新日時
    public Date distributionUpdatedAt;

    /// 配信URL
    public String distributionUrl;

}
