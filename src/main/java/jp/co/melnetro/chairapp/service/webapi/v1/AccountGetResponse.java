/*
 * Carries the account data returned by the account fetch API: identifiers, contact details, body
 * measurements, birthday, size codes and a history flag. Sex, clothes size and shoe size arrive as
 * strings. getSexType, getClothesSizeType and getShoeSizeType turn them into the app.chair.model
 * enums on demand and leave the raw fields untouched. equals and hashCode cover all thirteen
 * fields with the canEqual pattern. Floats are compared by bit pattern so those two methods agree,
 * and toString renders every field through LogTagBuilder.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import util.LogTagBuilder;

import app.chair.model.ClothesSize;
import app.chair.model.DisplayUnitType;
import app.chair.model.Sex;
import app.chair.model.ShoeSize;

import java.util.Date;
import java.util.Objects;

/**
 * アカウント取得APIの戻り値
 */
public class AccountGetResponse {
    /** アカウントID */
    public long accountId;
    /** 権限ID */
    public int authorityId;
    /** アカウント名 */
    public String accountName;
    /** 連絡種別 */
    public int contactType;
    /** メールアドレス */
    public String mailAddress;
    /** 電話番号 */
    public String phoneNumber;
    /** 性別 */
    public String sex;
    /** 身長 */
    public float height;
    /** 体重 */
    public float weight;
    /** 誕生日 */
    public Date birthday;
    /** 服のサイズ */
    public String clothesSize;
    /** 靴のサイズ */
    public String shoeSize;
    /** 利用履歴に使用有無 */
    public boolean isUtilizationOfHistory;

    /**
     * Creates an instance with every field at its Java default (0, 0.0f, false or null) until the
     * public fields or setters assign them.
     */
    public AccountGetResponse() {}

    /**
     * Assigns all thirteen fields as given, with no validation or conversion, so sex, clothesSize
     * and shoeSize stay raw strings.
     */
    public AccountGetResponse(long accountId, int authorityId, String accountName, int contactType, String mailAddress,
            String phoneNumber, String sex, float height, float weight, Date birthday, String clothesSize,
            String shoeSize, boolean isUtilizationOfHistory) {
        this.accountId = accountId;
        this.authorityId = authorityId;
        this.accountName = accountName;
        this.contactType = contactType;
        this.mailAddress = mailAddress;
        this.phoneNumber = phoneNumber;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.birthday = birthday;
        this.clothesSize = clothesSize;
        this.shoeSize = shoeSize;
        this.isUtilizationOfHistory = isUtilizationOfHistory;
    }

    /**
     * Conversion is handed to Sex.fromCode with the stored string.
     */
    public Sex getSexType() {
        return Sex.fromCode(sex);
    }
    public ClothesSize getClothesSizeType() {
        // Scans the constants in declaration order and returns the first one whose code equals the
        // stored string.
        for (ClothesSize size: ClothesSize.values()) {
            // equals is called on the constant's code rather than on the field, so a null
            // clothesSize matches nothing instead of being dereferenced.
            if (size.getCode().equals(clothesSize)) {
                return size;
            }
        }
        // No match yields null, including a null or unknown code, so callers must handle a missing
        // size.
        return null;
    }
    public ShoeSize getShoeSizeType() {
        for (ShoeSize size: ShoeSize.values()) {
            // Only the metric label is compared, so a shoe size stored in any other form, or null,
            // finds no match.
            if (size.getLabel(DisplayUnitType.Metric).equals(shoeSize)) {
                return size;
            }
        }
        // Returns null when no metric label matches the stored string.
        return null;
    }

    @Override
    public String toString() {
        return LogTagBuilder.create("AccountGetResponse(accountId=").append(getAccountId()).append(", authorityId=")
                .append(getAuthorityId()).append(", accountName=").append(getAccountName()).append(", contactType=")
                .append(getContactType()).append(", mailAddress=").append(getMailAddress()).append(", phoneNumber=")
                .append(getPhoneNumber()).append(", sex=").append(getSex()).append(", height=").append(getHeight())
                .append(", weight=").append(getWeight()).append(", birthday=").append(getBirthday())
                .append(", clothesSize=").append(getClothesSize()).append(", shoeSize=").append(getShoeSize())
                .append(", isUtilizationOfHistory=").append(isUtilizationOfHistory()).append(")").toString();
    }

    public boolean canEqual(Object o) {
        return o instanceof AccountGetResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AccountGetResponse)) {
            return false;
        }
        AccountGetResponse other = (AccountGetResponse) o;
        // Asks the other object whether it accepts this type, which keeps equality symmetric when
        // a subclass narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        if (getAccountId() != other.getAccountId()) {
            return false;
        }
        if (getAuthorityId() != other.getAuthorityId()) {
            return false;
        }
        if (!Objects.equals(getAccountName(), other.getAccountName())) {
            return false;
        }
        if (getContactType() != other.getContactType()) {
            return false;
        }
        if (!Objects.equals(getMailAddress(), other.getMailAddress())) {
            return false;
        }
        if (!Objects.equals(getPhoneNumber(), other.getPhoneNumber())) {
            return false;
        }
        if (!Objects.equals(getSex(), other.getSex())) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This agrees
        // with the floatToIntBits values used in hashCode, so equal objects always hash alike.
        if (Float.compare(getHeight(), other.getHeight()) != 0) {
            return false;
        }
        if (Float.compare(getWeight(), other.getWeight()) != 0) {
            return false;
        }
        // Birthdays compare by their Date value; two nulls count as equal.
        if (!Objects.equals(getBirthday(), other.getBirthday())) {
            return false;
        }
        if (!Objects.equals(getClothesSize(), other.getClothesSize())) {
            return false;
        }
        if (!Objects.equals(getShoeSize(), other.getShoeSize())) {
            return false;
        }
        return isUtilizationOfHistory() == other.isUtilizationOfHistory();
    }

    @Override
    public int hashCode() {
        // Each field is mixed in as result*59 plus its hash, and null references add 43. Starting
        // from 1 with accountId 5: 1*59+5=64, then authorityId 2 gives 64*59+2=3778.
        final int prime = 59;
        int result = 1;
        long accountId = getAccountId();
        result = result * prime + (int) (accountId >>> 32 ^ accountId);
        result = result * prime + getAuthorityId();
        String accountName = getAccountName();
        result = result * prime + (accountName == null ? 43 : accountName.hashCode());
        result = result * prime + getContactType();
        String mailAddress = getMailAddress();
        result = result * prime + (mailAddress == null ? 43 : mailAddress.hashCode());
        String phoneNumber = getPhoneNumber();
        result = result * prime + (phoneNumber == null ? 43 : phoneNumber.hashCode());
        String sex = getSex();
        result = result * prime + (sex == null ? 43 : sex.hashCode());
        // floatToIntBits adds the raw IEEE bits, so a height of 170.0f adds 0x432A0000
        // (1126825984). The int sum may overflow, and it wraps around without error.
        result = result * prime + Float.floatToIntBits(getHeight());
        result = result * prime + Float.floatToIntBits(getWeight());
        Date birthday = getBirthday();
        result = result * prime + (birthday == null ? 43 : birthday.hashCode());
        String clothesSize = getClothesSize();
        result = result * prime + (clothesSize == null ? 43 : clothesSize.hashCode());
        String shoeSize = getShoeSize();
        result = result * prime + (shoeSize == null ? 43 : shoeSize.hashCode());
        // The flag adds 79 when true and 97 when false, so flipping it alone changes the hash.
        result = result * prime + (isUtilizationOfHistory() ? 79 : 97);
        return result;
    }

    public long getAccountId() {
        return accountId;
    }

    public int getAuthorityId() {
        return authorityId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getContactType() {
        return contactType;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSex() {
        return sex;
    }

    public float getHeight() {
        return height;
    }

    public float getWeight() {
        return weight;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getClothesSize() {
        return clothesSize;
    }

    public String getShoeSize() {
        return shoeSize;
    }

    public boolean isUtilizationOfHistory() {
        return isUtilizationOfHistory;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setClothesSize(String clothesSize) {
        this.clothesSize = clothesSize;
    }

    public void setShoeSize(String shoeSize) {
        this.shoeSize = shoeSize;
    }

    public void setUtilizationOfHistory(boolean isUtilizationOfHistory) {
        this.isUtilizationOfHistory = isUtilizationOfHistory;
    }
}
