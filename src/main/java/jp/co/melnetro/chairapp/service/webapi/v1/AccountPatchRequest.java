/*
 * Holds the two strings sent in an account update request. Equality is null-safe and by value over
 * both, and toString is built with LogTagBuilder.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import util.LogTagBuilder;

import java.util.Objects;

/**
 * アカウント更新APIのリクエスト
 */
public class AccountPatchRequest {

    /**
     * Either string may be null; equals and hashCode treat null as an ordinary value.
     */
    public String value;
    public String subValue;

    public AccountPatchRequest() {}

    /**
     * Stores both strings as given, without checks.
     */
    public AccountPatchRequest(String value, String subValue) {
        this.value = value;
        this.subValue = subValue;
    }

    @Override
    public String toString() {
        return LogTagBuilder.create("AccountPatchRequest(value=").append(getValue()).append(", subValue=")
                .append(getSubValue()).append(")").toString();
    }

    public boolean canEqual(Object o) {
        return o instanceof AccountPatchRequest;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AccountPatchRequest)) {
            return false;
        }
        AccountPatchRequest other = (AccountPatchRequest) o;
        // Letting the other object veto through canEqual keeps equals symmetric with subclasses.
        if (!other.canEqual(this)) {
            return false;
        }
        if (!Objects.equals(getValue(), other.getValue())) {
            return false;
        }
        // With equal values, the result rests on subValue alone, and two null subValues count as
        // equal.
        return Objects.equals(getSubValue(), other.getSubValue());
    }

    @Override
    public int hashCode() {
        // A null string adds 43, so a request with both strings null hashes to (1*59+43)*59+43 =
        // 6061.
        final int prime = 59;
        int result = 1;
        String value = getValue();
        result = result * prime + (value == null ? 43 : value.hashCode());
        String subValue = getSubValue();
        result = result * prime + (subValue == null ? 43 : subValue.hashCode());
        return result;
    }

    public String getValue() {
        return value;
    }

    public String getSubValue() {
        return subValue;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSubValue(String subValue) {
        this.subValue = subValue;
    }
}
