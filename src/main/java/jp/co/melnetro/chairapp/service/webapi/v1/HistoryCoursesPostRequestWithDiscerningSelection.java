/*
 * Carries the new-history registration request plus five extra level values, one per
 * discerning-selection ID from 1 to 5, by extending the plain registration request and keeping all
 * of its fields. Lombok generates the accessors and a no-argument constructor, and its equals and
 * hashCode also compare the inherited fields because callSuper is true. The generated toString
 * does not set callSuper, so it prints only the five level fields and leaves out the inherited
 * course, chair and timing values. Two hand-written constructors build an instance either from the
 * levels alone or from every base field followed by the levels.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 履歴コース新規登録(こだわり選択付き) - リクエスト情報
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@ToString(includeFieldNames = true)
public class HistoryCoursesPostRequestWithDiscerningSelection extends HistoryCoursesPostRequest {

    // こだわり選択ID:1のレベル
    public int discerningSelectionId1Level;

    // こだわり選択ID:2のレベル
    public int discerningSelectionId2Level;

    // こだわり選択ID:3のレベル
    public int discerningSelectionId3Level;

    // こだわり選択ID:4のレベル
    public int discerningSelectionId4Level;

    // こだわり選択ID:5のレベル
    public int discerningSelectionId5Level;

    //=============================================================================================

    public HistoryCoursesPostRequestWithDiscerningSelection(int discerningSelectionId1Level, int discerningSelectionId2Level,
                                                            int discerningSelectionId3Level, int discerningSelectionId4Level,
                                                            int discerningSelectionId5Level) {
        // The parent's no-argument constructor leaves every inherited field at its Java default:
        // each int is 0, isRankingTarget is false, and serialNumber and startedAt are null.
        super();
        this.discerningSelectionId1Level = discerningSelectionId1Level;
        this.discerningSelectionId2Level = discerningSelectionId2Level;
        this.discerningSelectionId3Level = discerningSelectionId3Level;
        this.discerningSelectionId4Level = discerningSelectionId4Level;
        this.discerningSelectionId5Level = discerningSelectionId5Level;
    }

    /**
     * The parameters repeat the parent's fields in declaration order, with the five levels
     * appended at the end.
     */
    public HistoryCoursesPostRequestWithDiscerningSelection(int courseId,
                                                            int modelId,
                                                            int functionId,
                                                            String serialNumber,
                                                            boolean isRankingTarget,
                                                            int backLine1,
                                                            int backLine2,
                                                            int backLine3,
                                                            int backLine4,
                                                            int backLine5,
                                                            int backLine6,
                                                            int backLine7,
                                                            int backLine8,
                                                            int airShoulder,
                                                            int airArm,
                                                            int airWaist,
                                                            int airWaistSide,
                                                            int airButtocks,
                                                            int airThigh,
                                                            int airCalves,
                                                            int airAnkle,
                                                            int shoulderPositionHeight,
                                                            int shoulderPositionFront,
                                                            int waistPosition,
                                                            Date startedAt,
                                                            int discerningSelectionId1Level,
                                                            int discerningSelectionId2Level,
                                                            int discerningSelectionId3Level,
                                                            int discerningSelectionId4Level,
                                                            int discerningSelectionId5Level) {
        // Lombok builds the parent's all-arguments constructor in field declaration order, so this
        // argument list must follow that order. Most of these values are ints, so reordering the
        // parent's fields would still compile but would put each value in the wrong field; for
        // example, swapping backLine1 and backLine2 in the parent would store each one in the
        // other's slot.
        super(courseId, modelId, functionId, serialNumber, isRankingTarget, backLine1, backLine2, backLine3, backLine4, backLine5, backLine6, backLine7, backLine8, airShoulder, airArm, airWaist, airWaistSide, airButtocks, airThigh, airCalves, airAnkle, shoulderPositionHeight, shoulderPositionFront, waistPosition, startedAt);
        // The level fields can only be set after the parent call, because Java requires super(...)
        // to come first in a constructor.
        this.discerningSelectionId1Level = discerningSelectionId1Level;
        this.discerningSelectionId2Level = discerningSelectionId2Level;
        this.discerningSelectionId3Level = discerningSelectionId3Level;
        this.discerningSelectionId4Level = discerningSelectionId4Level;
        this.discerningSelectionId5Level = discerningSelectionId5Level;
    }
}
