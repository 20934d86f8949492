package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 履歴コース新規登録 - リクエスト情報
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString(includeFieldNames = true)
public class HistoryCoursesPostRequest {

    // コースID
    public int courseId;

    // モデルID
    public int modelId;

    // 機能ID
    public int functionId;

    // シリアル番号
    public String serialNumber;

    // ランキング対象可否
    public boolean isRankingTarget;

    // 背ライン
    public int backLine1;

    // 背ライン
    public int backLine2;

    // 背ライン
    public int backLine3;

    // 背ライン
    public int backLine4;

    // 背ライン
    public int backLine5;

    // 背ライン
    public int backLine6;

    // 背ライン
    public int backLine7;

    // 背ライン
    public int backLine8;

    // エアー部位
    public int airShoulder;

    // エアー部位
    public int airArm;

    // エアー部位
    public int airWaist;

    // エアー部位
    public int airWaistSide;

    // エアー部位
    public int airButtocks;

    // エアー部位
    public int airThigh;

    // エアー部位
    public int airCalves;

    // エアー部位
    public int airAnkle;

    // 肩位置-高さ
    public int shoulderPositionHeight;

    // 肩位置-前後
    public int shoulderPositionFront;

    // 腰位置
    public int waistPosition;

    // 開始日時
    public Date startedAt;
}
