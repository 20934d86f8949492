/*
 * Holds what the login endpoint returns: an access token with its expiry value, the account ID, an
 * authority ID and a flag for history use. Lombok generates the accessors. For the boolean field
 * with the is prefix, the getter is isUtilizationOfHistory and not getIsUtilizationOfHistory, as
 * the toString call shows.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

/**
 * ログインAPIのレスポンスだよ。
 */
@Data
public class LoginPostResponse {
    /** アクセストークン */
    public String accessToken;
    /** アクセストークンの有効期限 */
    public long expiresIn;

    /** アカウントID */
    public long accountId;
    /** 権限ID */
    public int authorityId;
    /** 履歴利用フラグ */
    public boolean isUtilizationOfHistory;

    @Override
    public String toString() {
        return new StringBuilder("LoginPostResponse(")
                .append("accessToken=").append(getAccessToken())
                .append(", expiresIn=").append(getExpiresIn())
                .append(", accountId=").append(getAccountId())
                .append(", authorityId=").append(getAuthorityId())
                .append(", isUtilizationOfHistory=").append(isUtilizationOfHistory())
                .append(")")
                .toString();
    }

    /** コンストラクタ */
    public LoginPostResponse() {
        // Leaves the token null, the numeric fields 0 and the flag false until they are set.
        super();
    }
    
    /**
     * コンストラクタ
     */
    public LoginPostResponse(String accessToken, long expiresIn, long accountId, int authorityId, boolean isUtilizationOfHistory) {
        super();
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.accountId = accountId;
        this.authorityId = authorityId;
        this.isUtilizationOfHistory = isUtilizationOfHistory;
    }

    public boolean canEqual(Object o) {
        return o instanceof LoginPostResponse;
    }
}
