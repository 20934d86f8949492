/*
 * Holds one default customization entry: its number and DB name, the lower and upper control
 * limits, a string of body map IDs, an on/off selection number, and the operating state at each of
 * five levels from -2 to +2. It carries no @Parcel, so no wrapper copies it, and @Data generates
 * its accessors.
 */
package jp.co.melnetro.chairapp.model.entity;

import util.LogTagBuilder;

import lombok.Data;

@Data
public class DefaultCustomizeConfig {

    /**
     * デフォルトカスタマイズ番号
     */
    public int defaultCustomizeId;
    /**
     * デフォルトカスタマイズDB名称
     */
    public String defaultCustomizeDbName;
    /**
     * 制御値下限
     */
    public int lowerLimit;
    /**
     * 制御値上限
     */
    public int upperLimit;
    /**
     * 体マップID
     */
    public String bodyMapIds;
    /**
     * 入切選択番号
     */
    public int discerningSelectionId;
    /**
     * レベルー2での操作状態
     */
    public int discerningSelectionLevelMinus2;
    /**
     * レベルー1での操作状態
     */
    public int discerningSelectionLevelMinus1;
    /**
     * レベル0での操作状態
     */
    public int discerningSelectionLevel0;
    /**
     * レベル+1での操作状態
     */
    public int discerningSelectionLevelPlus1;
    /**
     * レベル+2での操作状態
     */
    public int discerningSelectionLevelPlus2;

    /**
     * Replaces the Lombok toString, appending every field through its getter in declaration order
     * via LogTagBuilder.
     */
    @Override
    public String toString() {
        return LogTagBuilder.create("DefaultCustomizeConfig(defaultCustomizeId=")
                .append(getDefaultCustomizeId())
                .append(", defaultCustomizeDbName=")
                .append(getDefaultCustomizeDbName())
                .append(", lowerLimit=")
                .append(getLowerLimit())
                .append(", upperLimit=")
                .append(getUpperLimit())
                .append(", bodyMapIds=")
                .append(getBodyMapIds())
                .append(", discerningSelectionId=")
                .append(getDiscerningSelectionId())
                .append(", discerningSelectionLevelMinus2=")
                .append(getDiscerningSelectionLevelMinus2())
                .append(", discerningSelectionLevelMinus1=")
                .append(getDiscerningSelectionLevelMinus1())
                .append(", discerningSelectionLevel0=")
                .append(getDiscerningSelectionLevel0())
                .append(", discerningSelectionLevelPlus1=")
                .append(getDiscerningSelectionLevelPlus1())
                .append(", discerningSelectionLevelPlus2=")
                .append(getDiscerningSelectionLevelPlus2())
                .append(")")
                .toString();
    }

}
