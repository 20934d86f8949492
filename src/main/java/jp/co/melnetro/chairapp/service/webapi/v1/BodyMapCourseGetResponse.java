package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Plain data holder; Lombok generates accessors, equals/hashCode and both constructors. The
 * all-args constructor takes the fields in declaration order, so reordering fields changes its
 * parameter order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BodyMapCourseGetResponse {

    // 施術コースID
    public int courseId;

    // チェア用コースID
    public int chairCourseId;

    // 施術コース名
    public String courseName;

    // 施術コース時間
    public int courseTime;

    // 施術コース種別ID
    public int courseTypeId;

    // 施術コース説明テキスト
    public String courseDescription;

    // 背中ライン1
    public int backLine1;

    // 背中ライン2
    public int backLine2;

    // 背中ライン3
    public int backLine3;

    // 背中ライン4
    public int backLine4;

    // 背中ライン5
    public int backLine5;

    // 背中ライン6
    public int backLine6;

    // 背中ライン7
    public int backLine7;

    // 背中ライン8
    public int backLine8;

    // 肩エアバック
    public int airShoulder;

    // 腕エアバック
    public int airArm;

    // 腰エアバック
    public int airWaist;

    // 腰側面エアバック
    public int airWaistSide;

    // お尻エアバック
    public int airButtocks;

    // 太ももエアバック
    public int airThigh;

    // ふくらはぎエアバック
    public int airCalves;

    // 足首エアバック
    public int airAnkle;

}
