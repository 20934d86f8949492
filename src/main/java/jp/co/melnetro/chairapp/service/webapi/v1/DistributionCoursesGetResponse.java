package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.DistributionCourse;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 配布コース取得応答データ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class DistributionCoursesGetResponse {
    /** 配布コース情報のリスト */
    public List<DistributionCourse> distributionCourses;
}
