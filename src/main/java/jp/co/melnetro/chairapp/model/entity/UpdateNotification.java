/*
 * Holds one update notification record as a plain data object: id, update time, agreement type,
 * title and body. Equality is by value over all five fields. The public fields and no-argument
 * constructor are used directly by UpdateNotification$$Parcelable, which creates an empty instance
 * and assigns each field while reading a Parcel. toString builds a one-line description through
 * LogTagBuilder. equals and hashCode follow the canEqual pattern, so both sides must accept each
 * other before any field is compared.
 */
package jp.co.melnetro.chairapp.model.entity;

import util.LogTagBuilder;

import java.util.Date;
import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class UpdateNotification {
    /**
     * アップデート通知ID
     */
    public long updateNotificationId;

    /**
     * 更新日時
     */
    public Date updatedAt;

    /**
     * 規約区分
     */
    public int agreementType;

    /**
     * タイトル
     */
    public String title;

    /**
     * 記事
     */
    public String description;

    /**
     * The Parcel reader builds an empty instance through this constructor and then fills the
     * public fields directly, so removing it breaks reading from a Parcel.
     */
    public UpdateNotification() {}

    public UpdateNotification(long updateNotificationId, Date updatedAt, int agreementType, String title,
            String description) {
        this.updateNotificationId = updateNotificationId;
        this.updatedAt = updatedAt;
        this.agreementType = agreementType;
        this.title = title;
        this.description = description;
    }

    @Override
    public String toString() {
        return LogTagBuilder.create("UpdateNotification(updateNotificationId=").append(getUpdateNotificationId())
                .append(", updatedAt=").append(getUpdatedAt()).append(", agreementType=").append(getAgreementType())
                .append(", title=").append(getTitle()).append(", description=").append(getDescription()).append(")")
                .toString();
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to reject this type
     * makes equality fail in both directions.
     */
    public boolean canEqual(Object o) {
        return o instanceof UpdateNotification;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateNotification)) {
            return false;
        }
        UpdateNotification other = (UpdateNotification) o;
        // Asking the other side keeps equals symmetric when one object is a subclass with a
        // narrower canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getUpdateNotificationId() != other.getUpdateNotificationId()) {
            return false;
        }
        // Objects.equals treats two null times as equal, and a null time against a non-null one as
        // different.
        if (!Objects.equals(getUpdatedAt(), other.getUpdatedAt())) {
            return false;
        }
        if (getAgreementType() != other.getAgreementType()) {
            return false;
        }
        if (!Objects.equals(getTitle(), other.getTitle())) {
            return false;
        }
        return Objects.equals(getDescription(), other.getDescription());
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 59 and adding its hash, with 43 for a null
        // reference. For id 1, null updatedAt, agreementType 2 and null title and description:
        // 1*59+1=60, 60*59+43=3583, 3583*59+2=211399, 211399*59+43=12472584,
        // 12472584*59+43=735882499.
        final int prime = 59;
        int result = 1;
        long updateNotificationId = getUpdateNotificationId();
        // The long id is reduced to an int by XORing its high 32 bits into its low 32 bits, the
        // same result as Long.hashCode.
        result = result * prime + (int) (updateNotificationId >>> 32 ^ updateNotificationId);
        Date updatedAt = getUpdatedAt();
        result = result * prime + (updatedAt == null ? 43 : updatedAt.hashCode());
        result = result * prime + getAgreementType();
        String title = getTitle();
        result = result * prime + (title == null ? 43 : title.hashCode());
        String description = getDescription();
        result = result * prime + (description == null ? 43 : description.hashCode());
        return result;
    }

    public long getUpdateNotificationId() {
        return updateNotificationId;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setUpdateNotificationId(long updateNotificationId) {
        this.updateNotificationId = updateNotificationId;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
