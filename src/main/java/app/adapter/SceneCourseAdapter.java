/*
 * Flattens scene categories and their courses into one run of rows: a category row, then one row
 * per course, then the next category. rowAt, sceneOf and getItemCount each walk the items list
 * from the start on every call, so positions always reflect the list as it is now. The view type
 * picks the layout. Binding sets the label and color bar, and gives course rows a click that
 * reports both the course and its category to the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SceneCategoryCourse;
import jp.co.melnetro.chairapp.model.entity.SceneCourse;

/**
 * The scene menu: each scene category as a row, followed by the rows of its courses.
 */
public final class SceneCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEWTYPE_COURSE = 1;
    private static final int VIEWTYPE_CATEGORY = 2;

    public final LayoutInflater inflater;
    public final List<SceneItem> items;
    /**
     * May be null. It is read when a row is tapped, so it can be set after rows are bound, and
     * taps are ignored while it is null.
     */
    public ItemListener listener;

    public SceneCourseAdapter(Context context, List<SceneItem> items) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes empty, so counting and walking never dereference null.
        this.items = items != null ? items : new ArrayList<>();
    }

    /**
     * Flat position of each row: a category, then its courses.
     */
    private Object rowAt(int position) {
        // With category A holding 2 courses and B holding 1, rowAt(4) skips A (4 becomes 3, which
        // is not below 2, then 1) and reaches B (1 becomes 0), returning B's course 0.
        for (SceneItem item : items) {
            if (position == 0) {
                return item;
            }
            position--;
            if (position < item.courses.size()) {
                return item.courses.get(position);
            }
            position -= item.courses.size();
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException();
    }

    /** The category a course row at this position belongs to. */
    private SceneItem sceneOf(int position) {
        for (SceneItem item : items) {
            // With A holding 2 courses, sceneOf(2) subtracts 3 and gets -1, so it returns A. A
            // category's own position also yields that category.
            position -= 1 + item.courses.size();
            if (position < 0) {
                return item;
            }
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SceneItem item : items) {
            count += 1 + item.courses.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each call walks the rows before the position, so the cost grows with how far down the
        // list the position is.
        return rowAt(position) instanceof SceneItem ? VIEWTYPE_CATEGORY : VIEWTYPE_COURSE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == VIEWTYPE_CATEGORY ? R.layout.scene_category_row_view : R.layout.scene_row_view;
        // An empty anonymous subclass, because ViewHolder is abstract. Views are looked up by id
        // on each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rowAt(position);
        String name;
        String color;
        if (row instanceof SceneItem) {
            name = ((SceneItem) row).title;
            color = ((SceneItem) row).color;
        } else {
            name = ((SceneCourse) row).getScene2Text();
            color = ((SceneCourse) row).getScene2Color();
            // Captured at bind time, so a tap reports the category and course from the last bind
            // of this holder.
            SceneItem scene = sceneOf(position);
            // Category rows use their own view type, so a holder recycled here always had a course
            // click set before, and this replaces it.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCourseClick(v, scene, (SceneCourse) row);
                }
            });
        }
        ((TextView) holder.itemView.findViewById(R.id.label_name)).setText(name);
        // A null color skips the background. Color.parseColor throws IllegalArgumentException on a
        // string it cannot parse.
        if (color != null) {
            holder.itemView.findViewById(R.id.view_color).setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Receives the taps on the list's rows.
     */
    public interface ItemListener {
        void onCourseClick(View view, SceneItem scene, SceneCourse course);
    }

    /**
     * One scene category and the courses under it.
     */
    public static final class SceneItem {
        public final String title;
        public final String iconUri;
        public final String color;
        public final List<SceneCourse> courses;

        public SceneItem(SceneCategoryCourse category) {
            this.title = category.scene1Text;
            this.iconUri = category.scene1Img;
            this.color = category.scene1Color;
            // A category without courses still shows its own row.
            this.courses = category.scenes2 != null ? category.scenes2 : new ArrayList<>();
        }
    }
}
