/*
 * Shows groups and their children as one flat RecyclerView list; the element groups.d returns for
 * a flat position supplies the group index (a), the child index (b) and the view type (d), 1 for a
 * course row and 2 for a category row. Rows are built and bound through the SceneListAdapter
 * subclass, which supplies the inflater, view holders and click listener. toggleGroup flips a
 * group's flag in the controller's boolean array and passes the affected flat positions to the
 * adapter, and onBindViewHolder reads the same flag when binding a category.
 */
package scenes;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c6.c_2;

import c7.s_2;

import g7.b_2;

import java.util.List;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.SceneCourse;

import l3.n_2;

import scenelist.SceneCourseClickListener;
import scenelist.SceneListAdapter;

/**
 * シーン選択画面用のカスタムアダプタクラス。
 */
public abstract class ExpandableSceneAdapter<GVH extends b_2, CVH extends g7.a_2>
        extends RecyclerView.Adapter implements e7.a_2, e7.b_2
{
    /**
     * アダプタが保持するグループリスト。
     */
    public n_2 groups;

    /**
     * リストの展開状態をコントロールするオブジェクト。
     */
    public c_2 controller;

    /**
     * コンストラクタ。
     *
     * @param groups グループリスト。
     */
    public ExpandableSceneAdapter(List<? extends f7.a_2> groups)
    {
        super();

        // グループリストを生成する
        this.groups = new n_2(groups);

        // コントローラを生成する
        this.controller = new c_2(this.groups, this);
    }

    /**
     * このアダプタが保持するフラットリストのサイズを取得する。
     *
     * @return フラットリストのサイズ。
     */
    @Override
    public final int getItemCount() {
        n_2 groups = this.groups;
        // The total is the sum of groups.e over every group index, so values 1, 4 and 1 give 6
        // flat rows.
        int count = 0;
        // 各グループの表示件数を合計する
        for (int groupIndex = 0; groupIndex < ((List) groups.i).size(); groupIndex++) {
            count += groups.e(groupIndex);
        }
        return count;
    }

    /**
     * セル表示を行うViewHolderインスタンスを生成する。
     *
     * @param parent 親となるViewGroup。
     * @param viewType セルの種別(タイプ)を示す値。
     * @return ViewHolderインスタンス。
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only types 1 and 2 are accepted; any other value from getItemViewType ends in
        // IllegalArgumentException.
        switch (viewType)
        {
            // 子タイプの場合
            case 1: {
                // The cast requires this adapter to be a SceneListAdapter, whose inflater is used;
                // rows are inflated without attaching to the parent, as RecyclerView expects.
                View view = ((SceneListAdapter) this).inflater.inflate(R.layout.scene_row_view, parent, false);
                return new SceneListAdapter.CourseViewHolder(view);
            }
            // 親タイプの場合
            case 2: {
                View view = ((SceneListAdapter) this).inflater.inflate(R.layout.scene_category_row_view, parent,
                        false);
                b_2 groupVH = new SceneListAdapter.CategoryViewHolder(view);
                groupVH.C = this;
                return groupVH;
            }
            default: {
                throw new IllegalArgumentException("viewType is not valid");
            }
        }
    }

    /**
     * セルの表示内容をViewHolderにセットする。
     *
     * @param viewHolder セル表示用のViewHolderインスタンス
     * @param position フラットリスト上の位置
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
        // 指定位置のアイテム情報を取得
        f7.b_2 elp = groups.d(position);

        // 所属するグループを取得する
        f7.a_2 group = (f7.a_2) ((List) groups.i).get(elp.a);
        switch (elp.d){
            // 子タイプの場合
            case 1: {
                g7.a_2 childVH = (g7.a_2) viewHolder;
                int childIndex = elp.b;
                SceneListAdapter adapter = (SceneListAdapter) this;
                SceneListAdapter.CourseViewHolder courseVH = (SceneListAdapter.CourseViewHolder) childVH;
                // The child index picks the course from the group's j list, which must hold
                // SceneCourse objects.
                SceneCourse course = (SceneCourse) group.j.get(childIndex);
                courseVH.title.setText(course.getScene2Text());
                // parseColor throws IllegalArgumentException on an unparseable string; for #FF3366
                // the value is 0xFFFF3366, the background keeps its RGB with alpha 0x10 as
                // 0x10FF3366, and the bar uses the full color.
                int color = Color.parseColor(course.getScene2Color());
                // 背景はコースの色を薄くして表示する
                courseVH.background.setBackgroundColor(0xffffff & color | 0x10000000);
                courseVH.colorBar.setBackgroundColor(color);
                // 最後のコースの場合は区切りを表示しない
                courseVH.separator.setVisibility(course.isLast() ? View.INVISIBLE : View.VISIBLE);
                // A click handler is attached only when the SceneListAdapter's listener is set; it
                // receives the adapter, group and course.
                if (adapter.listener != null) {
                    courseVH.itemView.setOnClickListener(new SceneCourseClickListener(adapter, group, course));
                }
                break;
            }
            // 親タイプの場合
            case 2: {
                b_2 groupVH = (b_2) viewHolder;
                SceneListAdapter.CategoryViewHolder categoryVH = (SceneListAdapter.CategoryViewHolder) groupVH;
                SceneListAdapter.SceneCategory category = categoryVH.category =
                        (SceneListAdapter.SceneCategory) group;
                categoryVH.background.setBackgroundColor(category.color);
                categoryVH.title.setText(categoryVH.category.i);
                s_2.d().e(categoryVH.category.imageUrl).b(categoryVH.image, null);
                categoryVH.arrow.setRotation(categoryVH.category.rotateArrow ? 90.0F : 0.0F);

                // 展開状態に応じて表示を切り替える
                c_2 controller = this.controller;
                // indexOf finds the group in the controller's list by equals, and that index picks
                // the flag in the controller's boolean array; x is called on the holder when it is
                // true and w otherwise.
                int groupIndex = ((List) ((n_2) controller.b).i).indexOf(group);
                // オープン中の場合
                if (((boolean[]) ((n_2) controller.b).j)[groupIndex])
                {
                    groupVH.x();
                }
                // クローズ中の場合
                else
                {
                    groupVH.w();
                }
                break;
            }
        }
    }

    /**
     * 指定位置のアイテムタイプを取得する。<br>
     * 親または子のいずれかを返す。
     *
     * @return 指定位置のアイテムタイプ
     */
    @Override
    public final int getItemViewType(int position) {
        // Returns the d value of the element at this position, which onCreateViewHolder and
        // onBindViewHolder switch on.
        return groups.d(position).d;
    }

    /**
     * 親セルの展開/おりたたみステータスを切り替える。
     *
     * @param flatPosition フラットリスト上の位置
     *
     * @return オペレーション実行前に開いていた場合はtrue、閉じていた場合にはfalseを返す。
     */
    public final boolean toggleGroup(int flatPosition){
        c_2 controller = this.controller;
        f7.b_2 elp = ((n_2) controller.b).d(flatPosition);
        n_2 list = (n_2) controller.b;
        boolean[] expanded = (boolean[]) list.j;
        // The group index comes from the element at flatPosition, and its flag is read before
        // being flipped so the previous state can be returned.
        int groupIndex = elp.a;
        // 変更前のステータスを取得
        boolean wasExpanded = expanded[groupIndex];
        int index = 0;
        if (wasExpanded) {
            // おりたたむ
            expanded[groupIndex] = false;
            // The flag is cleared first; position calls are made only when the controller's c is
            // non-null.
            e7.a_2 listener = (e7.a_2) controller.c;
            if (listener != null) {
                int groupFlatPosition = 0;
                // The group's flat position is the sum of list.e over all earlier groups; with
                // values 1, 4 and 1 before it, it sits at 6 and its children start at 7.
                for (; index < groupIndex; index++) {
                    groupFlatPosition += list.e(index);
                }
                int childStart = groupFlatPosition + 1;
                int childCount = ((f7.a_2) ((List) ((n_2) controller.b).i).get(elp.a)).a();
                RecyclerView.Adapter adapter = (ExpandableSceneAdapter) listener;
                // 親セルの表示更新と、子セルの削除通知
                adapter.g(childStart - 1);
                // With zero children adapter.a is not called, only g with the group's own
                // position.
                if (childCount > 0) {
                    adapter.a.e(childStart, childCount);
                }
            }
        } else {
            // 展開する
            expanded[groupIndex] = true;
            // Expanding sets the flag and repeats the same position math, calling adapter.a.d
            // instead of e for the children.
            e7.a_2 listener = (e7.a_2) controller.c;
            if (listener != null) {
                int groupFlatPosition = 0;
                for (; index < groupIndex; index++) {
                    groupFlatPosition += list.e(index);
                }
                int childStart = groupFlatPosition + 1;
                int childCount = ((f7.a_2) ((List) ((n_2) controller.b).i).get(elp.a)).a();
                RecyclerView.Adapter adapter = (ExpandableSceneAdapter) listener;
                // 親セルの表示更新と、子セルの追加通知
                adapter.g(childStart - 1);
                if (childCount > 0) {
                    adapter.a.d(childStart, childCount);
                }
            }
        }
        // Returns the state before the toggle, so true means the group has just been collapsed.
        return wasExpanded;
    }
}
