/*
 * Holds two per-account values, an auto-optimization flag and the lastBodyMeasAt timestamp, with
 * accessors from Lombok.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.Date;

import lombok.Data;

@Data
public class AccountSetting {
    public boolean isAutoOptimization;
    public Date lastBodyMeasAt;
}
