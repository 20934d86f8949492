/*
 * Holds the identifier the server returns after a usage history is registered, with Lombok
 * generating the accessors.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import lombok.Data;

/**
 * 使用履歴登録APIのレスポンスだよ。
 */
@Data
public class HistoryCoursesPostResponse {
    /** ID */
    public long historyId;

    @Override
    public String toString() {
        return new StringBuilder("HistoryCoursesPostResponse(")
                .append("historyId=").append(getHistoryId())
                .append(")")
                .toString();
    }
    
    /** コンストラクタ */
    public HistoryCoursesPostResponse() {
        super();
    }
    
    /**
     * コンストラクタ
     */
    public HistoryCoursesPostResponse(long historyId) {
        super();
        this.historyId = historyId;
    }

    /**
     * Lombok's equals calls this on the other object, so only this class or its subclasses can
     * compare equal.
     */
    public boolean canEqual(Object o) {
        return o instanceof HistoryCoursesPostResponse;
    }
}
