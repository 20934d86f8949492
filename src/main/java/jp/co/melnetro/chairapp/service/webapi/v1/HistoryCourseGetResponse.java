/*
 * Carries one usage-history entry's course data as a single flat record: course identity and
 * description, favorite and distribution details, eight back line values, air settings per body
 * area, shoulder and waist positions, and health readings with their averages. It also holds five
 * selection levels and the start and creation times. The int and boolean fields can never be null,
 * while the Integer and Date fields can.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode and toString. The no-argument constructor leaves
 * ints at 0, the boolean false and objects null. The all-arguments constructor takes every field
 * in declaration order, so reordering or inserting fields shifts its parameters and breaks
 * positional callers. For the boolean isFavorited, Lombok names the accessors isFavorited() and
 * setFavorited().
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HistoryCourseGetResponse {

    /**
     * 利用履歴ID
     */
    public int historyId;
    /**
     * コースID
     */
    public int courseId;
    /**
     * CHAIRコースID
     */
    public int chairCourseId;
    /**
     * コース名
     */
    public String courseName;
    /**
     * コース時間
     */
    public int courseTime;
    /**
     * コースタイプID
     */
    public int courseTypeId;

    /**
     * コース説明文
     */
    public String courseDescription;
    /**
     * モデルID
     */
    public int modelId;
    /**
     * お気に入りの有無
     */
    public boolean isFavorited;
    /**
     * お気に入りした日時
     */
    public Date favoritedAt;
    /**
     * 配信開始日時
     */
    public Date distributionStartDate;
    /**
     * 配信更新日時
     */
    public Date distributionUpdatedAt;
    /**
     * 配信URL
     */
    public String distributionUrl;
    /**
     * 背ライン1
     */
    public int backLine1;
    /**
     * 背ライン2
     */
    public int backLine2;
    /**
     * 背ライン3
     */
    public int backLine3;
    /**
     * 背ライン4
     */
    public int backLine4;
    /**
     * 背ライン5
     */
    public int backLine5;
    /**
     * 背ライン6
     */
    public int backLine6;
    /**
     * 背ライン7
     */
    public int backLine7;
    /**
     * 背ライン8
     */
    public int backLine8;
    /**
     * 肩エアー
     */
    public int airShoulder;
    /**
     * 腕エアー
     */
    public int airArm;
    /**
     * 腰エアー
     */
    public int airWaist;
    /**
     * 腰サイドエアー
     */
    public int airWaistSide;
    /**
     * 尻エアー
     */
    public int airButtocks;
    /**
     * もも エアー
     */
    public int airThigh;
    /**
     * ふくらはぎ エアー
     */
    public int airCalves;
    /**
     * 脚 足首 エアー
     */
    public int airAnkle;
    /**
     * 肩位置高さ
     */
    public int shoulderPositionHeight;
    /**
     * 肩位置前後
     */
    public int shoulderPositionFront;
    /**
     * 腰位置
     */
    public int waistPosition;
    /**
     * 睡眠時間
     */
    public Integer asleep;
    /**
     * 心拍数
     */
    public Integer heartRate;
    /**
     * 歩数
     */
    public Integer stepCount;
    /**
     * 睡眠時間(平均)
     */
    public Integer asleepAverage;
    /**
     * 心拍数(平均)
     */
    public Integer heartRateAverage;
    /**
     * 歩数(平均)
     */
    public Integer stepCountAverage;
    /**
     * こだわり選択1の選択レベル
     */
    public Integer discerningSelectionId1Level;
    /**
     * こだわり選択2の選択レベル
     */
    public Integer discerningSelectionId2Level;
    /**
     * こだわり選択3の選択レベル
     */
    public Integer discerningSelectionId3Level;
    /**
     * こだわり選択4の選択レベル
     */
    public Integer discerningSelectionId4Level;
    /**
     * こだわり選択5の選択レベル
     */
    public Integer discerningSelectionId5Level;
    /**
     * 利用開始日時
     */
    public Date startedAt;
    /**
     * 登録日時
     */
    public Date createdAt;

}
