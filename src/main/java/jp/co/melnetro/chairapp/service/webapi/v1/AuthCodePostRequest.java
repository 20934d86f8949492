/*
 * Holds an auth-code request whose operation is stored as the enum's string value, with account
 * name, contact type and a phone number or mail address.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

@Data
public class AuthCodePostRequest {
    public String operation;
    public String accountName;
    public String phoneNumberMailAddress;
    public int contactType;

    public enum Operation {
        AccountRegistration("account_registration")
        ,PhoneNumberMailAddressChange("phone_number_mail_address_change")
        ,PasswordReset("password_reset")
        ;
        /**
         * Each constant carries a fixed string, for example PasswordReset gives password_reset.
         */
        public final String value;
        private Operation(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }

    public AuthCodePostRequest(Operation operation, String accountName, int contactType, String phoneNumberMailAddress) {
        // A null operation throws NullPointerException here.
        this.operation = operation.getValue();
        this.accountName = accountName;
        this.contactType = contactType;
        this.phoneNumberMailAddress = phoneNumberMailAddress;
    }
}
