package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * ヘルスケアコース取得応答データ。
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class HealthCareCourseGetResponse {

    /** コースID */
    public int courseId;

    /** 判定時間ID */
    public int judgmentTimeId;

    /** 案内文字列 */
    public String guideText;

}
