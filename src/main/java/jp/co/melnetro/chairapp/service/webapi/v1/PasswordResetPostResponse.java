/*
 * Response holder carrying one mail address, with Lombok getter, setter, equals and hashCode over
 * that field, and a toString built through the getter.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@EqualsAndHashCode
public class PasswordResetPostResponse {

    @Setter
    @Getter
    public String mailAddress;

    public PasswordResetPostResponse() {
    }

    public PasswordResetPostResponse(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    @Override
    public String toString() {
        return "PasswordResetPostResponse(" + "mailAddress=" + getMailAddress() + ")";
    }
}
