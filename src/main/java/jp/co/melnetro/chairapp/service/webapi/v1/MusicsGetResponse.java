/*
 * Wraps the list of music entities returned by the music listing endpoint, with Lombok generating
 * accessors, equals and hashCode.
 */
package jp.co.melnetro.chairapp.service.webapi.v1;

import java.util.List;

import jp.co.melnetro.chairapp.model.entity.Music;
import lombok.Data;

/**
 * 音楽ファイル取得APIのレスポンスだよ。
 */
@Data
public class MusicsGetResponse {
    /** 音楽ファイルデータ */
    public List<Music> musics;

    @Override
    public String toString() {
        return new StringBuilder("MusicsGetResponse(")
                .append("musics=").append(getMusics())
                .append(")")
                .toString();
    }
    
    /** コンストラクタ */
    public MusicsGetResponse() {
        // The list stays null until it is set, and toString then prints musics=null.
        super();
    }

    /**
     * コンストラクタ
     */
    public MusicsGetResponse(List<Music> musics) {
        super();
        this.musics = musics;
    }

    public boolean canEqual(Object o) {
        return o instanceof MusicsGetResponse;
    }
}
