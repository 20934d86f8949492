/*
 * Holds the music catalogue in three static maps keyed by the same mediaId and shared by every
 * caller of the class, and turns the metadata map into the playable items a media browser lists.
 */
package music;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 再生する音楽のライブラリ (mediaId = 音楽IDの文字列)
 */
public final class MusicLibrary {

    /**
     * mediaId → メタデータ (MEDIA_ID, TITLE)
     */
    public static final TreeMap<String, MediaMetadataCompat> metadataList = new TreeMap<>();

    /**
     * mediaId → ジャケット画像のファイル名
     */
    public static final HashMap<String, String> jacketFilenameList = new HashMap<>();

    /**
     * mediaId → 音楽ファイルのファイル名
     */
    public static final HashMap<String, String> musicFilenameList = new HashMap<>();

    /**
     * 再生可能なメディアアイテムの一覧を返します。
     */
    public static List<MediaBrowserCompat.MediaItem> getMediaItems() {
        List<MediaBrowserCompat.MediaItem> result = new ArrayList<>();
        // A TreeMap walks its keys in String order, so ids "10" and "2" come out as "10" then "2";
        // an empty map yields an empty list.
        for (Map.Entry<String, MediaMetadataCompat> entry : metadataList.entrySet()) {
            result.add(new MediaBrowserCompat.MediaItem(entry.getValue().getDescription(),
                    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        return result;
    }
}
