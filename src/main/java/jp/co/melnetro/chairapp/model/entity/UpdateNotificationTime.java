/*
 * Holds an update notification's id, its update time as a long and its agreement type. Equality is
 * by value over all three fields, and toString gives a log-friendly line. Unlike
 * UpdateNotification, it has no title or body, keeps the time as a primitive number rather than a
 * Date, and is not annotated for Parcel handling.
 */
package jp.co.melnetro.chairapp.model.entity;

import util.LogTagBuilder;

public class UpdateNotificationTime {
    /**
     * アップデート通知ID
     */
    public long updateNotificationId;

    /**
     * 更新日
     */
    public long updatedAt;

    /**
     * 規約区分
     */
    public int agreementType;

    public UpdateNotificationTime() {}

    /**
     * Assigns the three values as given, with no range checks on the time or the agreement type.
     */
    public UpdateNotificationTime(long updateNotificationId, long updatedAt, int agreementType) {
        this.updateNotificationId = updateNotificationId;
        this.updatedAt = updatedAt;
        this.agreementType = agreementType;
    }

    @Override
    public String toString() {
        return LogTagBuilder.create("UpdateNotificationTime(updateNotificationId=").append(getUpdateNotificationId())
                .append(", updatedAt=").append(getUpdatedAt()).append(", agreementType=").append(getAgreementType())
                .append(")").toString();
    }

    public boolean canEqual(Object o) {
        return o instanceof UpdateNotificationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateNotificationTime)) {
            return false;
        }
        UpdateNotificationTime other = (UpdateNotificationTime) o;
        // The canEqual call on the other object keeps equality symmetric with any subclass that
        // narrows it.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getUpdateNotificationId() != other.getUpdateNotificationId()) {
            return false;
        }
        // The time is compared with != because it is a primitive long, so there is no null case
        // here.
        if (getUpdatedAt() != other.getUpdatedAt()) {
            return false;
        }
        return getAgreementType() == other.getAgreementType();
    }

    @Override
    public int hashCode() {
        final int prime = 59;
        int result = 1;
        long updateNotificationId = getUpdateNotificationId();
        result = result * prime + (int) (updateNotificationId >>> 32 ^ updateNotificationId);
        long updatedAt = getUpdatedAt();
        // The time is folded like the id. For updatedAt 0x100000002, the high word 1 XORed with
        // the value gives 0x100000003, which casts to 3.
        result = result * prime + (int) (updatedAt >>> 32 ^ updatedAt);
        result = result * prime + getAgreementType();
        return result;
    }

    public long getUpdateNotificationId() {
        return updateNotificationId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public void setUpdateNotificationId(long updateNotificationId) {
        this.updateNotificationId = updateNotificationId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }
}
