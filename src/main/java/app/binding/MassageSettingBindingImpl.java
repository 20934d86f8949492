/*
 * Binds a CourseViewModel to ten seek bars, an adjust button, a reset button and a cover view, and
 * writes each seek bar's progress back into the model. Observable fields of the model report
 * changes through onFieldChange, which sets one bit per field in dirtyFlags. setViewModel sets the
 * whole-model bit, and the constructor sets the first-pass bit. executeBindings takes and clears
 * those bits under the object lock, rereads only the fields whose bits are set, re-registers them,
 * and pushes values, visibilities and click listeners onto the views. adjustmentEnabled decides
 * which five seek bars show and whether the adjust button and cover appear, while the two nested
 * listener classes start the default-config request and switch adjustment on.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import java.util.Objects;

import app.callbacks.DispatchCallback;
import app.chair.callback.ProgressDialogAction;
import app.course.ConnectionErrorConsumer;
import app.course.CourseViewModel;
import app.course.DisposeAction;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import app.util.ClickGuard;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Every method here reads and writes dirtyFlags inside synchronized blocks on this instance. Bits
 * raised by the change handlers on another thread are therefore not lost against the
 * read-and-clear in executeBindings.
 */
public final class MassageSettingBindingImpl extends SeekBarSettingsBinding {
    /**
     * Maps ten layout view ids to slot numbers 14 through 23 of the 24-slot array the public
     * constructor obtains. The private constructor reads only slots 0 to 13.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Created on the first pass that has a non-null view model and reused on every later pass,
     * where only its viewModel field is repointed.
     */
    public AdjustmentClickListener adjustmentListener;
    /**
     * Created and reused in the same way as adjustmentListener. executeBindings attaches this one
     * to the adjust button.
     */
    public ConfigClickListener configListener;
    /**
     * Runs when the arm seek bar reports a change and passes its progress to armLevel through e.
     * If settingsViewModel or armLevel is null, the move is dropped, so progress made before a
     * view model is set never reaches the model.
     */
    public InverseBindingListener seekBarArmListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarArm.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            // Reading settingsViewModel once into a local means a setViewModel call between this
            // null check and the use below cannot swap in null.
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelArmLevel = voiceSettingsViewModel.armLevel;
                boolean voiceSettingsViewModelArmLevelJavaLangObjectNull = (voiceSettingsViewModelArmLevel) != null;
                if (voiceSettingsViewModelArmLevelJavaLangObjectNull) {
                    // No range check is made here, so whatever getProgress returns is passed on.
                    // For example, dragging the arm bar to 3 passes 3 to armLevel.e.
                    voiceSettingsViewModelArmLevel.e((progress));
                }
            }
        }
    };
    /**
     * Same pattern for the calves bar. calvesLevel is registered in slot 3, and its flag 0x8 gates
     * both the calves read and the calves value update in executeBindings.
     */
    public InverseBindingListener seekBarCalvesListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarCalves.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelCalvesLevel = voiceSettingsViewModel.calvesLevel;
                boolean voiceSettingsViewModelCalvesLevelJavaLangObjectNull = (voiceSettingsViewModelCalvesLevel) != null;
                if (voiceSettingsViewModelCalvesLevelJavaLangObjectNull) {
                    voiceSettingsViewModelCalvesLevel.e((progress));
                }
            }
        }
    };
    /**
     * Buttocks bar into buttocksLevel, which is slot 5 with flag 0x20.
     */
    public InverseBindingListener seekBarButtocksListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarButtocks.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelButtocksLevel = voiceSettingsViewModel.buttocksLevel;
                boolean voiceSettingsViewModelButtocksLevelJavaLangObjectNull = (voiceSettingsViewModelButtocksLevel) != null;
                if (voiceSettingsViewModelButtocksLevelJavaLangObjectNull) {
                    voiceSettingsViewModelButtocksLevel.e((progress));
                }
            }
        }
    };
    /**
     * Hand bar into handLevel, which is slot 10 with flag 0x400. That is the highest field slot in
     * this binding.
     */
    public InverseBindingListener seekBarHandListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarHand.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelHandLevel = voiceSettingsViewModel.handLevel;
                boolean voiceSettingsViewModelHandLevelJavaLangObjectNull = (voiceSettingsViewModelHandLevel) != null;
                if (voiceSettingsViewModelHandLevelJavaLangObjectNull) {
                    voiceSettingsViewModelHandLevel.e((progress));
                }
            }
        }
    };
    /**
     * Leg bar into legLevel, which is slot 0 with flag 0x1. executeBindings checks that flag with
     * mask 0x1801 before setting the leg bar back.
     */
    public InverseBindingListener seekBarLegListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarLeg.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelLegLevel = voiceSettingsViewModel.legLevel;
                boolean voiceSettingsViewModelLegLevelJavaLangObjectNull = (voiceSettingsViewModelLegLevel) != null;
                if (voiceSettingsViewModelLegLevelJavaLangObjectNull) {
                    voiceSettingsViewModelLegLevel.e((progress));
                }
            }
        }
    };
    /**
     * Neck bar into neckLevel, which is slot 7 with flag 0x80.
     */
    public InverseBindingListener seekBarNeckListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarNeck.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelNeckLevel = voiceSettingsViewModel.neckLevel;
                boolean voiceSettingsViewModelNeckLevelJavaLangObjectNull = (voiceSettingsViewModelNeckLevel) != null;
                if (voiceSettingsViewModelNeckLevelJavaLangObjectNull) {
                    voiceSettingsViewModelNeckLevel.e((progress));
                }
            }
        }
    };
    /**
     * Shoulder bar into shoulderLevel, which is slot 4 with flag 0x10.
     */
    public InverseBindingListener seekBarShoulderListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarShoulder.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelShoulderLevel = voiceSettingsViewModel.shoulderLevel;
                boolean voiceSettingsViewModelShoulderLevelJavaLangObjectNull = (voiceSettingsViewModelShoulderLevel) != null;
                if (voiceSettingsViewModelShoulderLevelJavaLangObjectNull) {
                    voiceSettingsViewModelShoulderLevel.e((progress));
                }
            }
        }
    };
    /**
     * Thigh bar into thighLevel, which is slot 8 with flag 0x100.
     */
    public InverseBindingListener seekBarThighListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarThigh.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelThighLevel = voiceSettingsViewModel.thighLevel;
                boolean voiceSettingsViewModelThighLevelJavaLangObjectNull = (voiceSettingsViewModelThighLevel) != null;
                if (voiceSettingsViewModelThighLevelJavaLangObjectNull) {
                    voiceSettingsViewModelThighLevel.e((progress));
                }
            }
        }
    };
    /**
     * Waist bar into waistLevel, which is slot 6 with flag 0x40.
     */
    public InverseBindingListener seekBarWaistListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarWaist.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelWaistLevel = voiceSettingsViewModel.waistLevel;
                boolean voiceSettingsViewModelWaistLevelJavaLangObjectNull = (voiceSettingsViewModelWaistLevel) != null;
                if (voiceSettingsViewModelWaistLevelJavaLangObjectNull) {
                    voiceSettingsViewModelWaistLevel.e((progress));
                }
            }
        }
    };
    /**
     * Ankle bar into ankleLevel, which is slot 2 with flag 0x4.
     */
    public InverseBindingListener seekBarAnkleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            int progress = seekBarAnkle.getProgress();
            // localize variables for thread safety
            CourseViewModel voiceSettingsViewModel = settingsViewModel;
            boolean voiceSettingsViewModelThreadSafety = (voiceSettingsViewModel) != null;
            if (voiceSettingsViewModelThreadSafety) {
                androidx.databinding.l_2<java.lang.Integer> voiceSettingsViewModelAnkleLevel = voiceSettingsViewModel.ankleLevel;
                boolean voiceSettingsViewModelAnkleLevelJavaLangObjectNull = (voiceSettingsViewModelAnkleLevel) != null;
                if (voiceSettingsViewModelAnkleLevelJavaLangObjectNull) {
                    voiceSettingsViewModelAnkleLevel.e((progress));
                }
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): viewModel.legLevel
        flag 1 (0x2L): viewModel.adjustmentEnabled
        flag 2 (0x4L): viewModel.ankleLevel
        flag 3 (0x8L): viewModel.calvesLevel
        flag 4 (0x10L): viewModel.shoulderLevel
        flag 5 (0x20L): viewModel.buttocksLevel
        flag 6 (0x40L): viewModel.waistLevel
        flag 7 (0x80L): viewModel.neckLevel
        flag 8 (0x100L): viewModel.thighLevel
        flag 9 (0x200L): viewModel.armLevel
        flag 10 (0x400L): viewModel.handLevel
        flag 11 (0x800L): viewModel
        flag 12 (0x1000L): initial binding, attaches the seek bar listeners
    flag mapping end*/
    public long dirtyFlags = -1L;


    static {
        // Slot numbers start at 14 because slots 0 to 13 are already taken by the root, the ten
        // seek bars, the cover view and the two frame layouts.
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.layout_seek_bar, 14);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_massage_weak, 15);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_massage_normal, 16);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_massage_strong, 17);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_shoulder_back, 18);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_arm, 19);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_waist, 20);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_hip, 21);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.text_view_leg, 22);
        viewIdMap.put(jp.co.melnetro.chairapp.R.id.space_middle, 23);
    }

    /**
     * Passes the root view, the slot count 24 and viewIdMap to ViewDataBinding.k, and hands the
     * resulting array to the private constructor.
     */
    public MassageSettingBindingImpl(View view) {
        this(view, ViewDataBinding.k(null, view, 24, viewIdMap));
    }

    /**
     * Casts array slots to the superclass's views in a fixed order: slots 12 and 13 are the two
     * FrameLayouts, 11 is the cover view, 1 to 10 are the seek bars, and 0 is the root
     * ConstraintLayout. Reordering these arguments would hand the wrong view to each superclass
     * field.
     */
    private MassageSettingBindingImpl(View view, Object[] designer) {
        super(view, (FrameLayout) designer[12]
                , (FrameLayout)designer[13]
                , (View) designer[11]
                , (AppCompatSeekBar)designer[3]
                , (AppCompatSeekBar)designer[4]
                , (AppCompatSeekBar)designer[7]
                , (AppCompatSeekBar)designer[8]
                , (AppCompatSeekBar)designer[9]
                , (AppCompatSeekBar)designer[10]
                , (AppCompatSeekBar)designer[1]
                , (AppCompatSeekBar)designer[2]
                , (AppCompatSeekBar)designer[5]
                , (AppCompatSeekBar)designer[6]
        );
        this.layoutAdjustButton.setTag(null);
        this.layoutResetButton.setTag(null);
        this.viewAdjustCover.setTag(null);
        ((ConstraintLayout) designer[0]).setTag(null);
        this.seekBarArm.setTag(null);
        this.seekBarCalves.setTag(null);
        this.seekBarButtocks.setTag(null);
        this.seekBarHand.setTag(null);
        this.seekBarLeg.setTag(null);
        this.seekBarNeck.setTag(null);
        this.seekBarShoulder.setTag(null);
        this.seekBarThigh.setTag(null);
        this.seekBarWaist.setTag(null);
        this.seekBarAnkle.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets code that holds only the
        // root view look the binding up.
        view.setTag(jp.co.melnetro.chairapp.R.id.dataBinding, this);
        synchronized (this) {
            // Only the first-pass bit 0x1000 is set, but every mask in executeBindings includes
            // 0x1000. The first pass therefore reads every field, sets every view state and also
            // attaches the seek bar listeners.
            dirtyFlags = 0x1000L;
        }
        // Asks ViewDataBinding for a binding pass; the flags set above decide what that pass does.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still owed, including the first-pass bit before the
            // first executeBindings. executeBindings clears all bits at its start, so this turns
            // false as soon as a pass begins.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void setViewModel(CourseViewModel viewModel) {
        // The field is assigned before the flag is raised, so the pass triggered by the flag sees
        // the new model. Null is accepted: the next pass feeds every seek bar 0, treats
        // adjustmentEnabled as false, drops all field registrations and gives both buttons null
        // click listeners.
        this.settingsViewModel = viewModel;
        synchronized (this) {
            // 0x800 is part of every read and apply mask in executeBindings except the
            // listener-attach one. A model change therefore refreshes everything except the seek
            // bar listeners.
            dirtyFlags |= 0x800L;
        }
        // Reports property id 4 to observers of this binding, separately from the rebind requested
        // next.
        notifyPropertyChanged(4);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object designer, int fieldId) {
        // localFieldId is the slot each observable was registered under by updateRegistration in
        // executeBindings, and it equals the bit position of that field's flag. For example, slot
        // 5 (buttocksLevel) sets 0x20 and slot 9 (armLevel) sets 0x200.
        switch (localFieldId) {
            case 0: {
                return onChangViewModelLegLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 1: {
                return onChangViewModelAdjustmentEnabled((androidx.databinding.l_2<java.lang.Boolean>) designer, fieldId);
            }
            case 2: {
                return onChangViewModelAnkleLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 3: {
                return onChangViewModelCalvesLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 4: {
                return onChangViewModelShoulderLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 5: {
                return onChangViewModelButtocksLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 6: {
                return onChangViewModelWaistLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 7: {
                return onChangViewModelNeckLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 8: {
                return onChangViewModelThighLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 9: {
                return onChangViewModelArmLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
            case 10: {
                return onChangViewModelHandLevel((androidx.databinding.l_2<java.lang.Integer>) designer, fieldId);
            }
        }
        // Returning false for an unknown slot tells ViewDataBinding that no rebind is needed.
        return false;
    }
    // field id 0 means the whole observable changed
    private boolean onChangViewModelLegLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        // Only fieldId 0 marks the leg bit. Any other fieldId returns false and leaves dirtyFlags
        // untouched, and returning true is what makes ViewDataBinding schedule the pass that
        // consumes the bit.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives the whole visibility block. One change here rewrites twelve visibilities and
     * the reset button's enabled state, but no seek bar values.
     */
    private boolean onChangViewModelAdjustmentEnabled(androidx.databinding.l_2<java.lang.Boolean> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x4 matches only the ankle masks 0x1804, so an ankle change rereads and updates just the
     * ankle bar.
     */
    private boolean onChangViewModelAnkleLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 matches only the calves masks 0x1808.
     */
    private boolean onChangViewModelCalvesLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangViewModelShoulderLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangViewModelButtocksLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 matches only the waist masks 0x1840.
     */
    private boolean onChangViewModelWaistLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangViewModelNeckLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangViewModelThighLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x200 matches only the arm masks 0x1a00.
     */
    private boolean onChangViewModelArmLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangViewModelHandLevel(androidx.databinding.l_2<java.lang.Integer> designer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copying and zeroing under the lock means a change arriving while this pass runs sets a
        // fresh bit for a later pass. Without this, that change would be wiped when the pass
        // finished.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // viewModel.armLevel.get()
        int viewModelArmLevel = 0;
        // viewModel.calvesLevel.get()
        int viewModelCalvesLevel = 0;
        // viewModel.buttocksLevel.get()
        int viewModelButtocksLevel = 0;
        // These defaults are what the views receive when the view model or a field is null: 0 for
        // levels, false for adjustmentEnabled, and 0 for visibilities, which equals View.VISIBLE.
        int seekBarHandVisibility = 0;
        // viewModel.legLevel.get()
        int viewModelLegLevel = 0;
        // viewModel.adjustmentEnabled.get()
        boolean viewModelAdjustmentEnabled = false;
        boolean layoutResetButtonEnabled = false;
        int seekBarLegVisibility = 0;
        // viewModel.neckLevel.get()
        int viewModelNeckLevel = 0;
        int seekBarCalvesVisibility = 0;
        int seekBarNeckVisibility = 0;
        int seekBarShoulderVisibility = 0;
        int seekBarArmVisibility = 0;
        int seekBarButtocksVisibility = 0;
        int layoutAdjustButtonVisibility = 0;
        int seekBarThighVisibility = 0;
        int seekBarWaistVisibility = 0;
        int viewAdjustCoverVisibility = 0;
        // viewModel.legLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelLegLevelAndroidxDatabindingObservableInt = null;
        int seekBarAnkleVisibility = 0;
        // viewModel.adjustmentEnabled
        androidx.databinding.l_2<java.lang.Boolean> viewModelAdjustmentEnabledAndroidxDatabindingObservableBoolean = null;
        // viewModel.ankleLevel.get()
        int viewModelAnkleLevel = 0;
        // viewModel.ankleLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelAnkleLevelAndroidxDatabindingObservableInt = null;
        // viewModel.calvesLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelCalvesLevelAndroidxDatabindingObservableInt = null;
        // viewModel.shoulderLevel.get()
        int viewModelShoulderLevel = 0;
        // viewModel.shoulderLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelShoulderLevelAndroidxDatabindingObservableInt = null;
        // viewModel.buttocksLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelButtocksLevelAndroidxDatabindingObservableInt = null;
        // viewModel.waistLevel.get()
        int viewModelWaistLevel = 0;
        // viewModel.waistLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelWaistLevelAndroidxDatabindingObservableInt = null;
        // viewModel.neckLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelNeckLevelAndroidxDatabindingObservableInt = null;
        // viewModel.thighLevel.get()
        int viewModelThighLevel = 0;
        // viewModel.thighLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelThighLevelAndroidxDatabindingObservableInt = null;
        // viewModel.armLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelArmLevelAndroidxDatabindingObservableInt = null;
        // viewModel.handLevel.get()
        int viewModelHandLevel = 0;
        // viewModel.handLevel
        androidx.databinding.l_2<java.lang.Integer> viewModelHandLevelAndroidxDatabindingObservableInt = null;
        // These stay null when the view model is null, so the 0x1800 apply step below clears both
        // buttons' click listeners.
        AdjustmentClickListener viewModelAdjustmentClickAndroidViewViewOnClickListener = null;
        ConfigClickListener viewModelAdjustmentMassageClickAndroidViewViewOnClickListener = null;

        // Read once so every branch of this pass works against the same model, even if
        // setViewModel runs meanwhile.
        CourseViewModel voiceSettingsViewModel = settingsViewModel;

        // 0x1fff covers bits 0 to 12, which are the thirteen flags in the mapping. With none of
        // them set, no read runs here and no apply step below finds a bit either.
        if ((dirtyFlags & 0x1fffL) != 0) {


                // Worked mask: 0x1801 is 0x1000 | 0x800 | 0x1. The leg level is reread on the
                // first pass, after setViewModel, or when legLevel reports a change, while a
                // change to armLevel alone (0x200) skips this block.
                if ((dirtyFlags & 0x1801L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.legLevel
                            viewModelLegLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.legLevel;
                        }
                        // Moves slot 0's registration to the current legLevel, or drops it when
                        // the reference is null. The observable of a replaced view model then
                        // stops raising flags on this binding.
                        updateRegistration(0, viewModelLegLevelAndroidxDatabindingObservableInt);


                        // read viewModel.legLevel.get()
                        viewModelLegLevel = ViewDataBinding.safeUnbox(viewModelLegLevelAndroidxDatabindingObservableInt != null ? viewModelLegLevelAndroidxDatabindingObservableInt.j : null);
                }
                // The click listeners depend only on the model reference and not on any field, so
                // they are refreshed only on the first pass or after a model change.
                if ((dirtyFlags & 0x1800L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // Reuses the existing listener object and only repoints its viewModel,
                            // so the same instance stays on its button across passes.
                            viewModelAdjustmentMassageClickAndroidViewViewOnClickListener = (configListener == null) ? (configListener = new ConfigClickListener()) : configListener;
                            viewModelAdjustmentMassageClickAndroidViewViewOnClickListener.viewModel = voiceSettingsViewModel;
                            viewModelAdjustmentClickAndroidViewViewOnClickListener = (adjustmentListener == null) ? (adjustmentListener = new AdjustmentClickListener()) : adjustmentListener;
                            viewModelAdjustmentClickAndroidViewViewOnClickListener.viewModel = voiceSettingsViewModel;
                        }
                }
                if ((dirtyFlags & 0x1802L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.adjustmentEnabled
                            viewModelAdjustmentEnabledAndroidxDatabindingObservableBoolean = voiceSettingsViewModel.adjustmentEnabled;
                        }
                        // Slot 1 holds a Boolean observable. The rest of this block turns its
                        // unboxed value into the view states applied under mask 0x1802 below.
                        updateRegistration(1, viewModelAdjustmentEnabledAndroidxDatabindingObservableBoolean);


                        // read viewModel.adjustmentEnabled.get()
                        viewModelAdjustmentEnabled = ViewDataBinding.safeUnbox(viewModelAdjustmentEnabledAndroidxDatabindingObservableBoolean != null ? viewModelAdjustmentEnabledAndroidxDatabindingObservableBoolean.j : null);


                        // For example, with adjustmentEnabled true the reset button is enabled and
                        // both the adjust button and the cover are GONE. With false, the reset
                        // button is disabled and both are VISIBLE.
                        layoutResetButtonEnabled = viewModelAdjustmentEnabled;
                        viewAdjustCoverVisibility = viewModelAdjustmentEnabled ? View.GONE : View.VISIBLE;
                        layoutAdjustButtonVisibility = viewModelAdjustmentEnabled ? View.GONE : View.VISIBLE;



                        if((dirtyFlags & 0x1802L) != 0) {
                            if(viewModelAdjustmentEnabled) {
                                    dirtyFlags |= 0x4000L;
                                    dirtyFlags |= 0x10000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                                    dirtyFlags |= 0x8000L;
                            }
                            if(viewModelAdjustmentEnabled) {
                                    dirtyFlags |= 0x40000L;
                            }
                            else {
                                    dirtyFlags |= 0x20000L;
                            }
                        }


                        // The ten seek bars form two groups of five that swap. When
                        // adjustmentEnabled is true, arm, buttocks, leg, shoulder and waist are
                        // VISIBLE and calves, hand, neck, thigh and ankle are INVISIBLE; when it
                        // is false, the groups swap.
                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarArmVisibility = View.VISIBLE;
                            }
                            else {
                                 // INVISIBLE rather than GONE keeps a hidden bar's space in the
                                 // layout, so the visible bars do not shift when the mode flips.
                                 seekBarArmVisibility = View.INVISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarCalvesVisibility = View.INVISIBLE;
                            }
                            else {
                                 seekBarCalvesVisibility = View.VISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarButtocksVisibility = View.VISIBLE;
                            }
                            else {
                                 seekBarButtocksVisibility = View.INVISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarHandVisibility = View.INVISIBLE;
                            }
                            else {
                                 seekBarHandVisibility = View.VISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarLegVisibility = View.VISIBLE;
                            }
                            else {
                                 seekBarLegVisibility = View.INVISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarNeckVisibility = View.INVISIBLE;
                            }
                            else {
                                 seekBarNeckVisibility = View.VISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarShoulderVisibility = View.VISIBLE;
                            }
                            else {
                                 seekBarShoulderVisibility = View.INVISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarThighVisibility = View.INVISIBLE;
                            }
                            else {
                                 seekBarThighVisibility = View.VISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarWaistVisibility = View.VISIBLE;
                            }
                            else {
                                 seekBarWaistVisibility = View.INVISIBLE;
                            }
                        }


                        if ((dirtyFlags & 0x1802L) != 0) {
                            if (viewModelAdjustmentEnabled) {
                                 seekBarAnkleVisibility = View.INVISIBLE;
                            }
                            else {
                                 seekBarAnkleVisibility = View.VISIBLE;
                            }
                        }
                }
                // Same read, register and unbox sequence as legLevel, for slot 2. A null model or
                // null ankleLevel leaves viewModelAnkleLevel at 0.
                if ((dirtyFlags & 0x1804L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.ankleLevel
                            viewModelAnkleLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.ankleLevel;
                        }
                        updateRegistration(2, viewModelAnkleLevelAndroidxDatabindingObservableInt);


                        // read viewModel.ankleLevel.get()
                        viewModelAnkleLevel = ViewDataBinding.safeUnbox(viewModelAnkleLevelAndroidxDatabindingObservableInt != null ? viewModelAnkleLevelAndroidxDatabindingObservableInt.j : null);
                }
                // 0x1808 is 0x1000 | 0x800 | 0x8, so calvesLevel is reread only for the first
                // pass, a model change or its own change.
                if ((dirtyFlags & 0x1808L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.calvesLevel
                            viewModelCalvesLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.calvesLevel;
                        }
                        updateRegistration(3, viewModelCalvesLevelAndroidxDatabindingObservableInt);


                        // read viewModel.calvesLevel.get()
                        viewModelCalvesLevel = ViewDataBinding.safeUnbox(viewModelCalvesLevelAndroidxDatabindingObservableInt != null ? viewModelCalvesLevelAndroidxDatabindingObservableInt.j : null);
                }
                // Shoulder uses slot 4 and mask 0x1810 in the same way.
                if ((dirtyFlags & 0x1810L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.shoulderLevel
                            viewModelShoulderLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.shoulderLevel;
                        }
                        updateRegistration(4, viewModelShoulderLevelAndroidxDatabindingObservableInt);


                        // read viewModel.shoulderLevel.get()
                        viewModelShoulderLevel = ViewDataBinding.safeUnbox(viewModelShoulderLevelAndroidxDatabindingObservableInt != null ? viewModelShoulderLevelAndroidxDatabindingObservableInt.j : null);
                }
                // Buttocks uses slot 5 and mask 0x1820.
                if ((dirtyFlags & 0x1820L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.buttocksLevel
                            viewModelButtocksLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.buttocksLevel;
                        }
                        updateRegistration(5, viewModelButtocksLevelAndroidxDatabindingObservableInt);


                        // read viewModel.buttocksLevel.get()
                        viewModelButtocksLevel = ViewDataBinding.safeUnbox(viewModelButtocksLevelAndroidxDatabindingObservableInt != null ? viewModelButtocksLevelAndroidxDatabindingObservableInt.j : null);
                }
                // Waist uses slot 6 and mask 0x1840.
                if ((dirtyFlags & 0x1840L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.waistLevel
                            viewModelWaistLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.waistLevel;
                        }
                        updateRegistration(6, viewModelWaistLevelAndroidxDatabindingObservableInt);


                        // read viewModel.waistLevel.get()
                        viewModelWaistLevel = ViewDataBinding.safeUnbox(viewModelWaistLevelAndroidxDatabindingObservableInt != null ? viewModelWaistLevelAndroidxDatabindingObservableInt.j : null);
                }
                // Neck uses slot 7 and mask 0x1880.
                if ((dirtyFlags & 0x1880L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.neckLevel
                            viewModelNeckLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.neckLevel;
                        }
                        updateRegistration(7, viewModelNeckLevelAndroidxDatabindingObservableInt);


                        // read viewModel.neckLevel.get()
                        viewModelNeckLevel = ViewDataBinding.safeUnbox(viewModelNeckLevelAndroidxDatabindingObservableInt != null ? viewModelNeckLevelAndroidxDatabindingObservableInt.j : null);
                }
                // Thigh uses slot 8 and mask 0x1900.
                if ((dirtyFlags & 0x1900L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.thighLevel
                            viewModelThighLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.thighLevel;
                        }
                        updateRegistration(8, viewModelThighLevelAndroidxDatabindingObservableInt);


                        // read viewModel.thighLevel.get()
                        viewModelThighLevel = ViewDataBinding.safeUnbox(viewModelThighLevelAndroidxDatabindingObservableInt != null ? viewModelThighLevelAndroidxDatabindingObservableInt.j : null);
                }
                // 0x1a00 is 0x1000 | 0x800 | 0x200, the arm bit being 0x200.
                if ((dirtyFlags & 0x1a00L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.armLevel
                            viewModelArmLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.armLevel;
                        }
                        updateRegistration(9, viewModelArmLevelAndroidxDatabindingObservableInt);


                        // read viewModel.armLevel.get()
                        viewModelArmLevel = ViewDataBinding.safeUnbox(viewModelArmLevelAndroidxDatabindingObservableInt != null ? viewModelArmLevelAndroidxDatabindingObservableInt.j : null);
                }
                // 0x1c00 is 0x1000 | 0x800 | 0x400, which covers the hand level in slot 10.
                if ((dirtyFlags & 0x1c00L) != 0) {

                        if (voiceSettingsViewModel != null) {
                            // read viewModel.handLevel
                            viewModelHandLevelAndroidxDatabindingObservableInt = voiceSettingsViewModel.handLevel;
                        }
                        updateRegistration(10, viewModelHandLevelAndroidxDatabindingObservableInt);


                        // read viewModel.handLevel.get()
                        viewModelHandLevel = ViewDataBinding.safeUnbox(viewModelHandLevelAndroidxDatabindingObservableInt != null ? viewModelHandLevelAndroidxDatabindingObservableInt.j : null);
                }
        }
        // The adjust button gets the ConfigClickListener and the reset button gets the
        // AdjustmentClickListener.
        if ((dirtyFlags & 0x1800L) != 0) {
            this.layoutAdjustButton.setOnClickListener(viewModelAdjustmentMassageClickAndroidViewViewOnClickListener);
            this.layoutResetButton.setOnClickListener(viewModelAdjustmentClickAndroidViewViewOnClickListener);
        }
        // The twelve visibilities and the reset button's enabled state are written together, so
        // both seek bar groups and the buttons switch in the same pass.
        if ((dirtyFlags & 0x1802L) != 0) {
            this.layoutAdjustButton.setVisibility(layoutAdjustButtonVisibility);
            this.layoutResetButton.setEnabled(layoutResetButtonEnabled);
            this.viewAdjustCover.setVisibility(viewAdjustCoverVisibility);
            this.seekBarArm.setVisibility(seekBarArmVisibility);
            this.seekBarCalves.setVisibility(seekBarCalvesVisibility);
            this.seekBarButtocks.setVisibility(seekBarButtocksVisibility);
            this.seekBarHand.setVisibility(seekBarHandVisibility);
            this.seekBarLeg.setVisibility(seekBarLegVisibility);
            this.seekBarNeck.setVisibility(seekBarNeckVisibility);
            this.seekBarShoulder.setVisibility(seekBarShoulderVisibility);
            this.seekBarThigh.setVisibility(seekBarThighVisibility);
            this.seekBarWaist.setVisibility(seekBarWaistVisibility);
            this.seekBarAnkle.setVisibility(seekBarAnkleVisibility);
        }
        // Each apply mask here equals the read mask used above for the same level (arm 0x1a00 with
        // 0x1a00). A bar is therefore handed a value only in a pass that actually read it.
        if ((dirtyFlags & 0x1a00L) != 0) {
            q0.e_2.b(this.seekBarArm, viewModelArmLevel);
        }
        // 0x1000 is set only by the constructor and cleared at the start of the first pass, so
        // this block runs once per binding object.
        if ((dirtyFlags & 0x1000L) != 0) {
            q0.e_2.a(this.seekBarArm, seekBarArmListener);
            q0.e_2.a(this.seekBarCalves, seekBarCalvesListener);
            q0.e_2.a(this.seekBarButtocks, seekBarButtocksListener);
            q0.e_2.a(this.seekBarHand, seekBarHandListener);
            q0.e_2.a(this.seekBarLeg, seekBarLegListener);
            q0.e_2.a(this.seekBarNeck, seekBarNeckListener);
            q0.e_2.a(this.seekBarShoulder, seekBarShoulderListener);
            q0.e_2.a(this.seekBarThigh, seekBarThighListener);
            q0.e_2.a(this.seekBarWaist, seekBarWaistListener);
            q0.e_2.a(this.seekBarAnkle, seekBarAnkleListener);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            q0.e_2.b(this.seekBarCalves, viewModelCalvesLevel);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            q0.e_2.b(this.seekBarButtocks, viewModelButtocksLevel);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            q0.e_2.b(this.seekBarHand, viewModelHandLevel);
        }
        // The leg bar uses mask 0x1801, matching the leg read block above.
        if ((dirtyFlags & 0x1801L) != 0) {
            q0.e_2.b(this.seekBarLeg, viewModelLegLevel);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            q0.e_2.b(this.seekBarNeck, viewModelNeckLevel);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            q0.e_2.b(this.seekBarShoulder, viewModelShoulderLevel);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            q0.e_2.b(this.seekBarThigh, viewModelThighLevel);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            q0.e_2.b(this.seekBarWaist, viewModelWaistLevel);
        }
        // The ankle bar uses mask 0x1804, matching the ankle read block above.
        if ((dirtyFlags & 0x1804L) != 0) {
            q0.e_2.b(this.seekBarAnkle, viewModelAnkleLevel);
        }
    }

    // Requests the default customize config for the chair model
    public static final class AdjustmentClickListener implements View.OnClickListener {
        /**
         * Assigned by executeBindings before this listener is set on the reset button.
         */
        public CourseViewModel viewModel;

        @Override
        public final void onClick(View arg0) {
            CourseViewModel viewModel = this.viewModel;
            // Throws NullPointerException if onClick runs while viewModel is still unassigned.
            Objects.requireNonNull(viewModel);
            // When ClickGuard.canClick returns false, nothing is posted and no request is made.
            if (ClickGuard.canClick(arg0)) {
                // The progress event goes out on the default EventBus before the request starts.
                // It carries the transferring string, 1001 and the view model's fragmentName.
                EventBus.getDefault()
                        .post(new ProgressDialogAction(viewModel.context.getString(jp.co.melnetro.chairapp.R.string.progress_status_transferring),
                        1001, viewModel.fragmentName));
                IChairApi api = ChairService.getInterface();
                CompositeDisposable disposables = viewModel.disposables;
                // The model id from viewModel.device selects which default config is fetched. The
                // request is subscribed on the io scheduler and its results are delivered on the
                // Android main thread, so the success and error callbacks run on the main thread.
                Observable single = api.getDefaultCustomizeConfig(viewModel.device.getModelId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                DispatchCallback onSuccess = new DispatchCallback(viewModel, 3);
                ConnectionErrorConsumer onError = new ConnectionErrorConsumer(viewModel, 0);
                // disposables and completeDisposables both read viewModel.disposables. If that
                // container is null, requireNonNull throws here, before anything is subscribed.
                CompositeDisposable completeDisposables = viewModel.disposables;
                Objects.requireNonNull(completeDisposables);
                // The third subscribe argument runs on completion. Adding the returned Disposable
                // to the view model's CompositeDisposable means disposing that container also
                // disposes the request.
                disposables.add(single.subscribe(onSuccess, onError, new DisposeAction(completeDisposables, 0)));
            }
        }
    }

    // Switches the seek bars into adjustment mode
    public static final class ConfigClickListener implements View.OnClickListener {
        /**
         * Assigned by executeBindings before this listener is set on the adjust button.
         */
        public CourseViewModel viewModel;

        @Override
        public final void onClick(View arg0) {
            CourseViewModel viewModel = this.viewModel;
            // Throws NullPointerException if onClick runs while viewModel is still unassigned.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(arg0)) {
                // Writes true to the adjustmentEnabled observable through e, then sets adjustment
                // enabled on the course's custom select config. Neither write happens when
                // ClickGuard refuses the click.
                viewModel.adjustmentEnabled.e(Boolean.TRUE);
                viewModel.course.getCustomSelectConfig().setAdjustmentEnabled(true);
            }
        }
    }
}
