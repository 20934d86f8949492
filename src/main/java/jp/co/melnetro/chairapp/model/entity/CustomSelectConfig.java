/*
 * Holds a strength level for each of shoulder, arm, waist, buttocks and leg, plus a flag saying
 * whether they may be changed. @Parcel pairs it with the generated wrapper, and @Data supplies the
 * getters that toString uses.
 */
package jp.co.melnetro.chairapp.model.entity;

import util.LogTagBuilder;

import lombok.Data;

import org.parceler.Parcel;

/**
 * The wrapper calls the no-argument constructor and then assigns the public fields directly. All
 * levels start at 0, and adjustment starts enabled.
 */
@Parcel
@Data
public class CustomSelectConfig {
    /**
     * 肩の強度設定
     */
    public int shoulderLevel = 0;
    /**
     * 腕の強度設定
     */
    public int armLevel = 0;
    /**
     * 腰の強度設定
     */
    public int waistLevel = 0;
    /**
     * お尻の強度設定
     */
    public int buttocksLevel = 0;
    /**
     * 脚の強度設定
     */
    public int legLevel = 0;
    /**
     * 変更可能かどうかのフラグ
     */
    public boolean isAdjustmentEnabled = true;

    /**
     * Replaces the Lombok toString, building the text through LogTagBuilder from each getter.
     */
    @Override
    public String toString() {
        return LogTagBuilder.create("CustomSelectConfig(shoulderLevel=").append(getShoulderLevel()).append(", armLevel=").append(getArmLevel()).append(", waistLevel=")
                .append(getWaistLevel()).append(", buttocksLevel=").append(getButtocksLevel()).append(", legLevel=").append(getLegLevel())
                .append(", isAdjustmentEnabled=").append(isAdjustmentEnabled()).append(")").toString();
    }
}
