/*
 * Carries the account name, the authentication code and the new password sent to the password
 * reset endpoint. Its single constructor requires all three values, and Lombok adds the getters
 * and setters.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

/**
 * パスワード再設定APIのリクエストだよ。
 */
@Data
public class PasswordResetPostRequest {
    /** アカウント名 */
    public String accountName;

    /** 認証コード */
    public String authCode;
    
    /** 新しいパスワード */
    public String password;

    @Override
    public String toString() {
        return new StringBuilder("PasswordResetPostRequest(")
                .append("accountName=").append(getAccountName())
                .append(", authCode=").append(getAuthCode())
                .append(", password=").append(getPassword())
                .append(")")
                .toString();
    }
    
    /**
     * コンストラクタ
     */
    public PasswordResetPostRequest(String accountName, String authCode, String password) {
        super();
        this.accountName = accountName;
        this.authCode = authCode;
        this.password = password;
    }

    /**
     * Lombok's equals calls the other object's canEqual, so equality holds in both directions
     * across subclasses.
     */
    public boolean canEqual(Object o) {
        return o instanceof PasswordResetPostRequest;
    }
}
