/*
 * Connects the body parameter screen's views to the DrawRatingBinding base. A static table gives
 * 49 layout IDs slots 1 to 49 of a 50-slot array, and slot 0 holds the root. The constructor hands
 * chosen slots to the superclass: two ConstraintLayouts, a FrameLayout, the DrawView, an
 * ImageView, ten rating bars and two TextViews. No data reaches the views here: e() only clears
 * the dirty flags, l() declines every change, and setViewModel stores the model without marking
 * anything dirty.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import course.BodyMapViewModel;
import jp.co.melnetro.chairapp.R;
import jp.co.bravivex.commons.widget.DrawView;

/**
 * 身体パラメータ画面.
 */
public final class BodyParamBinding extends DrawRatingBinding {

    /**
     * Each slot number here is the index the constructor casts from the array, so renumbering an
     * entry means changing the matching cast. Entries the constructor never reads, such as the
     * header label, the parameter texts and their dividers, are still listed.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.layout_top, 1);
        sViewIds.put(R.id.label_name, 2);
        sViewIds.put(R.id.divider_header, 3);
        sViewIds.put(R.id.layout_body, 4);
        sViewIds.put(R.id.image_view, 5);
        sViewIds.put(R.id.draw_view, 6);
        sViewIds.put(R.id.button_undo, 7);
        sViewIds.put(R.id.view_undo, 8);
        sViewIds.put(R.id.text_view_menu, 9);
        sViewIds.put(R.id.button_analysis, 10);
        sViewIds.put(R.id.image_view_check, 11);
        sViewIds.put(R.id.space_button_start, 12);
        sViewIds.put(R.id.text_view_analysis, 13);
        sViewIds.put(R.id.space_button_end, 14);
        sViewIds.put(R.id.body_map_list, 15);
        sViewIds.put(R.id.body_map_guideline, 16);
        sViewIds.put(R.id.body_map_list_inner, 17);
        sViewIds.put(R.id.text_view_menu_dummy, 18);
        sViewIds.put(R.id.text_view_body_param_message, 19);
        sViewIds.put(R.id.text_view_body_param1, 20);
        sViewIds.put(R.id.text_view_body_param2, 21);
        sViewIds.put(R.id.text_view_body_param3, 22);
        sViewIds.put(R.id.text_view_body_param4, 23);
        sViewIds.put(R.id.text_view_body_param5, 24);
        sViewIds.put(R.id.text_view_body_param6, 25);
        sViewIds.put(R.id.text_view_body_param7, 26);
        sViewIds.put(R.id.text_view_body_param8, 27);
        sViewIds.put(R.id.text_view_body_param9, 28);
        sViewIds.put(R.id.text_view_body_param10, 29);
        sViewIds.put(R.id.divider_body_param1, 30);
        sViewIds.put(R.id.divider_body_param2, 31);
        sViewIds.put(R.id.divider_body_param3, 32);
        sViewIds.put(R.id.divider_body_param4, 33);
        sViewIds.put(R.id.divider_body_param5, 34);
        sViewIds.put(R.id.divider_body_param6, 35);
        sViewIds.put(R.id.divider_body_param7, 36);
        sViewIds.put(R.id.divider_body_param8, 37);
        sViewIds.put(R.id.divider_body_param9, 38);
        sViewIds.put(R.id.divider_body_param10, 39);
        sViewIds.put(R.id.rating_bar_body_param1, 40);
        sViewIds.put(R.id.rating_bar_body_param2, 41);
        sViewIds.put(R.id.rating_bar_body_param3, 42);
        sViewIds.put(R.id.rating_bar_body_param4, 43);
        sViewIds.put(R.id.rating_bar_body_param5, 44);
        sViewIds.put(R.id.rating_bar_body_param6, 45);
        sViewIds.put(R.id.rating_bar_body_param7, 46);
        sViewIds.put(R.id.rating_bar_body_param8, 47);
        sViewIds.put(R.id.rating_bar_body_param9, 48);
        sViewIds.put(R.id.rating_bar_body_param10, 49);
    }
    /**
     * The initializer runs before the constructor body, which replaces it with 0x2; any nonzero
     * value makes h() report pending work.
     */
    public long mDirtyFlags = -1;

    public BodyParamBinding(View rootView) {
        this(rootView, ViewDataBinding.k(null, rootView, 50, sViewIds));
    }

    private BodyParamBinding(View rootView, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order.
        // rating_bar_body_param10 (slot 49) comes second, right after param1 (slot 40), and params
        // 2 to 9 (slots 41 to 48) follow. Slot 9 (text_view_menu) is also passed before slot 8
        // (view_undo).
        super(rootView,

                (ConstraintLayout) bindings[15],
                (ConstraintLayout) bindings[10],
                (FrameLayout) bindings[7],
                (DrawView) bindings[6],
                (ImageView) bindings[5],
                (AppCompatRatingBar) bindings[40],
                (AppCompatRatingBar) bindings[49],
                (AppCompatRatingBar) bindings[41],
                (AppCompatRatingBar) bindings[42],
                (AppCompatRatingBar) bindings[43],
                (AppCompatRatingBar) bindings[44],
                (AppCompatRatingBar) bindings[45],
                (AppCompatRatingBar) bindings[46],
                (AppCompatRatingBar) bindings[47],
                (AppCompatRatingBar) bindings[48],
                (TextView) bindings[9],
                (TextView) bindings[8]
        );
        // Slot 0 is the root ConstraintLayout; its tag is cleared, and the root view is then
        // tagged with this binding under R.id.dataBinding.
        ConstraintLayout boundView = (ConstraintLayout) bindings[0];
        boundView.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Sets bit 0x2, so h() returns true until e() runs; no other method in this class sets
            // a bit.
            mDirtyFlags = 0x2L;
        }
        n();
    }

    @Override
    public final void e() {
        synchronized(this) {
            // Clears the flags and binds nothing, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean l(int localFieldId, Object object, int fieldId) {
        // Every change notification is declined, whatever the field ids are.
        return false;
    }

    @Override
    public final void setViewModel(BodyMapViewModel viewModel) {
        // Only stores the reference; with no dirty bit set, the views are not refreshed from the
        // new model.
        this.viewModel = viewModel;
    }

}
