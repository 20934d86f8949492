/*
 * Request body with operation fixed to the password_reset value; toString labels the object as
 * AuthCodePostRequest while still showing both fields.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

@Data
public class AuthCodePasswordResetPostRequest {
    public String operation = AuthCodePostRequest.Operation.PasswordReset.getValue();
    public String accountName;

    public AuthCodePasswordResetPostRequest(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public String toString() {
        return "AuthCodePostRequest(operation=" + getOperation() + ", accountName=" + getAccountName() + ")";
    }
}
