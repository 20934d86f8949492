/*
 * Carries the account name and password sent to the login endpoint. Its single constructor takes
 * both values, so the class has no no-argument constructor.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

/**
 * ログインAPIのリクエストだよ。
 */
@Data
public class LoginPostRequest {
    /** ログインID */
    public String accountName;
    /** パスワード */
    public String password;

    @Override
    public String toString() {
        return new StringBuilder("LoginPostRequest(")
                .append("accountName=").append(getAccountName())
                .append(", password=").append(getPassword())
                .append(")")
                .toString();
    }
    
    /**
     * コンストラクタ
     */
    public LoginPostRequest(String accountName, String password) {
        super();
        this.accountName = accountName;
        this.password = password;
    }

    /**
     * Lombok's equals asks the other object's canEqual, which keeps comparisons symmetric when
     * subclasses are involved.
     */
    public boolean canEqual(Object o) {
        return o instanceof LoginPostRequest;
    }
}
