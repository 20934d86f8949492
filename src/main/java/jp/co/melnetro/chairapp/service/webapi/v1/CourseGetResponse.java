package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals/hashCode and both constructors; the all-args constructor
 * follows field order, so adding or reordering fields changes its parameters.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CourseGetResponse {

    // 施術コースID
    public int courseId;

    // チェア用コースID
    public int chairCourseId;

    // 施術コース名
    public String courseName;

    // 施術コースの時間
    public int courseTime;

    // 施術コース種別ID
    public int courseTypeId;

    // 施術コース説明テキスト
    public String courseDescription;

    // モデルID
    public String modelId;

    // 開始日時
    public Date startedAt;

    // 作成日時
    public Date createdAt;

    // 配布開始日時
    public Date distributionStartDate;

    // 配布更新日時
    public Date distributionUpdatedAt;

    // 配布URL
    public String distributionUrl;

    // コースのブロック (none listed reads as an empty list)
    public List<Cource> cources = new ArrayList<>();

}
