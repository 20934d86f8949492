/*
 * Pushes the observable fields of an AirBagViewModel into 32 SignalBar views, two containers and
 * two text views of a body-line layout. The public constructor takes the views out of a slot
 * array, hands them to SignalBarsBinding, sets the full-rebind bit in mDirtyFlags and requests a
 * rebind. Later, setViewModel sets the view-model bit, and onFieldChange sets one bit per changed
 * field. executeBindings then takes and clears the bits, reads each flagged field, re-registers
 * its listener and writes only the views that depend on a flagged bit. All access to mDirtyFlags
 * is under synchronized(this), since change callbacks and the binding pass share it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.settings.AirBagViewModel;
import jp.co.melnetro.chairapp.R;
import jp.co.bravivex.commons.widget.SignalBar;

/**
 * The views and the viewModel field live in SignalBarsBinding and are filled through its
 * constructor. This class keeps only the dirty-bit state and the logic that maps view-model fields
 * onto those views.
 */
public final class BodyLineBinding extends SignalBarsBinding {

    // Binding slots of the views that have an id but no binding expression.
    public static final SparseIntArray viewIdIndices = new SparseIntArray();

    // Bits 0-37 mark the observable fields of the view model, bit 38 the view model itself,
    // bit 39 a full rebind.
    public long mDirtyFlags = -1L;

    static {
        // Slots 0 to 36 are taken by the views cast in the private constructor, so the views
        // without expressions start right after them at 37.
        viewIdIndices.put(R.id.top_divider, 37);
        viewIdIndices.put(R.id.air_level_line_view, 38);
        viewIdIndices.put(R.id.vertical_guideline1, 39);
        viewIdIndices.put(R.id.vertical_guideline2, 40);
        viewIdIndices.put(R.id.vertical_guideline3, 41);
        viewIdIndices.put(R.id.vertical_guideline4, 42);
        viewIdIndices.put(R.id.text_view_shoulder, 43);
        viewIdIndices.put(R.id.text_view_arm, 44);
        viewIdIndices.put(R.id.text_view_waist, 45);
        viewIdIndices.put(R.id.text_view_waist_side, 46);
        viewIdIndices.put(R.id.text_view_buttocks, 47);
        viewIdIndices.put(R.id.text_view_thigh, 48);
        viewIdIndices.put(R.id.text_view_calves, 49);
        viewIdIndices.put(R.id.text_view_ankle, 50);
        viewIdIndices.put(R.id.divider_body_back_line, 51);
        viewIdIndices.put(R.id.layout_bottom, 52);
        viewIdIndices.put(R.id.view_body_line_initial, 53);
        // Slot 54 is the highest index in use, which is why the public constructor asks for 55
        // slots.
        viewIdIndices.put(R.id.view_body_line_optimized, 54);
    }

    /**
     * Entry point for a root view that is already inflated; all setup happens in the private
     * constructor it delegates to.
     */
    public BodyLineBinding(View root) {
        // The count 55 covers slot indices 0 through 54. Slots 0 to 36 are bound views cast below,
        // and 37 to 54 are the ids listed in viewIdIndices.
        this(root, ViewDataBinding.k(null, root, 55, viewIdIndices));
    }

    /**
     * The order of the casts must match the parameter order of the SignalBarsBinding constructor,
     * not the slot order. For example, slot 29 is passed first among the SignalBar arguments.
     * Reordering either side would hand the wrong view to a field without any compile error.
     */
    private BodyLineBinding(View root, Object[] bindings) {
        super(root, (ConstraintLayout) bindings[33], (ConstraintLayout) bindings[36], (TextView) bindings[34],
                (TextView) bindings[35], (SignalBar) bindings[29], (SignalBar) bindings[31], (SignalBar) bindings[32],
                (SignalBar) bindings[30], (SignalBar) bindings[5], (SignalBar) bindings[7], (SignalBar) bindings[8],
                (SignalBar) bindings[6], (SignalBar) bindings[17], (SignalBar) bindings[19], (SignalBar) bindings[20],
                (SignalBar) bindings[18], (SignalBar) bindings[25], (SignalBar) bindings[27], (SignalBar) bindings[28],
                (SignalBar) bindings[26], (SignalBar) bindings[1], (SignalBar) bindings[3], (SignalBar) bindings[4],
                (SignalBar) bindings[2], (SignalBar) bindings[21], (SignalBar) bindings[23], (SignalBar) bindings[24],
                (SignalBar) bindings[22], (SignalBar) bindings[9], (SignalBar) bindings[11], (SignalBar) bindings[12],
                (SignalBar) bindings[10], (SignalBar) bindings[13], (SignalBar) bindings[15], (SignalBar) bindings[16],
                (SignalBar) bindings[14]);
        // Clears the plain tag of every bound view, including the root layout in slot 0, once it
        // has been taken from the slot array.
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.signalBar1.setTag(null);
        this.signalBar2.setTag(null);
        this.signalBar3.setTag(null);
        this.signalBar4.setTag(null);
        this.signalBar5.setTag(null);
        this.signalBar6.setTag(null);
        this.signalBar7.setTag(null);
        this.signalBar8.setTag(null);
        this.signalBar9.setTag(null);
        this.signalBar10.setTag(null);
        this.signalBar11.setTag(null);
        this.signalBar12.setTag(null);
        this.signalBar13.setTag(null);
        this.signalBar14.setTag(null);
        this.signalBar15.setTag(null);
        this.signalBar16.setTag(null);
        this.signalBar17.setTag(null);
        this.signalBar18.setTag(null);
        this.signalBar19.setTag(null);
        this.signalBar20.setTag(null);
        this.signalBar21.setTag(null);
        this.signalBar22.setTag(null);
        this.signalBar23.setTag(null);
        this.signalBar24.setTag(null);
        this.signalBar25.setTag(null);
        this.signalBar26.setTag(null);
        this.signalBar27.setTag(null);
        this.signalBar28.setTag(null);
        this.signalBar29.setTag(null);
        this.signalBar30.setTag(null);
        this.signalBar31.setTag(null);
        this.signalBar32.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the binding can later be
        // found from the view. This uses a keyed tag, so it does not touch the plain tag cleared
        // above.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock that executeBindings and onFieldChange use, so a field
        // change arriving at the same moment cannot be lost.
        synchronized (this) {
            // Assignment rather than OR: this leaves only bit 39 set. Every mask tested in
            // executeBindings includes bit 39, so the first pass reads every field and writes
            // every view, even before a view model is set.
            mDirtyFlags = 0x8000000000L;
        }
        // Schedules the first binding pass; without it the views would keep their layout values
        // until something else triggered a rebind.
        requestRebind();
    }

    /**
     * Runs one binding pass in two phases. First it reads every view-model field whose bit, or bit
     * 38 or 39, is set, and re-registers the listener on that field. Then it writes each view
     * whose source bit was set. The write phase tests the same mask as the read phase for each
     * value. This means a view is never written with a local that was left at its default only
     * because its block did not run.
     */
    @Override
    public final void executeBindings() {
        // Local copy of the flags so the rest of the pass works on a fixed set of bits.
        long dirtyFlags;
        // The flags are taken and cleared in one locked step. A change that arrives while the pass
        // is running sets a fresh bit for the next pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The field is read once so that every block in this pass works against the same model,
        // even if setViewModel runs at the same time.
        final AirBagViewModel viewModel = this.viewModel;
        // 0 equals View.VISIBLE. These values are only used when the airBagActive or optimizing
        // block runs and overwrites them.
        int firstContainerVisibility = 0;
        int secondContainerVisibility = 0;
        int idleBarVisibility = 0;
        int optimizingBarVisibility = 0;
        // With a null view model, or a field holding null, the numeric and boolean locals end at 0
        // or false through safeUnbox. The views are then written with those defaults instead of
        // failing.
        boolean airBagEnabledValue = false;
        boolean airBagVisibleValue = false;
        // String locals stay null when the model or the field is null, and are passed to the text
        // adapter that way.
        String beforeOptimizationTextValue = null;
        String afterOptimizationTextValue = null;
        int pressureLevel1Value = 0;
        int pressureLevel2Value = 0;
        int pressureLevel3Value = 0;
        int pressureLevel4Value = 0;
        int pressureLevel5Value = 0;
        int pressureLevel6Value = 0;
        int pressureLevel7Value = 0;
        int pressureLevel8Value = 0;
        int pressureLevel9Value = 0;
        int pressureLevel10Value = 0;
        int pressureLevel11Value = 0;
        int pressureLevel12Value = 0;
        int pressureLevel13Value = 0;
        int pressureLevel14Value = 0;
        int pressureLevel15Value = 0;
        int pressureLevel16Value = 0;
        int pressureLevel17Value = 0;
        int pressureLevel18Value = 0;
        int pressureLevel19Value = 0;
        int pressureLevel20Value = 0;
        int pressureLevel22Value = 0;
        int pressureLevel23Value = 0;
        int pressureLevel24Value = 0;
        int pressureLevel25Value = 0;
        // The names of some of these locals do not match the fields they read. airValue1Value
        // holds pressureLevel21, airValue1AltValue holds airValue1, and pressureLevel25Value holds
        // airValue8.
        int airValue1Value = 0;
        int airValue1AltValue = 0;
        int airValue2Value = 0;
        int airValue3Value = 0;
        int airValue4Value = 0;
        int airValue5Value = 0;
        int airValue6Value = 0;
        int airValue7Value = 0;
        // Bits 0 to 39 cover every field bit plus the view-model and full-rebind bits; if none is
        // set, the whole read phase is skipped.
        if ((dirtyFlags & 0xffffffffffL) != 0L) {
            // Each block's mask is 0xc000000000 plus one field bit. Here 0xc000000001 is bit 39
            // (full rebind), bit 38 (new view model) and bit 0 (pressureLevel2). So the block runs
            // for a change of this field and also whenever the model is replaced or everything is
            // rebound.
            if ((dirtyFlags & 0xc000000001L) != 0L) {
                ObservableField<Integer> pressureLevel2 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel2
                    pressureLevel2 = viewModel.pressureLevel2;
                }
                // Re-registers local field 0 on the current observable. A new model therefore
                // moves the listener to its field, and a null model leaves nothing registered for
                // this slot. The id must match the bit tested above, because onFieldChange turns
                // the same id back into that bit.
                updateRegistration(0, pressureLevel2);
                // Example: a field holding null, or no model at all, gives 0, and signalBar17 is
                // later set to 0.
                pressureLevel2Value = ViewDataBinding.safeUnbox(pressureLevel2 != null ? pressureLevel2.get() : null);
            }
            if ((dirtyFlags & 0xc000000002L) != 0L) {
                ObservableField<Integer> pressureLevel19 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel19
                    pressureLevel19 = viewModel.pressureLevel19;
                }
                updateRegistration(1, pressureLevel19);
                pressureLevel19Value = ViewDataBinding.safeUnbox(pressureLevel19 != null ? pressureLevel19.get() : null);
            }
            if ((dirtyFlags & 0xc000000004L) != 0L) {
                ObservableField<String> afterOptimizationText = null;
                if (viewModel != null) {
                    // read viewModel.afterOptimizationText
                    afterOptimizationText = viewModel.afterOptimizationText;
                }
                updateRegistration(2, afterOptimizationText);
                // Strings are not unboxed, so only a non-null field is read; otherwise the local
                // keeps null.
                if (afterOptimizationText != null) {
                    // read viewModel.afterOptimizationText.value
                    afterOptimizationTextValue = afterOptimizationText.get();
                }
            }
            if ((dirtyFlags & 0xc000000008L) != 0L) {
                ObservableField<Integer> airValue7 = null;
                if (viewModel != null) {
                    // read viewModel.airValue7
                    airValue7 = viewModel.airValue7;
                }
                updateRegistration(3, airValue7);
                airValue7Value = ViewDataBinding.safeUnbox(airValue7 != null ? airValue7.get() : null);
            }
            if ((dirtyFlags & 0xc000000010L) != 0L) {
                ObservableField<Integer> airValue2 = null;
                if (viewModel != null) {
                    // read viewModel.airValue2
                    airValue2 = viewModel.airValue2;
                }
                updateRegistration(4, airValue2);
                airValue2Value = ViewDataBinding.safeUnbox(airValue2 != null ? airValue2.get() : null);
            }
            if ((dirtyFlags & 0xc000000020L) != 0L) {
                ObservableField<Integer> pressureLevel12 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel12
                    pressureLevel12 = viewModel.pressureLevel12;
                }
                updateRegistration(5, pressureLevel12);
                pressureLevel12Value = ViewDataBinding.safeUnbox(pressureLevel12 != null ? pressureLevel12.get() : null);
            }
            // airBagEnabled is the one switch for the animation flag of the first three bars in
            // each group of four, that is 24 bars in all.
            if ((dirtyFlags & 0xc000000040L) != 0L) {
                ObservableField<Boolean> airBagEnabled = null;
                if (viewModel != null) {
                    // read viewModel.airBagEnabled
                    airBagEnabled = viewModel.airBagEnabled;
                }
                updateRegistration(6, airBagEnabled);
                airBagEnabledValue = ViewDataBinding.safeUnbox(airBagEnabled != null ? airBagEnabled.get() : null);
            }
            if ((dirtyFlags & 0xc000000080L) != 0L) {
                ObservableField<Integer> airValue5 = null;
                if (viewModel != null) {
                    // read viewModel.airValue5
                    airValue5 = viewModel.airValue5;
                }
                updateRegistration(7, airValue5);
                airValue5Value = ViewDataBinding.safeUnbox(airValue5 != null ? airValue5.get() : null);
            }
            if ((dirtyFlags & 0xc000000100L) != 0L) {
                ObservableField<Integer> airValue6 = null;
                if (viewModel != null) {
                    // read viewModel.airValue6
                    airValue6 = viewModel.airValue6;
                }
                updateRegistration(8, airValue6);
                airValue6Value = ViewDataBinding.safeUnbox(airValue6 != null ? airValue6.get() : null);
            }
            if ((dirtyFlags & 0xc000000200L) != 0L) {
                ObservableField<Integer> pressureLevel8 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel8
                    pressureLevel8 = viewModel.pressureLevel8;
                }
                updateRegistration(9, pressureLevel8);
                pressureLevel8Value = ViewDataBinding.safeUnbox(pressureLevel8 != null ? pressureLevel8.get() : null);
            }
            if ((dirtyFlags & 0xc000000400L) != 0L) {
                ObservableField<Integer> pressureLevel5 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel5
                    pressureLevel5 = viewModel.pressureLevel5;
                }
                updateRegistration(10, pressureLevel5);
                pressureLevel5Value = ViewDataBinding.safeUnbox(pressureLevel5 != null ? pressureLevel5.get() : null);
            }
            if ((dirtyFlags & 0xc000000800L) != 0L) {
                ObservableField<Integer> airValue4 = null;
                if (viewModel != null) {
                    // read viewModel.airValue4
                    airValue4 = viewModel.airValue4;
                }
                updateRegistration(11, airValue4);
                airValue4Value = ViewDataBinding.safeUnbox(airValue4 != null ? airValue4.get() : null);
            }
            if ((dirtyFlags & 0xc000001000L) != 0L) {
                ObservableField<Integer> pressureLevel1 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel1
                    pressureLevel1 = viewModel.pressureLevel1;
                }
                updateRegistration(12, pressureLevel1);
                pressureLevel1Value = ViewDataBinding.safeUnbox(pressureLevel1 != null ? pressureLevel1.get() : null);
            }
            // The masked value is kept in a local because the same test is repeated inside the
            // block.
            long airBagActiveDirty = dirtyFlags & 0xc000002000L;
            if (airBagActiveDirty != 0L) {
                ObservableField<Boolean> airBagActive = null;
                if (viewModel != null) {
                    // read viewModel.airBagActive
                    airBagActive = viewModel.airBagActive;
                }
                updateRegistration(13, airBagActive);
                // A null airBagActive counts as false, which shows the first container and hides
                // the second.
                boolean airBagActiveValue = ViewDataBinding.safeUnbox(airBagActive != null ? airBagActive.get() : null);
                if (airBagActiveDirty != 0L) {
                    if (airBagActiveValue) {
                        dirtyFlags |= 0x20000000000L | 0x800000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L | 0x400000000000L;
                    }
                }
                // The two containers always take opposite states. INVISIBLE rather than GONE keeps
                // the hidden container's space in the layout, so switching does not shift other
                // views. Example: active true gives first INVISIBLE and second VISIBLE.
                firstContainerVisibility = airBagActiveValue ? View.INVISIBLE : View.VISIBLE;
                secondContainerVisibility = airBagActiveValue ? View.VISIBLE : View.INVISIBLE;
            }
            // Bit 14 drives signalBar15. The value comes from the pressureLevel21 field, despite
            // the local's name.
            if ((dirtyFlags & 0xc000004000L) != 0L) {
                ObservableField<Integer> airValue1 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel21 (the calves average)
                    airValue1 = viewModel.pressureLevel21;
                }
                updateRegistration(14, airValue1);
                airValue1Value = ViewDataBinding.safeUnbox(airValue1 != null ? airValue1.get() : null);
            }
            if ((dirtyFlags & 0xc000008000L) != 0L) {
                ObservableField<Integer> pressureLevel9 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel9
                    pressureLevel9 = viewModel.pressureLevel9;
                }
                updateRegistration(15, pressureLevel9);
                pressureLevel9Value = ViewDataBinding.safeUnbox(pressureLevel9 != null ? pressureLevel9.get() : null);
            }
            if ((dirtyFlags & 0xc000010000L) != 0L) {
                ObservableField<String> beforeOptimizationText = null;
                if (viewModel != null) {
                    // read viewModel.beforeOptimizationText
                    beforeOptimizationText = viewModel.beforeOptimizationText;
                }
                updateRegistration(16, beforeOptimizationText);
                if (beforeOptimizationText != null) {
                    // read viewModel.beforeOptimizationText.value
                    beforeOptimizationTextValue = beforeOptimizationText.get();
                }
            }
            // Bit 17 drives signalBar2, with the value taken from airValue8.
            if ((dirtyFlags & 0xc000020000L) != 0L) {
                ObservableField<Integer> pressureLevel25 = null;
                if (viewModel != null) {
                    // read viewModel.airValue8 (the ankle air value)
                    pressureLevel25 = viewModel.airValue8;
                }
                updateRegistration(17, pressureLevel25);
                pressureLevel25Value = ViewDataBinding.safeUnbox(pressureLevel25 != null ? pressureLevel25.get() : null);
            }
            if ((dirtyFlags & 0xc000040000L) != 0L) {
                ObservableField<Integer> pressureLevel17 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel17
                    pressureLevel17 = viewModel.pressureLevel17;
                }
                updateRegistration(18, pressureLevel17);
                pressureLevel17Value = ViewDataBinding.safeUnbox(pressureLevel17 != null ? pressureLevel17.get() : null);
            }
            if ((dirtyFlags & 0xc000080000L) != 0L) {
                ObservableField<Integer> pressureLevel15 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel15
                    pressureLevel15 = viewModel.pressureLevel15;
                }
                updateRegistration(19, pressureLevel15);
                pressureLevel15Value = ViewDataBinding.safeUnbox(pressureLevel15 != null ? pressureLevel15.get() : null);
            }
            if ((dirtyFlags & 0xc000100000L) != 0L) {
                ObservableField<Integer> pressureLevel3 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel3
                    pressureLevel3 = viewModel.pressureLevel3;
                }
                updateRegistration(20, pressureLevel3);
                pressureLevel3Value = ViewDataBinding.safeUnbox(pressureLevel3 != null ? pressureLevel3.get() : null);
            }
            // airBagVisible sets the animation flag of the fourth bar in each group of four: bars
            // 4, 8, up to 32.
            if ((dirtyFlags & 0xc000200000L) != 0L) {
                ObservableField<Boolean> airBagVisible = null;
                if (viewModel != null) {
                    // read viewModel.airBagVisible
                    airBagVisible = viewModel.airBagVisible;
                }
                updateRegistration(21, airBagVisible);
                airBagVisibleValue = ViewDataBinding.safeUnbox(airBagVisible != null ? airBagVisible.get() : null);
            }
            // Kept in a local because the same test is repeated inside the block.
            long optimizingDirty = dirtyFlags & 0xc000400000L;
            if (optimizingDirty != 0L) {
                ObservableField<Boolean> optimizing = null;
                if (viewModel != null) {
                    // read viewModel.optimizing
                    optimizing = viewModel.optimizing;
                }
                updateRegistration(22, optimizing);
                // A null optimizing field counts as false, which shows the idle bars and hides the
                // optimizing ones.
                boolean optimizingValue = ViewDataBinding.safeUnbox(optimizing != null ? optimizing.get() : null);
                if (optimizingDirty != 0L) {
                    if (optimizingValue) {
                        dirtyFlags |= 0x80000000000L | 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L | 0x100000000000L;
                    }
                }
                // Within each group of four bars, the first and second bars swap. Example:
                // optimizing true makes signalBar2 VISIBLE and signalBar1 INVISIBLE. The third and
                // fourth bars are not touched by this flag.
                optimizingBarVisibility = optimizingValue ? View.VISIBLE : View.INVISIBLE;
                idleBarVisibility = optimizingValue ? View.INVISIBLE : View.VISIBLE;
            }
            if ((dirtyFlags & 0xc000800000L) != 0L) {
                ObservableField<Integer> pressureLevel14 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel14
                    pressureLevel14 = viewModel.pressureLevel14;
                }
                updateRegistration(23, pressureLevel14);
                pressureLevel14Value = ViewDataBinding.safeUnbox(pressureLevel14 != null ? pressureLevel14.get() : null);
            }
            if ((dirtyFlags & 0xc001000000L) != 0L) {
                ObservableField<Integer> airValue3 = null;
                if (viewModel != null) {
                    // read viewModel.airValue3
                    airValue3 = viewModel.airValue3;
                }
                updateRegistration(24, airValue3);
                airValue3Value = ViewDataBinding.safeUnbox(airValue3 != null ? airValue3.get() : null);
            }
            if ((dirtyFlags & 0xc002000000L) != 0L) {
                ObservableField<Integer> pressureLevel10 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel10
                    pressureLevel10 = viewModel.pressureLevel10;
                }
                updateRegistration(25, pressureLevel10);
                pressureLevel10Value = ViewDataBinding.safeUnbox(pressureLevel10 != null ? pressureLevel10.get() : null);
            }
            // Bit 26 reads the airValue1 field and drives signalBar18.
            if ((dirtyFlags & 0xc004000000L) != 0L) {
                ObservableField<Integer> airValue1Alt = null;
                if (viewModel != null) {
                    // read viewModel.airValue1 (the shoulder air value)
                    airValue1Alt = viewModel.airValue1;
                }
                updateRegistration(26, airValue1Alt);
                airValue1AltValue = ViewDataBinding.safeUnbox(airValue1Alt != null ? airValue1Alt.get() : null);
            }
            if ((dirtyFlags & 0xc008000000L) != 0L) {
                ObservableField<Integer> pressureLevel24 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel24
                    pressureLevel24 = viewModel.pressureLevel24;
                }
                updateRegistration(27, pressureLevel24);
                pressureLevel24Value = ViewDataBinding.safeUnbox(pressureLevel24 != null ? pressureLevel24.get() : null);
            }
            if ((dirtyFlags & 0xc010000000L) != 0L) {
                ObservableField<Integer> pressureLevel4 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel4
                    pressureLevel4 = viewModel.pressureLevel4;
                }
                updateRegistration(28, pressureLevel4);
                pressureLevel4Value = ViewDataBinding.safeUnbox(pressureLevel4 != null ? pressureLevel4.get() : null);
            }
            if ((dirtyFlags & 0xc020000000L) != 0L) {
                ObservableField<Integer> pressureLevel11 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel11
                    pressureLevel11 = viewModel.pressureLevel11;
                }
                updateRegistration(29, pressureLevel11);
                pressureLevel11Value = ViewDataBinding.safeUnbox(pressureLevel11 != null ? pressureLevel11.get() : null);
            }
            if ((dirtyFlags & 0xc040000000L) != 0L) {
                ObservableField<Integer> pressureLevel23 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel23
                    pressureLevel23 = viewModel.pressureLevel23;
                }
                updateRegistration(30, pressureLevel23);
                pressureLevel23Value = ViewDataBinding.safeUnbox(pressureLevel23 != null ? pressureLevel23.get() : null);
            }
            if ((dirtyFlags & 0xc080000000L) != 0L) {
                ObservableField<Integer> pressureLevel18 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel18
                    pressureLevel18 = viewModel.pressureLevel18;
                }
                updateRegistration(31, pressureLevel18);
                pressureLevel18Value = ViewDataBinding.safeUnbox(pressureLevel18 != null ? pressureLevel18.get() : null);
            }
            if ((dirtyFlags & 0xc100000000L) != 0L) {
                ObservableField<Integer> pressureLevel20 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel20
                    pressureLevel20 = viewModel.pressureLevel20;
                }
                updateRegistration(32, pressureLevel20);
                pressureLevel20Value = ViewDataBinding.safeUnbox(pressureLevel20 != null ? pressureLevel20.get() : null);
            }
            if ((dirtyFlags & 0xc200000000L) != 0L) {
                ObservableField<Integer> pressureLevel13 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel13
                    pressureLevel13 = viewModel.pressureLevel13;
                }
                updateRegistration(33, pressureLevel13);
                pressureLevel13Value = ViewDataBinding.safeUnbox(pressureLevel13 != null ? pressureLevel13.get() : null);
            }
            if ((dirtyFlags & 0xc400000000L) != 0L) {
                ObservableField<Integer> pressureLevel22 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel22
                    pressureLevel22 = viewModel.pressureLevel22;
                }
                updateRegistration(34, pressureLevel22);
                pressureLevel22Value = ViewDataBinding.safeUnbox(pressureLevel22 != null ? pressureLevel22.get() : null);
            }
            if ((dirtyFlags & 0xc800000000L) != 0L) {
                ObservableField<Integer> pressureLevel16 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel16
                    pressureLevel16 = viewModel.pressureLevel16;
                }
                updateRegistration(35, pressureLevel16);
                pressureLevel16Value = ViewDataBinding.safeUnbox(pressureLevel16 != null ? pressureLevel16.get() : null);
            }
            // 0xd000000000 is bits 39 and 38 plus bit 36 (0x1000000000), the slot of
            // pressureLevel6. The leading digit changes only because the field bit reaches into
            // the same hex digit.
            if ((dirtyFlags & 0xd000000000L) != 0L) {
                ObservableField<Integer> pressureLevel6 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel6
                    pressureLevel6 = viewModel.pressureLevel6;
                }
                updateRegistration(36, pressureLevel6);
                pressureLevel6Value = ViewDataBinding.safeUnbox(pressureLevel6 != null ? pressureLevel6.get() : null);
            }
            // 0xe000000000 adds bit 37 (0x2000000000) for pressureLevel7, the last of the 38 field
            // slots.
            if ((dirtyFlags & 0xe000000000L) != 0L) {
                ObservableField<Integer> pressureLevel7 = null;
                if (viewModel != null) {
                    // read viewModel.pressureLevel7
                    pressureLevel7 = viewModel.pressureLevel7;
                }
                updateRegistration(37, pressureLevel7);
                pressureLevel7Value = ViewDataBinding.safeUnbox(pressureLevel7 != null ? pressureLevel7.get() : null);
            }
        }
        // The write phase starts here. Both containers are written together under the airBagActive
        // mask, so they can never be left in the same state.
        if ((dirtyFlags & 0xc000002000L) != 0L) {
            this.firstContainer.setVisibility(firstContainerVisibility);
            this.secondContainer.setVisibility(secondContainerVisibility);
        }
        // titleText shows the text from before optimization and subtitleText the text from after.
        // A null string is passed on when the field or the model is absent.
        if ((dirtyFlags & 0xc000010000L) != 0L) {
            BindingAdapters.setText(this.titleText, beforeOptimizationTextValue);
        }
        if ((dirtyFlags & 0xc000000004L) != 0L) {
            BindingAdapters.setText(this.subtitleText, afterOptimizationTextValue);
        }
        // Each bar value is written under the same mask that computed its local. signalBar1, for
        // example, uses bit 30 (pressureLevel23).
        if ((dirtyFlags & 0xc040000000L) != 0L) {
            this.signalBar1.setValue(pressureLevel23Value);
        }
        // One boolean goes to 24 bars. Only the fourth bar of each group is left out; those follow
        // airBagVisible instead.
        if ((dirtyFlags & 0xc000000040L) != 0L) {
            this.signalBar1.setAnimationEnabled(airBagEnabledValue);
            this.signalBar2.setAnimationEnabled(airBagEnabledValue);
            this.signalBar3.setAnimationEnabled(airBagEnabledValue);
            this.signalBar5.setAnimationEnabled(airBagEnabledValue);
            this.signalBar6.setAnimationEnabled(airBagEnabledValue);
            this.signalBar7.setAnimationEnabled(airBagEnabledValue);
            this.signalBar9.setAnimationEnabled(airBagEnabledValue);
            this.signalBar10.setAnimationEnabled(airBagEnabledValue);
            this.signalBar11.setAnimationEnabled(airBagEnabledValue);
            this.signalBar13.setAnimationEnabled(airBagEnabledValue);
            this.signalBar14.setAnimationEnabled(airBagEnabledValue);
            this.signalBar15.setAnimationEnabled(airBagEnabledValue);
            this.signalBar17.setAnimationEnabled(airBagEnabledValue);
            this.signalBar18.setAnimationEnabled(airBagEnabledValue);
            this.signalBar19.setAnimationEnabled(airBagEnabledValue);
            this.signalBar21.setAnimationEnabled(airBagEnabledValue);
            this.signalBar22.setAnimationEnabled(airBagEnabledValue);
            this.signalBar23.setAnimationEnabled(airBagEnabledValue);
            this.signalBar25.setAnimationEnabled(airBagEnabledValue);
            this.signalBar26.setAnimationEnabled(airBagEnabledValue);
            this.signalBar27.setAnimationEnabled(airBagEnabledValue);
            this.signalBar29.setAnimationEnabled(airBagEnabledValue);
            this.signalBar30.setAnimationEnabled(airBagEnabledValue);
            this.signalBar31.setAnimationEnabled(airBagEnabledValue);
        }
        // Both visibility values come from the one optimizing read, so every idle and optimizing
        // pair is updated in the same pass.
        if ((dirtyFlags & 0xc000400000L) != 0L) {
            this.signalBar1.setVisibility(idleBarVisibility);
            this.signalBar2.setVisibility(optimizingBarVisibility);
            this.signalBar5.setVisibility(idleBarVisibility);
            this.signalBar6.setVisibility(optimizingBarVisibility);
            this.signalBar9.setVisibility(idleBarVisibility);
            this.signalBar10.setVisibility(optimizingBarVisibility);
            this.signalBar13.setVisibility(idleBarVisibility);
            this.signalBar14.setVisibility(optimizingBarVisibility);
            this.signalBar17.setVisibility(idleBarVisibility);
            this.signalBar18.setVisibility(optimizingBarVisibility);
            this.signalBar21.setVisibility(idleBarVisibility);
            this.signalBar22.setVisibility(optimizingBarVisibility);
            this.signalBar25.setVisibility(idleBarVisibility);
            this.signalBar26.setVisibility(optimizingBarVisibility);
            this.signalBar29.setVisibility(idleBarVisibility);
            this.signalBar30.setVisibility(optimizingBarVisibility);
        }
        // signalBar2 gets the airValue8 value read under bit 17.
        if ((dirtyFlags & 0xc000020000L) != 0L) {
            this.signalBar2.setValue(pressureLevel25Value);
        }
        if ((dirtyFlags & 0xc008000000L) != 0L) {
            this.signalBar3.setValue(pressureLevel24Value);
        }
        if ((dirtyFlags & 0xc400000000L) != 0L) {
            this.signalBar4.setValue(pressureLevel22Value);
        }
        // The fourth bars of each group take their animation flag from airBagVisible, not from
        // airBagEnabled.
        if ((dirtyFlags & 0xc000200000L) != 0L) {
            this.signalBar4.setAnimationEnabled(airBagVisibleValue);
            this.signalBar8.setAnimationEnabled(airBagVisibleValue);
            this.signalBar12.setAnimationEnabled(airBagVisibleValue);
            this.signalBar16.setAnimationEnabled(airBagVisibleValue);
            this.signalBar20.setAnimationEnabled(airBagVisibleValue);
            this.signalBar24.setAnimationEnabled(airBagVisibleValue);
            this.signalBar28.setAnimationEnabled(airBagVisibleValue);
            this.signalBar32.setAnimationEnabled(airBagVisibleValue);
        }
        // From here each bar's value comes from its own field bit. signalBar5 uses bit 10
        // (pressureLevel5), and signalBar6 uses bit 4 (airValue2).
        if ((dirtyFlags & 0xc000000400L) != 0L) {
            this.signalBar5.setValue(pressureLevel5Value);
        }
        if ((dirtyFlags & 0xc000000010L) != 0L) {
            this.signalBar6.setValue(airValue2Value);
        }
        if ((dirtyFlags & 0xd000000000L) != 0L) {
            this.signalBar7.setValue(pressureLevel6Value);
        }
        if ((dirtyFlags & 0xc010000000L) != 0L) {
            this.signalBar8.setValue(pressureLevel4Value);
        }
        if ((dirtyFlags & 0xc000800000L) != 0L) {
            this.signalBar9.setValue(pressureLevel14Value);
        }
        if ((dirtyFlags & 0xc000000080L) != 0L) {
            this.signalBar10.setValue(airValue5Value);
        }
        if ((dirtyFlags & 0xc000080000L) != 0L) {
            this.signalBar11.setValue(pressureLevel15Value);
        }
        if ((dirtyFlags & 0xc200000000L) != 0L) {
            this.signalBar12.setValue(pressureLevel13Value);
        }
        if ((dirtyFlags & 0xc100000000L) != 0L) {
            this.signalBar13.setValue(pressureLevel20Value);
        }
        if ((dirtyFlags & 0xc000000008L) != 0L) {
            this.signalBar14.setValue(airValue7Value);
        }
        // signalBar15 gets the pressureLevel21 value read under bit 14.
        if ((dirtyFlags & 0xc000004000L) != 0L) {
            this.signalBar15.setValue(airValue1Value);
        }
        if ((dirtyFlags & 0xc000000002L) != 0L) {
            this.signalBar16.setValue(pressureLevel19Value);
        }
        if ((dirtyFlags & 0xc000000001L) != 0L) {
            this.signalBar17.setValue(pressureLevel2Value);
        }
        // signalBar18 gets the airValue1 value read under bit 26.
        if ((dirtyFlags & 0xc004000000L) != 0L) {
            this.signalBar18.setValue(airValue1AltValue);
        }
        if ((dirtyFlags & 0xc000100000L) != 0L) {
            this.signalBar19.setValue(pressureLevel3Value);
        }
        if ((dirtyFlags & 0xc000001000L) != 0L) {
            this.signalBar20.setValue(pressureLevel1Value);
        }
        if ((dirtyFlags & 0xc000040000L) != 0L) {
            this.signalBar21.setValue(pressureLevel17Value);
        }
        if ((dirtyFlags & 0xc000000100L) != 0L) {
            this.signalBar22.setValue(airValue6Value);
        }
        if ((dirtyFlags & 0xc080000000L) != 0L) {
            this.signalBar23.setValue(pressureLevel18Value);
        }
        if ((dirtyFlags & 0xc800000000L) != 0L) {
            this.signalBar24.setValue(pressureLevel16Value);
        }
        if ((dirtyFlags & 0xc000000200L) != 0L) {
            this.signalBar25.setValue(pressureLevel8Value);
        }
        if ((dirtyFlags & 0xc001000000L) != 0L) {
            this.signalBar26.setValue(airValue3Value);
        }
        if ((dirtyFlags & 0xc000008000L) != 0L) {
            this.signalBar27.setValue(pressureLevel9Value);
        }
        // Uses the 0xe mask, bit 37, so signalBar28 follows pressureLevel7.
        if ((dirtyFlags & 0xe000000000L) != 0L) {
            this.signalBar28.setValue(pressureLevel7Value);
        }
        if ((dirtyFlags & 0xc020000000L) != 0L) {
            this.signalBar29.setValue(pressureLevel11Value);
        }
        if ((dirtyFlags & 0xc000000800L) != 0L) {
            this.signalBar30.setValue(airValue4Value);
        }
        if ((dirtyFlags & 0xc000000020L) != 0L) {
            this.signalBar31.setValue(pressureLevel12Value);
        }
        if ((dirtyFlags & 0xc002000000L) != 0L) {
            // signalBar32 uses bit 25 (pressureLevel10). It is the last view write, and it is
            // skipped unless bit 25, 38 or 39 was set.
            this.signalBar32.setValue(pressureLevel10Value);
        }
    }

    /**
     * Called when a registered observable changes. The local field id is the one given to
     * updateRegistration in executeBindings. A true return tells the binding framework a rebind is
     * needed; false makes it ignore the change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0-37 are the observable fields of the view model, one dirty bit each.
        if (localFieldId < 0 || localFieldId > 37) {
            return false;
        }
        // Only a change of the whole value (field id 0) marks the field dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Example: airBagActive is registered as local field 13, so a change sets 1L << 13 =
            // 0x2000. That bit is then caught by the 0xc000002000 mask in the next pass.
            mDirtyFlags |= 1L << localFieldId;
        }
        // Several changes before the next pass only add bits, so one pass handles all of them.
        return true;
    }

    /**
     * Reports whether any bit is still waiting for executeBindings, including the full-rebind bit
     * set by the constructor.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so a bit set at the same moment by onFieldChange or setViewModel
            // is seen consistently.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces the model. Setting bit 38 makes every read block in the next pass run again, moving
     * all 38 listeners onto the new model's fields and rewriting every view.
     */
    @Override
    public final void setViewModel(AirBagViewModel viewModel) {
        // The field is written before the lock is taken. A pass already running keeps the model it
        // copied into its local, and the pass requested below picks up the new one.
        this.viewModel = viewModel;
        synchronized (this) {
            // OR rather than assignment, so field bits that are already pending are kept.
            mDirtyFlags |= 0x4000000000L;
        }
        notifyPropertyChanged(4);
        // Schedules a pass. Repeated calls before it runs only add bits, so a single
        // executeBindings serves them all.
        requestRebind();
    }
}
