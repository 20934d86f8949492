/*
 * Holds app-wide settings with Lombok accessors: a country code, per-key maps of confirmed
 * versions and notification times, and a healthcare flag.
 */
package jp.co.melnetro.chairapp.model.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;

import lombok.Data;
import lombok.ToString;

@Data
public class AppSetting {
    public String countryCode;
    /**
     * Left out of toString, so log output stays short.
     */
    @ToString.Exclude
    public HashMap<Long, Long> confirmVersions;
    @ToString.Exclude
    public HashMap<Long, UpdateNotificationTime> updateNotificationTimes;
    public boolean isUsageOfHealthcare;

    /**
     * When the field is null, a new empty map is returned but not stored. Changes made to it
     * persist only after the map is passed to the setter.
     */
    public HashMap<Long, Long> getConfirmVersions() {
        return confirmVersions != null ? confirmVersions : new LinkedHashMap<>();
    }

    public HashMap<Long, UpdateNotificationTime> getUpdateNotificationTimes() {
        return updateNotificationTimes != null ? updateNotificationTimes : new LinkedHashMap<>();
    }

    /**
     * Maps the country code to an id, case-sensitively: "tw" gives 2, "kr" 3 and "cn" 4. Null or
     * any other code, including "TW", gives 1.
     */
    public int getCountryId() {
        if ("tw".equals(countryCode)) {
            return 2;
        } else if ("kr".equals(countryCode)) {
            return 3;
        } else if ("cn".equals(countryCode)) {
            return 4;
        } else {
            return 1;
        }
    }
}
