/*
 * Serves two separate actions, chosen by which constructor ran and recorded in mode. Mode 0 starts
 * StartCourseActivity on the course start graph with a title and course detail. Mode 1 shows a
 * non-cancelable single-choice list dialog for picking a sex, with the given value preselected.
 * initialValue holds a Bundle in mode 0 and a Sex, possibly null, in mode 1, and isOtherFragment
 * casts it to match.
 */
package app.chair.callback;

import android.content.Intent;
import android.os.Bundle;

import app.chair.model.Sex;
import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;
import app.dialog.ListDialogFragment;
import org.parceler.Parcels;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.view.common.StartCourseActivity;

/**
 * 性別選択ダイアログアクション（Action)
 */
public final class GenderSelectionAction extends FragmentTargetFilter {
    /**
     * Typed as Object because it holds a different type in each mode; casting it to the other
     * mode's type throws ClassCastException.
     */
    public final Object initialValue;
    public final int requestCode;

    public final int mode;

    /**
     * Mode 0 constructor; the request code is fixed at 1100.
     */
    public GenderSelectionAction(String title, CourseDetail courseDetail, String targetFragmentName) {
        super(targetFragmentName);
        this.mode = 0;
        initialValue = new Bundle();
        ((Bundle) initialValue).putString("title", title);
        ((Bundle) initialValue).putParcelable("CourseDetail", Parcels.wrap(courseDetail));
        this.requestCode = 1100;
    }

    /**
     * Mode 1 constructor; the caller chooses the request code that the list dialog's result
     * carries.
     */
    public GenderSelectionAction(Sex initialValue, int requestCode, String targetFragmentName) {
        super(targetFragmentName);
        this.mode = 1;
        this.initialValue = initialValue;
        this.requestCode = requestCode;
    }

    @Override
    public boolean isOtherFragment(BaseBindingFragment fragment) {
        switch (this.mode) {
            case 0:
                // Mode 0 returns true for a non-matching fragment, while mode 1 returns false.
                if (super.isOtherFragment(fragment)) {
                    return true;
                }
                Intent intent = new Intent(fragment.getContext(), StartCourseActivity.class);
                intent.putExtra("nav_graph_id", R.navigation.course_start);
                intent.putExtra("root_fragment_id", R.id.courseStartFragment);
                intent.putExtra("start_destination_args", (Bundle) this.initialValue);
                fragment.launchIntent(intent, this.requestCode);
                return true;
            default:
                if (super.isOtherFragment(fragment)) {
                    return false;
                }
                ListDialogFragment f = new ListDialogFragment();
                f.setArguments(new Bundle());

                f.setRequestCode(this.requestCode);
                f.setDismissResultCode(-3);

                f.setTargetFragmentId(fragment.getId());
                f.setTargetFragmentTag(fragment.getTag());

                f.setTitle(fragment.getString(R.string.sex));
                f.setItems(new String[]{
                        Sex.Male.getLabel(fragment.getContext()),
                        Sex.Female.getLabel(fragment.getContext())
                });
                // Stored values line up with the labels by index: position 0 is male and position
                // 1 is female.
                String[] itemValues = {
                        "male",
                        "female"
                };
                // The field receives a copy of the array, while the arguments entry gets the array
                // itself.
                f.itemValues = (String[]) itemValues.clone();
                f.requireArguments().putStringArray("item_values", itemValues);
                f.isShowChoiceIcon = true;
                f.requireArguments().putBoolean("is_show_choise_icon", true);
                Sex s = (Sex) this.initialValue;
                // Preselects the row whose index equals the Sex ordinal, so ordinal 1 selects row
                // 1; a null initial value selects row 0.
                f.setSelectedPosition(s != null ? s.ordinal() : 0);

                f.setNeutralButtonText(fragment.getString(R.string.action_cancel));
                // Besides picking a row, the user can press the cancel (neutral) or not-set
                // (negative) button; the dialog can't be dismissed by back press.
                f.setNegativeButtonText(fragment.getString(R.string.not_set));
                f.setCancelable(false);
                fragment.getHelper().show(f);
                return true;
        }
    }
}
