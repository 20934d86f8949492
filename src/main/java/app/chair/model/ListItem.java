/*
 * Carries the display data for one row of a list: plain titled entries, rows flagged as links or
 * sections, course entries, a course description and an empty-list message. Each constructor fills
 * a different subset of the public fields and leaves the rest at Java defaults. Several shorter
 * constructors delegate to the eight- or nine-argument form. Lombok's @Data adds accessors,
 * equals, hashCode and toString over the fields.
 */
package app.chair.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lombok.Data;

@Data
public final class ListItem {
    public Object tag;
    public boolean isNoItem;
    public String noItemDescription;
    public String title;
    public String description;
    public int iconResId;
    public String url;
    public String courseName;
    public int courseTime;
    public String courseDescription;
    public boolean link;
    public boolean section;
    public boolean selectable;
    public boolean checkable;
    public boolean selected;
    public boolean checked;
    public boolean descriptionError;
    /**
     * Upper bound on displayed lines. Every constructor sets it: to 20, to the caller's value, or
     * to 1 for the one-line forms.
     */
    public int maxLines;
    public Object meta;

    /**
     * Every other field keeps its default of null, false or 0.
     */
    public ListItem() {
        this.maxLines = 20;
    }

    // メタ情報付きコンストラクタ
    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description,
                    @Nullable Object meta) {
        // Marks the row as a link with no icon or URL and keeps the caller's meta object.
        this.tag = tag;
        this.title = title;
        this.description = description;
        this.iconResId = 0;
        this.url = null;
        this.link = true;
        this.section = false;
        this.selectable = false;
        this.checkable = false;
        this.selected = false;
        this.checked = false;
        this.descriptionError = false;
        this.maxLines = 20;
        this.meta = meta;
    }

    // 空メッセージ用コンストラクタ
    public ListItem(@NonNull Object tag, boolean isNoItem, @NonNull String noItemDescription) {
        this.maxLines = 20;
        // Rows built here always have a null tag and isNoItem set to true; title and description
        // stay null.
        this.tag = null;
        this.isNoItem = true;
        this.noItemDescription = noItemDescription;
    }

    // コースのみ設定したい場合のコンストラクタ
    public ListItem(Object tag, @NonNull String title, int courseTime) {
        this.maxLines = 20;
        // The title goes into courseName rather than title, so title, description and link stay at
        // their defaults.
        this.tag = tag;
        this.courseName = title;
        this.courseTime = courseTime;
    }
    public ListItem(@NonNull String courseDescription) {
        this.maxLines = 20;
        // Uses the fixed tag "course_description" and leaves title and description null.
        this.tag = "course_description";
        this.courseDescription = courseDescription;
    }

    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description) {
        // Delegates with no icon or URL, link on, section off and maxLines 1, so this short form
        // shows a single line.
        this(tag, title, description, 0, null, true, false, false, 1);
    }

    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description,
                    @DrawableRes int iconResId, @Nullable String url, boolean link, boolean section,
                    int maxLines) {
        this(tag, title, description, iconResId, url, link, section, false, maxLines);
    }

    // selectable は使用せず、常に選択不可とする
    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description,
                    @DrawableRes int iconResId, @Nullable String url, boolean link, boolean section,
                    boolean selectable, int maxLines) {
        this.tag = tag;
        this.title = title;
        this.description = description;
        this.iconResId = iconResId;
        this.url = url;
        this.link = link;
        this.section = section;
        // checkable, selected, checked and descriptionError always start false here.
        this.selectable = false;
        this.checkable = false;
        this.selected = false;
        this.checked = false;
        this.descriptionError = false;
        this.maxLines = maxLines;
    }

    // 選択可能、1行表示用コンストラクタ(アイコン・URL・フラグ類の引数は使用しない)
    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description,
                    @DrawableRes int iconResId, @Nullable String url, boolean link, boolean section,
                    boolean selectable, boolean checkable, int maxLines) {
        // Rows from this form are always selectable, non-link, one-line entries with no icon or
        // URL.
        this.tag = tag;
        this.title = title;
        this.description = description;
        this.iconResId = 0;
        this.url = null;
        this.link = false;
        this.section = false;
        this.selectable = true;
        this.checkable = false;
        this.selected = false;
        this.checked = false;
        this.descriptionError = false;
        this.maxLines = 1;
    }

    // タグ付き用コンストラクタ
    public ListItem(@NonNull Object tag, @NonNull String title, @NonNull String description,
                    @NonNull String url, boolean link, boolean section) {
        // Delegates with icon 0 and maxLines 20; selectable becomes false through the
        // nine-argument form.
        this(tag, title, description, 0, url, link, section, 20);
    }

    // URLあり、タグなし用コンストラクタ
    public ListItem(@NonNull String title, @NonNull String url) {
        this.tag = null;
        this.title = title;
        this.description = null;
        this.iconResId = 0;
        this.url = url;
        this.link = true;
        this.section = false;
        // This is the only constructor that makes a row checkable. The row has no tag or
        // description and is a selectable link.
        this.selectable = true;
        this.checkable = true;
        this.selected = false;
        this.checked = false;
        this.descriptionError = false;
        this.maxLines = 20;
    }

    // URLなし用コンストラクタ(2つ目以降の文字列とフラグ類の引数は使用しない)
    public ListItem(@NonNull Object tag, @NonNull String title, @Nullable String description,
                    @Nullable String noMessage, boolean selectable, boolean checkable, boolean selected,
                    boolean checked, boolean section, boolean descriptionError) {
        this.tag = tag;
        this.title = title;
        // Rows from this form are selectable non-link entries with only a title and with maxLines
        // 20.
        this.description = null;
        this.iconResId = 0;
        this.url = null;
        this.link = false;
        this.section = false;
        this.selectable = true;
        this.checkable = false;
        this.selected = false;
        this.checked = false;
        this.descriptionError = false;
        this.maxLines = 20;
    }

}
