/*
 * Keeps a body-line view and its surrounding layouts and texts in step with a BodyLineViewModel.
 * Each watched model field owns one bit of dirtyFlags: l() sets the bit for its localFieldId,
 * setViewModel sets bit 7, and the constructor seeds bit 8 for the first pass. e() takes and
 * clears the pending bits under the lock and reads only the model fields whose masks match. It
 * then pushes the results into the views, so one changed field refreshes only its own views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.widget.BodyBackLineView;
import app.settings.BodyLineViewModel;
import app.adapters.BindingAdapters;

public final class BodyBackLineBinding extends BodyBackBinding {
    /**
     * Maps view ids to slots 6 to 10 of the bindings array; it is passed with the size 11 to
     * ViewDataBinding.k, and the constructor reads only slots 0 to 5 of the result.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.top_divider, 6);
        viewIdIndex.put(R.id.divider_body_back_line, 7);
        viewIdIndex.put(R.id.layout_bottom, 8);
        viewIdIndex.put(R.id.view_body_line_initial, 9);
        viewIdIndex.put(R.id.view_body_line_optimized, 10);
    }

    /**
     * Bits 0 to 6 mark which watched model field changed, matching the localFieldId cases in l();
     * bit 7 marks a new view model and bit 8 the first pass. The -1 start value is replaced in the
     * constructor.
     */
    public long dirtyFlags = -1L;

    public BodyBackLineBinding(View rootView) {
        this(rootView, ViewDataBinding.k(null, rootView, 11, viewIdIndex));
    }

    private BodyBackLineBinding(View rootView, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, slot 1 the line view, slots 2 and 5 the two side
        // layouts and slots 3 and 4 the two texts, in the order the superclass constructor takes
        // them.
        super(rootView, (BodyBackLineView) bindings[1], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        mBodyBackLine.setTag(null);
        mLeftLayout.setTag(null);
        mRightLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mTopText.setTag(null);
        mBottomText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Marks the first binding pass as pending.
        synchronized(this) {
            // Assigning rather than OR-ing drops the -1 start value and leaves only bit 8; every
            // branch mask in e() includes bit 8, so the first pass reads and applies every field.
            dirtyFlags = 0b100000000L;
        }
        n();
    }

    @Override
    public final void e() {
        long flags;
        boolean ready = false;
        java.lang.Boolean enabled = null;
        int leftVisibility = View.VISIBLE;
        int rightVisibility = View.VISIBLE;
        androidx.databinding.k_2<java.lang.Integer> initial = null;
        java.lang.String bottomText = null;
        java.lang.String topText = null;
        androidx.databinding.k_2<java.lang.Integer> preview = null;
        androidx.databinding.k_2<java.lang.Integer> optimized = null;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a change that l()
            // records while this pass runs sets a fresh bit and is handled on the next pass
            // instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        BodyLineViewModel viewModel = mViewModel;

        // Each mask below is one field bit plus bits 7 and 8; for example, if only bodyLineEnabled
        // changed, flags is 0b100000, only the 0b110100000 branch matches, and only
        // setAnimationEnabled is called.
        if ((flags & 0b111111111L) != 0) {
            if ((flags & 0b110000001L) != 0) {
                    androidx.databinding.l_2<java.lang.Boolean> bodyLineReady = null;
                    if (viewModel != null) {
                        bodyLineReady = viewModel.bodyLineReady;
                    }
                    q(0, bodyLineReady);
                    ready = ViewDataBinding.p(bodyLineReady != null ? bodyLineReady.j : null);
                    if ((flags & 0b110000001L) != 0) {
                        if (ready) {
                            flags |= 0b10000000000L;
                            flags |= 0b1000000000000L;
                        } else {
                            flags |= 0b1000000000L;
                            flags |= 0b100000000000L;
                        }
                    }
                    // Shows only one of the two layouts depending on readiness.
                    leftVisibility = ready ? View.INVISIBLE : View.VISIBLE;
                    // When ready, the left layout is hidden and the right one shown, otherwise the
                    // reverse; a hidden layout keeps its space.
                    rightVisibility = ready ? View.VISIBLE : View.INVISIBLE;
            }
            if ((flags & 0b110000010L) != 0) {
                    androidx.databinding.k_2<java.lang.Integer> bodyLineLevel1 = null;
                    if (viewModel != null) {
                        bodyLineLevel1 = viewModel.bodyLineLevel1;
                    }
                    r(1, bodyLineLevel1);
                    // The lists are kept as references here and copied into arrays only after
                    // every field has been read.
                    initial = bodyLineLevel1;
            }
            if ((flags & 0b110000100L) != 0) {
                    androidx.databinding.l_2<java.lang.String> bodyLineAfterText = null;
                    if (viewModel != null) {
                        bodyLineAfterText = viewModel.bodyLineAfterText;
                    }
                    q(2, bodyLineAfterText);

                    // With no view model or no field the text stays null and is still passed to
                    // BindingAdapters.setText.
                    if (bodyLineAfterText != null) {
                        bottomText = (java.lang.String) bodyLineAfterText.j;
                    }
            }
            if ((flags & 0b110001000L) != 0) {
                    androidx.databinding.l_2<java.lang.String> bodyLineBeforeText = null;
                    if (viewModel != null) {
                        bodyLineBeforeText = viewModel.bodyLineBeforeText;
                    }
                    q(3, bodyLineBeforeText);

                    if (bodyLineBeforeText != null) {
                        topText = (java.lang.String) bodyLineBeforeText.j;
                    }
            }
            if ((flags & 0b110010000L) != 0) {
                    androidx.databinding.k_2<java.lang.Integer> bodyLineLevel3 = null;
                    if (viewModel != null) {
                        bodyLineLevel3 = viewModel.bodyLineLevel3;
                    }
                    r(4, bodyLineLevel3);
                    preview = bodyLineLevel3;
            }
            if ((flags & 0b110100000L) != 0) {
                    androidx.databinding.l_2<java.lang.Boolean> bodyLineEnabled = null;
                    if (viewModel != null) {
                        bodyLineEnabled = viewModel.bodyLineEnabled;
                    }
                    q(5, bodyLineEnabled);

                    if (bodyLineEnabled != null) {
                        enabled = (java.lang.Boolean) bodyLineEnabled.j;
                    }
            }
            if ((flags & 0b111000000L) != 0) {
                    androidx.databinding.k_2<java.lang.Integer> bodyLineLevel2 = null;
                    if (viewModel != null) {
                        bodyLineLevel2 = viewModel.bodyLineLevel2;
                    }
                    r(6, bodyLineLevel2);
                    optimized = bodyLineLevel2;
            }
        }
        // The line view takes plain int arrays, so each list is copied.
        if ((flags & 0b110000010L) != 0) {
            // Each element is unboxed, so the list must hold no null entries; an empty list gives
            // a zero-length array, and a list of 3 and 5 gives {3, 5}.
            int size = initial.size();
            int[] values = new int[size];
            for (int index = 0; index < size; index++) {
                values[index] = initial.get(index).intValue();
            }
            mBodyBackLine.setInitialValue(values);
        }
        // The optimized array comes from bodyLineLevel2 and the preview array, next, from
        // bodyLineLevel3, so the level numbers do not follow the setter order.
        if ((flags & 0b111000000L) != 0) {
            int size = optimized.size();
            int[] values = new int[size];
            for (int index = 0; index < size; index++) {
                values[index] = optimized.get(index).intValue();
            }
            mBodyBackLine.setOptimizedValue(values);
        }
        if ((flags & 0b110010000L) != 0) {
            int size = preview.size();
            int[] values = new int[size];
            for (int index = 0; index < size; index++) {
                values[index] = preview.get(index).intValue();
            }
            mBodyBackLine.setPreviewValue(values);
        }
        if ((flags & 0b110100000L) != 0) {
            // enabled is null when the model or its bodyLineEnabled field is missing.
            mBodyBackLine.setAnimationEnabled(enabled);
        }
        if ((flags & 0b110000001L) != 0) {
            // Both visibilities are set in the same branch, so the two layouts change together.
            mLeftLayout.setVisibility(leftVisibility);
            mRightLayout.setVisibility(rightVisibility);
        }
        if ((flags & 0b110001000L) != 0) {
            // The top text comes from bodyLineBeforeText and the bottom text from
            // bodyLineAfterText.
            BindingAdapters.setText(mTopText, topText);
        }
        if ((flags & 0b110000100L) != 0) {
            BindingAdapters.setText(mBottomText, bottomText);
        }
    }

    @Override
    public final boolean l(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 1 : {
                androidx.databinding.k_2 observableList = (androidx.databinding.k_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b10L;
                    }
                    return true;
                }
                return false;
            }
            case 2 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b100L;
                    }
                    return true;
                }
                return false;
            }
            case 3 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b1000L;
                    }
                    return true;
                }
                return false;
            }
            case 0 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b1L;
                    }
                    return true;
                }
                return false;
            }
            case 4 : {
                androidx.databinding.k_2 observableList = (androidx.databinding.k_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b10000L;
                    }
                    return true;
                }
                return false;
            }
            case 5 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b100000L;
                    }
                    return true;
                }
                return false;
            }
            case 6 : {
                androidx.databinding.k_2 observableList = (androidx.databinding.k_2) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags |= 0b1000000L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean h() {
        synchronized(this) {
            if(dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void setViewModel(BodyLineViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            // Every branch mask in e() includes bit 7, so the next pass re-reads every field from
            // the new model.
            dirtyFlags |= 0b10000000L;
        }
        d(4);
        n();
    }
}
