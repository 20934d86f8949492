/*
 * Binds a debug settings form to a DebugInputViewModel: six numeric text inputs with their error
 * layouts, a status label, a debug switch and a save button. Changes in the view model's fifteen
 * observed fields arrive through l(), which routes each one to a handler that ORs a single bit
 * into dirtyFlags. setViewModel and the constructor add bits of their own, and e() takes and
 * clears that mask, then refreshes only the views whose bits are set. Six watcher objects tie each
 * input to its matching view model field, and three nested listener classes hold the current view
 * model for clicks and text callbacks. The save listener parses all six inputs as integers and
 * writes them, with the switch state, to default SharedPreferences only when every parse succeeds.
 */
package app.binding;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import jp.co.melnetro.chairapp.BR;
import jp.co.melnetro.chairapp.R;
import app.settings.DebugInputViewModel;
import app.adapters.BindingAdapters;
import util.ChairUtils;
import app.util.ClickGuard;

public final class HealthCareDebugBinding extends EditFormBinding {

  /**
   * Maps the layout ids of the header, cell, label and divider views to slots 16 through 33 of the
   * bindings array. Slots 0 to 15 are the ones the private constructor casts, so the 34 handed to
   * ViewDataBinding.k equals the full slot count 0 to 33.
   */
  public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();

  static {
    VIEW_INDEXES.put(R.id.header_default_customize, 16);
    VIEW_INDEXES.put(R.id.cell_default_customize_info, 17);
    VIEW_INDEXES.put(R.id.header_health_care, 18);
    VIEW_INDEXES.put(R.id.cell_debug_switch, 19);
    VIEW_INDEXES.put(R.id.label_debug_switch, 20);
    VIEW_INDEXES.put(R.id.divider_debug_switch, 21);
    VIEW_INDEXES.put(R.id.cell_last_asleep, 22);
    VIEW_INDEXES.put(R.id.divider_last_asleep, 23);
    VIEW_INDEXES.put(R.id.cell_average_asleep, 24);
    VIEW_INDEXES.put(R.id.divider_average_asleep, 25);
    VIEW_INDEXES.put(R.id.cell_last_heart_rate, 26);
    VIEW_INDEXES.put(R.id.divider_last_heart_rate, 27);
    VIEW_INDEXES.put(R.id.cell_average_heart_rate, 28);
    VIEW_INDEXES.put(R.id.divider_average_heart_rate, 29);
    VIEW_INDEXES.put(R.id.cell_last_step_count, 30);
    VIEW_INDEXES.put(R.id.divider_last_step_count, 31);
    VIEW_INDEXES.put(R.id.cell_average_step_count, 32);
    VIEW_INDEXES.put(R.id.divider_average_step_count, 33);
  }

  // cached listeners bound to the current view model
  public SaveSettingsClickListener saveSettingsClickListener;
  /**
   * These three listeners are created lazily in e() on the first pass that has a non-null view
   * model. After that they are reused, and only their value field is pointed at a newer model.
   */
  public SwitchClickListener switchClickListener;
  public ViewModelCallback viewModelCallback;

  // write the edited text back into the view model
  public androidx.databinding.h_2 firstTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      // Takes the value q0.g_2.a returns for averageAsleepInput. The view model is read from the
      // binding on every call, so a model replaced through setViewModel is used. A null model or a
      // null averageAsleep field makes the call do nothing.
      String textInputValue = q0.g_2.a(averageAsleepInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.averageAsleep;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Same pattern as firstTextWatcher, pairing averageHeartRateInput with the averageHeartRate
   * field. Input and field must stay matched, or typed text reaches the wrong field.
   */
  public androidx.databinding.h_2 secondTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      String textInputValue = q0.g_2.a(averageHeartRateInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.averageHeartRate;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Same pattern, pairing averageStepCountInput with the averageStepCount field.
   */
  public androidx.databinding.h_2 thirdTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      String textInputValue = q0.g_2.a(averageStepCountInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.averageStepCount;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Same pattern, pairing lastAsleepInput with the lastAsleep field.
   */
  public androidx.databinding.h_2 fourthTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      String textInputValue = q0.g_2.a(lastAsleepInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.lastAsleep;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Same pattern, pairing lastHeartRateInput with the lastHeartRate field.
   */
  public androidx.databinding.h_2 fifthTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      String textInputValue = q0.g_2.a(lastHeartRateInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.lastHeartRate;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Same pattern, pairing lastStepCountInput with the lastStepCount field.
   */
  public androidx.databinding.h_2 sixthTextWatcher = new androidx.databinding.h_2() {
    @Override
    public final void a() {
      String textInputValue = q0.g_2.a(lastStepCountInput);
      final DebugInputViewModel viewModel = HealthCareDebugBinding.this.viewModel;
      boolean hasViewModel = (viewModel != null);
      if (hasViewModel) {
        final androidx.databinding.l_2<String> field = viewModel.lastStepCount;
        boolean hasField = (field != null);
        if (hasField) {
          field.e(textInputValue);
        }
      }
    }
  };

  /**
   * Bit mask of pending refresh work. Bits 0x1 to 0x4000 mark the fifteen observed fields, in the
   * order of l()'s ids 0 to 14. 0x8000 marks a new view model and 0x10000 marks the first pass.
   * The constructor overwrites the -1 start value with 0x10000, and every read and write of the
   * mask happens under the binding's own lock.
   */
  public long dirtyFlags = -1L;

  public HealthCareDebugBinding(View view) {
    // Obtains the bindings array from ViewDataBinding.k with 34 slots and VIEW_INDEXES, then
    // passes it to the private constructor.
    this(view, ViewDataBinding.k(null, view, 34, VIEW_INDEXES));
  }

  private HealthCareDebugBinding(View view, Object[] bindings) {
    // Slots 1 to 15 are cast to the status text, switch, input layouts, edit texts and frame
    // layout that EditFormBinding takes. The layout must hold exactly those view types at those
    // slots, or the casts throw ClassCastException.
    super(view, (FrameLayout) bindings[15], (TextInputEditText) bindings[6], (TextInputEditText) bindings[10],
        (TextInputEditText) bindings[14], (TextInputEditText) bindings[4], (TextInputEditText) bindings[8],
        (TextInputEditText) bindings[12], (TextInputLayout) bindings[5], (TextInputLayout) bindings[9],
        (TextInputLayout) bindings[13], (TextInputLayout) bindings[3], (TextInputLayout) bindings[7],
        (TextInputLayout) bindings[11], (TextView) bindings[1], (SwitchCompat) bindings[2]);
    // Tags on the bound views, including the root ConstraintLayout in slot 0, are cleared. The
    // root view is then tagged with this binding under R.id.dataBinding.
    this.saveButton.setTag(null);
    this.averageAsleepInput.setTag(null);
    this.averageHeartRateInput.setTag(null);
    this.averageStepCountInput.setTag(null);
    this.lastAsleepInput.setTag(null);
    this.lastHeartRateInput.setTag(null);
    this.lastStepCountInput.setTag(null);
    this.averageAsleepLayout.setTag(null);
    this.averageHeartRateLayout.setTag(null);
    this.averageStepCountLayout.setTag(null);
    this.lastAsleepLayout.setTag(null);
    this.lastHeartRateLayout.setTag(null);
    this.lastStepCountLayout.setTag(null);
    this.statusText.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.debugSwitch.setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Only the first-pass bit is set before n(). Every mask in e() includes 0x10000, so the first
    // binding pass fills all views, and it is also the only pass that attaches the six watchers.
    synchronized(this) {
        this.dirtyFlags = 0x10000L;
    }
    this.n();
  }

  @Override
  public final boolean h() {
    synchronized(this) {
        if (this.dirtyFlags != 0L)
            return true;
        return false;
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public final boolean l(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLastStepCountField((androidx.databinding.l_2<String>) object, fieldId);
      case 1 :
        return onChangeViewModelAverageAsleepErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 2 :
        return onChangeViewModelLastAsleepErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 3 :
        return onChangeViewModelLastStepCountErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 4 :
        return onChangeViewModelAverageStepCountErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 5 :
        return onChangeViewModelStatusField((androidx.databinding.l_2<String>) object, fieldId);
      case 6 :
        return onChangeViewModelLastHeartRateField((androidx.databinding.l_2<String>) object, fieldId);
      case 7 :
        return onChangeViewModelIsSaveEnabledField((androidx.databinding.l_2<Boolean>) object, fieldId);
      case 8 :
        return onChangeViewModelIsDebugEnabledField((androidx.databinding.l_2<Boolean>) object, fieldId);
      case 9 :
        return onChangeViewModelAverageHeartRateField((androidx.databinding.l_2<String>) object, fieldId);
      case 10 :
        return onChangeViewModelAverageHeartRateErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 11 :
        return onChangeViewModelLastHeartRateErrorField((androidx.databinding.l_2<String>) object, fieldId);
      case 12 :
        return onChangeViewModelAverageStepCountField((androidx.databinding.l_2<String>) object, fieldId);
      case 13 :
        return onChangeViewModelAverageAsleepField((androidx.databinding.l_2<String>) object, fieldId);
      case 14 :
        return onChangeViewModelLastAsleepField((androidx.databinding.l_2<String>) object, fieldId);
    }
    return false;
  }

  /**
   * Each handler below reacts only when fieldId is BR._all: it ORs its own bit into dirtyFlags
   * under the lock (0x1 for this one) and returns true. Any other fieldId returns false and leaves
   * the flags untouched. The parameter is never read, because e() fetches the current value again.
   */
  private boolean onChangeViewModelLastStepCountField(final androidx.databinding.l_2<String> ViewModelLastStepCountField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x2, picked up by e() through the mask 0x18002.
   */
  private boolean onChangeViewModelAverageAsleepErrorField(final androidx.databinding.l_2<String> ViewModelAverageAsleepErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x4, picked up by e() through the mask 0x18004.
   */
  private boolean onChangeViewModelLastAsleepErrorField(final androidx.databinding.l_2<String> ViewModelLastAsleepErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x4L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x8, picked up by e() through the mask 0x18008.
   */
  private boolean onChangeViewModelLastStepCountErrorField(final androidx.databinding.l_2<String> ViewModelLastStepCountErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x8L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelAverageStepCountErrorField(final androidx.databinding.l_2<String> ViewModelAverageStepCountErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x10L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x20, which drives only statusText in e().
   */
  private boolean onChangeViewModelStatusField(final androidx.databinding.l_2<String> ViewModelStatusField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x20L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelLastHeartRateField(final androidx.databinding.l_2<String> ViewModelLastHeartRateField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x40L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x80, which drives only the save button's enabled state in e().
   */
  private boolean onChangeViewModelIsSaveEnabledField(final androidx.databinding.l_2<Boolean> ViewModelIsSaveEnabledField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x80L;
      }
      return true;
    } else {
      return false;
    }
  }
  /**
   * Bit 0x100, which drives only the debug switch in e().
   */
  private boolean onChangeViewModelIsDebugEnabledField(final androidx.databinding.l_2<Boolean> ViewModelIsDebugEnabledField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x100L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelAverageHeartRateField(final androidx.databinding.l_2<String> ViewModelAverageHeartRateField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x200L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelAverageHeartRateErrorField(final androidx.databinding.l_2<String> ViewModelAverageHeartRateErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x400L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelLastHeartRateErrorField(final androidx.databinding.l_2<String> ViewModelLastHeartRateErrorField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x800L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelAverageStepCountField(final androidx.databinding.l_2<String> ViewModelAverageStepCountField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x1000L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelAverageAsleepField(final androidx.databinding.l_2<String> ViewModelAverageAsleepField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x2000L;
      }
      return true;
    } else {
      return false;
    }
  }
  private boolean onChangeViewModelLastAsleepField(final androidx.databinding.l_2<String> ViewModelLastAsleepField, final int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
        this.dirtyFlags |= 0x4000L;
      }
      return true;
    } else {
      return false;
    }
  }

  @Override
  public final void setViewModel(DebugInputViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        dirtyFlags |= 0x8000L;
    }
    d(4);
    n();
  }

  @Override
  public final void e() {
    long dirtyFlags;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0L;
    }
      DebugInputViewModel ViewModel = this.viewModel;
      String ViewModelLastStepCount = null;
      String ViewModelAverageAsleepError = null;
      boolean ViewModelAverageAsleepErrorEnabled = false;
      String ViewModelLastAsleepError = null;
      boolean ViewModelLastAsleepErrorEnabled = false;
      String ViewModelLastStepCountError = null;
      boolean ViewModelLastStepCountErrorEnabled = false;
      String ViewModelAverageStepCountError = null;
      boolean ViewModelAverageStepCountErrorEnabled = false;
      String ViewModelStatus = null;
      String ViewModelLastHeartRate = null;
      boolean ViewModelIsSaveEnabled = false;
      boolean ViewModelIsDebugEnabled = false;
      String ViewModelAverageHeartRate = null;
      String ViewModelAverageHeartRateError = null;
      boolean ViewModelAverageHeartRateErrorEnabled = false;
      String ViewModelLastHeartRateError = null;
      boolean ViewModelLastHeartRateErrorEnabled = false;
      String ViewModelAverageStepCount = null;
      String ViewModelAverageAsleep = null;
      String ViewModelLastAsleep = null;
      SaveSettingsClickListener saveListener = null;
      SwitchClickListener switchListener = null;
      ViewModelCallback textCallback = null;

      // Each mask combines a field's own bit with 0x8000 and 0x10000. For example, 0x18001 matches
      // a change of lastStepCount (0x1), a new model (0x8000) or the first pass (0x10000).
      if ((dirtyFlags & 0x1ffffL) != 0L) {
        if ((dirtyFlags & 0x18001L) != 0L) {
                androidx.databinding.l_2<String> lastStepCountField = null;
                if (ViewModel != null) {
                    lastStepCountField = ViewModel.lastStepCount;
                }
                // The field, or null, is handed to q under id 0, the id that l() maps back to the
                // lastStepCount handler. This call happens even when the model is null.
                q(0, lastStepCountField);
                if (lastStepCountField != null) {
                    ViewModelLastStepCount = lastStepCountField.j;
                }
        }
        if ((dirtyFlags & 0x18002L) != 0L) {
                androidx.databinding.l_2<String> averageAsleepErrorField = null;
                if (ViewModel != null) {
                    averageAsleepErrorField = ViewModel.averageAsleepError;
                }
                q(1, averageAsleepErrorField);
                if (averageAsleepErrorField != null) {
                    ViewModelAverageAsleepError = averageAsleepErrorField.j;
                }
                // The enabled flag is derived in the same block as the message, so the layout's
                // error flag and error text are always refreshed together under 0x18002.
                ViewModelAverageAsleepErrorEnabled = ChairUtils.isNotEmpty(ViewModelAverageAsleepError);
        }
        if ((dirtyFlags & 0x18004L) != 0L) {
                androidx.databinding.l_2<String> lastAsleepErrorField = null;
                if (ViewModel != null) {
                    lastAsleepErrorField = ViewModel.lastAsleepError;
                }
                q(2, lastAsleepErrorField);
                if (lastAsleepErrorField != null) {
                    ViewModelLastAsleepError = lastAsleepErrorField.j;
                }
                ViewModelLastAsleepErrorEnabled = ChairUtils.isNotEmpty(ViewModelLastAsleepError);
        }
        if ((dirtyFlags & 0x18008L) != 0L) {
                androidx.databinding.l_2<String> lastStepCountErrorField = null;
                if (ViewModel != null) {
                    lastStepCountErrorField = ViewModel.lastStepCountError;
                }
                q(3, lastStepCountErrorField);
                if (lastStepCountErrorField != null) {
                    ViewModelLastStepCountError = lastStepCountErrorField.j;
                }
                ViewModelLastStepCountErrorEnabled = ChairUtils.isNotEmpty(ViewModelLastStepCountError);
        }
        if ((dirtyFlags & 0x18010L) != 0L) {
                androidx.databinding.l_2<String> averageStepCountErrorField = null;
                if (ViewModel != null) {
                    averageStepCountErrorField = ViewModel.averageStepCountError;
                }
                q(4, averageStepCountErrorField);
                if (averageStepCountErrorField != null) {
                    ViewModelAverageStepCountError = averageStepCountErrorField.j;
                }
                ViewModelAverageStepCountErrorEnabled = ChairUtils.isNotEmpty(ViewModelAverageStepCountError);
        }
        if ((dirtyFlags & 0x18020L) != 0L) {
                androidx.databinding.l_2<String> statusField = null;
                if (ViewModel != null) {
                    statusField = ViewModel.status;
                }
                q(5, statusField);
                if (statusField != null) {
                    ViewModelStatus = statusField.j;
                }
        }
        // Listeners are rebuilt only on a new model or the first pass, and only when a model
        // exists. With a null model they stay null, so the later setOnClickListener and
        // setTextCallback calls receive null.
        if ((dirtyFlags & 0x18000L) != 0L && ViewModel != null) {
                saveListener = saveSettingsClickListener;
                if (saveListener == null) {
                    saveListener = new SaveSettingsClickListener();
                    saveSettingsClickListener = saveListener;
                }
                // The listener objects are reused across models and only value is retargeted, so
                // views that already hold them follow the current model.
                saveListener.value = ViewModel;
                switchListener = switchClickListener;
                if (switchListener == null) {
                    switchListener = new SwitchClickListener();
                    switchClickListener = switchListener;
                }
                switchListener.value = ViewModel;
                textCallback = viewModelCallback;
                if (textCallback == null) {
                    textCallback = new ViewModelCallback();
                    viewModelCallback = textCallback;
                }
                textCallback.value = ViewModel;
        }
        if ((dirtyFlags & 0x18040L) != 0L) {
                androidx.databinding.l_2<String> lastHeartRateField = null;
                if (ViewModel != null) {
                    lastHeartRateField = ViewModel.lastHeartRate;
                }
                q(6, lastHeartRateField);
                if (lastHeartRateField != null) {
                    ViewModelLastHeartRate = lastHeartRateField.j;
                }
        }
        if ((dirtyFlags & 0x18080L) != 0L) {
                androidx.databinding.l_2<Boolean> isSaveEnabledField = null;
                if (ViewModel != null) {
                    isSaveEnabledField = ViewModel.isSaveEnabled;
                }
                q(7, isSaveEnabledField);
                // Unlike the String fields, the Boolean value goes through ViewDataBinding.p, with
                // null passed when the field itself is absent.
                ViewModelIsSaveEnabled = ViewDataBinding.p(isSaveEnabledField != null ? isSaveEnabledField.j : null);
        }
        if ((dirtyFlags & 0x18100L) != 0L) {
                androidx.databinding.l_2<Boolean> isDebugEnabledField = null;
                if (ViewModel != null) {
                    isDebugEnabledField = ViewModel.isDebugEnabled;
                }
                q(8, isDebugEnabledField);
                ViewModelIsDebugEnabled = ViewDataBinding.p(isDebugEnabledField != null ? isDebugEnabledField.j : null);
        }
        if ((dirtyFlags & 0x18200L) != 0L) {
                androidx.databinding.l_2<String> averageHeartRateField = null;
                if (ViewModel != null) {
                    averageHeartRateField = ViewModel.averageHeartRate;
                }
                q(9, averageHeartRateField);
                if (averageHeartRateField != null) {
                    ViewModelAverageHeartRate = averageHeartRateField.j;
                }
        }
        if ((dirtyFlags & 0x18400L) != 0L) {
                androidx.databinding.l_2<String> averageHeartRateErrorField = null;
                if (ViewModel != null) {
                    averageHeartRateErrorField = ViewModel.averageHeartRateError;
                }
                q(10, averageHeartRateErrorField);
                if (averageHeartRateErrorField != null) {
                    ViewModelAverageHeartRateError = averageHeartRateErrorField.j;
                }
                ViewModelAverageHeartRateErrorEnabled = ChairUtils.isNotEmpty(ViewModelAverageHeartRateError);
        }
        if ((dirtyFlags & 0x18800L) != 0L) {
                androidx.databinding.l_2<String> lastHeartRateErrorField = null;
                if (ViewModel != null) {
                    lastHeartRateErrorField = ViewModel.lastHeartRateError;
                }
                q(11, lastHeartRateErrorField);
                if (lastHeartRateErrorField != null) {
                    ViewModelLastHeartRateError = lastHeartRateErrorField.j;
                }
                ViewModelLastHeartRateErrorEnabled = ChairUtils.isNotEmpty(ViewModelLastHeartRateError);
        }
        // The mask 0x19000 is 0x18000 plus bit 0x1000 for averageStepCount. The masks 0x1a000 and
        // 0x1c000 below follow the same rule for bits 0x2000 and 0x4000.
        if ((dirtyFlags & 0x19000L) != 0L) {
                androidx.databinding.l_2<String> averageStepCountField = null;
                if (ViewModel != null) {
                    averageStepCountField = ViewModel.averageStepCount;
                }
                q(12, averageStepCountField);
                if (averageStepCountField != null) {
                    ViewModelAverageStepCount = averageStepCountField.j;
                }
        }
        if ((dirtyFlags & 0x1a000L) != 0L) {
                androidx.databinding.l_2<String> averageAsleepField = null;
                if (ViewModel != null) {
                    averageAsleepField = ViewModel.averageAsleep;
                }
                q(13, averageAsleepField);
                if (averageAsleepField != null) {
                    ViewModelAverageAsleep = averageAsleepField.j;
                }
        }
        if ((dirtyFlags & 0x1c000L) != 0L) {
                androidx.databinding.l_2<String> lastAsleepField = null;
                if (ViewModel != null) {
                    lastAsleepField = ViewModel.lastAsleep;
                }
                q(14, lastAsleepField);
                if (lastAsleepField != null) {
                    ViewModelLastAsleep = lastAsleepField.j;
                }
        }
      }
      // The save button, the six inputs' text callbacks and the switch share the bits 0x18000, so
      // they are always rebound together against one model.
      if ((dirtyFlags & 0x18000L) != 0L) {
            this.saveButton.setOnClickListener(saveListener);
            BindingAdapters.setTextCallback(this.averageAsleepInput, textCallback);
            BindingAdapters.setTextCallback(this.averageHeartRateInput, textCallback);
            BindingAdapters.setTextCallback(this.averageStepCountInput, textCallback);
            BindingAdapters.setTextCallback(this.lastAsleepInput, textCallback);
            BindingAdapters.setTextCallback(this.lastHeartRateInput, textCallback);
            BindingAdapters.setTextCallback(this.lastStepCountInput, textCallback);
            this.debugSwitch.setOnClickListener(switchListener);
      }
      if ((dirtyFlags & 0x18080L) != 0L) {
            // The enabled state comes from isSaveEnabled, which is the field the nested listeners
            // pass TRUE or FALSE to.
            this.saveButton.setEnabled(ViewModelIsSaveEnabled);
      }
      if ((dirtyFlags & 0x1a000L) != 0L) {
            q0.g_2.b(this.averageAsleepInput, ViewModelAverageAsleep);
      }
      // first binding pass: attach the text watchers once
      if ((dirtyFlags & 0x10000L) != 0L) {
            // The watchers are paired by position with the six inputs here: first to averageAsleep
            // through sixth to lastStepCount, matching the fields each watcher reads.
            q0.g_2.c(this.averageAsleepInput, firstTextWatcher);
            q0.g_2.c(this.averageHeartRateInput, secondTextWatcher);
            q0.g_2.c(this.averageStepCountInput, thirdTextWatcher);
            q0.g_2.c(this.lastAsleepInput, fourthTextWatcher);
            q0.g_2.c(this.lastHeartRateInput, fifthTextWatcher);
            q0.g_2.c(this.lastStepCountInput, sixthTextWatcher);
      }
      if ((dirtyFlags & 0x18200L) != 0L) {
            q0.g_2.b(this.averageHeartRateInput, ViewModelAverageHeartRate);
      }
      if ((dirtyFlags & 0x19000L) != 0L) {
            q0.g_2.b(this.averageStepCountInput, ViewModelAverageStepCount);
      }
      if ((dirtyFlags & 0x1c000L) != 0L) {
            q0.g_2.b(this.lastAsleepInput, ViewModelLastAsleep);
      }
      if ((dirtyFlags & 0x18040L) != 0L) {
            q0.g_2.b(this.lastHeartRateInput, ViewModelLastHeartRate);
      }
      if ((dirtyFlags & 0x18001L) != 0L) {
            q0.g_2.b(this.lastStepCountInput, ViewModelLastStepCount);
      }
      if ((dirtyFlags & 0x18002L) != 0L) {
            // For each layout, the flag is ChairUtils.isNotEmpty of the same message, and it is
            // set before the message text.
            this.averageAsleepLayout.setErrorEnabled(ViewModelAverageAsleepErrorEnabled);
            this.averageAsleepLayout.setError(ViewModelAverageAsleepError);
      }
      if ((dirtyFlags & 0x18400L) != 0L) {
            this.averageHeartRateLayout.setErrorEnabled(ViewModelAverageHeartRateErrorEnabled);
            this.averageHeartRateLayout.setError(ViewModelAverageHeartRateError);
      }
      if ((dirtyFlags & 0x18010L) != 0L) {
            this.averageStepCountLayout.setErrorEnabled(ViewModelAverageStepCountErrorEnabled);
            this.averageStepCountLayout.setError(ViewModelAverageStepCountError);
      }
      if ((dirtyFlags & 0x18004L) != 0L) {
            this.lastAsleepLayout.setErrorEnabled(ViewModelLastAsleepErrorEnabled);
            this.lastAsleepLayout.setError(ViewModelLastAsleepError);
      }
      if ((dirtyFlags & 0x18800L) != 0L) {
            this.lastHeartRateLayout.setErrorEnabled(ViewModelLastHeartRateErrorEnabled);
            this.lastHeartRateLayout.setError(ViewModelLastHeartRateError);
      }
      if ((dirtyFlags & 0x18008L) != 0L) {
            this.lastStepCountLayout.setErrorEnabled(ViewModelLastStepCountErrorEnabled);
            this.lastStepCountLayout.setError(ViewModelLastStepCountError);
      }
      if ((dirtyFlags & 0x18020L) != 0L) {
            // The status text is shown through q0.g_2.b, the same call the inputs use for their
            // values.
            q0.g_2.b(this.statusText, ViewModelStatus);
      }
      if ((dirtyFlags & 0x18100L) != 0L) {
            // The switch receives the Boolean already reduced by ViewDataBinding.p, so a null
            // field arrives here as the local's false default.
            q0.b_2.a(this.debugSwitch, ViewModelIsDebugEnabled);
      }
  }
  // Listener Stub Implementations
  public static final class ViewModelCallback implements BindingAdapters.BindingCallback {
        /**
         * Set by e() when the callback is built for a model. afterTextChanged dereferences it
         * without a check, so a callback installed with a null value would throw on the first
         * edit. e() assigns it before installing the callback.
         */
        public DebugInputViewModel value;

        @Override
        public final void afterTextChanged(android.text.Editable s) {
            // an edited value may be saved, as after a switch change
            value.isSaveEnabled.e(Boolean.TRUE);
        }
    }
  /**
   * Installed only on debugSwitch. When ClickGuard.canClick lets a click through, it passes the
   * switch's checked state to isDebugEnabled and TRUE to isSaveEnabled.
   */
  public static final class SwitchClickListener implements View.OnClickListener {
        public DebugInputViewModel value;

        @Override
        public final void onClick(View view) {
            DebugInputViewModel viewModel = value;
            // Fails with NullPointerException right away when no model was bound to the listener.
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // The cast assumes the clicked view is a SwitchCompat. This holds because e()
                // attaches the listener only to debugSwitch.
                CompoundButton button = (SwitchCompat) view;
                viewModel.isDebugEnabled.e(button.isChecked());
                viewModel.isSaveEnabled.e(Boolean.TRUE);
            }
        }
    }
  /**
   * Parses the six inputs in a fixed order and collects every failure. It then writes either all
   * values to default SharedPreferences or none of them.
   */
  public static final class SaveSettingsClickListener implements View.OnClickListener {
        public DebugInputViewModel value;

        @Override
        public final void onClick(View view) {
            DebugInputViewModel viewModel = value;
            Objects.requireNonNull(viewModel);
            // each unparsable input gets an error message and blocks saving
            int hasError = 1;
            int lastAsleepValue;
            int hasPreviousError;
            // requireNonNull turns null text into a NullPointerException. Integer.parseInt rejects
            // empty text, non-digits and values outside int range such as 2147483648. The broad
            // catch treats all of these alike: it records a fixed error message on the matching
            // error field and uses 0 as the value.
            try {
                String text = viewModel.lastAsleep.j;
                Objects.requireNonNull(text);
                lastAsleepValue = Integer.parseInt(text);
                hasPreviousError = 0;
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.lastAsleepError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                lastAsleepValue = 0;
                hasPreviousError = 1;
            }
            // Later parses still run after an earlier failure, so every bad input gets its own
            // error message from one click. No later try resets hasPreviousError to 0.
            int averageAsleepValue;
            try {
                String text = viewModel.averageAsleep.j;
                Objects.requireNonNull(text);
                averageAsleepValue = Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.averageAsleepError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                hasPreviousError = 1;
                averageAsleepValue = 0;
            }
            int lastHeartRateValue;
            try {
                String text = viewModel.lastHeartRate.j;
                Objects.requireNonNull(text);
                lastHeartRateValue = Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.lastHeartRateError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                hasPreviousError = 1;
                lastHeartRateValue = 0;
            }
            int averageHeartRateValue;
            try {
                String text = viewModel.averageHeartRate.j;
                Objects.requireNonNull(text);
                averageHeartRateValue = Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.averageHeartRateError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                hasPreviousError = 1;
                averageHeartRateValue = 0;
            }
            int lastStepCountValue;
            try {
                String text = viewModel.lastStepCount.j;
                Objects.requireNonNull(text);
                lastStepCountValue = Integer.parseInt(text);
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.lastStepCountError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                hasPreviousError = 1;
                lastStepCountValue = 0;
            }
            int averageStepCountValue;
            try {
                String text = viewModel.averageStepCount.j;
                Objects.requireNonNull(text);
                averageStepCountValue = Integer.parseInt(text);
                // Only this try copies hasPreviousError into hasError, because reaching this line
                // means the last input parsed as well.
                hasError = hasPreviousError;
            } catch (Exception e) {
                e.printStackTrace();
                viewModel.averageStepCountError.e("\u4e0d\u6b63\u306a\u5024\u3067\u3059\u3002");
                averageStepCountValue = 0;
            }
            if (hasError == 0) {
                // Reached only when all six parses succeeded, so the 0 fallbacks from the catches
                // are never stored.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(viewModel.context);
                boolean debugEnabled = ChairUtils.valueOrDefault(viewModel.isDebugEnabled, false);
                // Each value goes through its own editor and apply(), which updates the in-memory
                // preferences at once and writes to disk in the background. Renaming a key stores
                // the value under the new name, and older values stay under the old one.
                SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                editor.putBoolean("is_health_care_debug_enabled", debugEnabled);
                editor.apply();
                SharedPreferences.Editor editor2 = defaultSharedPreferences.edit();
                editor2.putInt("health_care_debug_last_asleep", lastAsleepValue);
                editor2.apply();
                SharedPreferences.Editor editor4 = defaultSharedPreferences.edit();
                editor4.putInt("health_care_debug_average_asleep", averageAsleepValue);
                editor4.apply();
                SharedPreferences.Editor editor6 = defaultSharedPreferences.edit();
                editor6.putInt("health_care_debug_last_heart_rate", lastHeartRateValue);
                editor6.apply();
                SharedPreferences.Editor editor8 = defaultSharedPreferences.edit();
                editor8.putInt("health_care_debug_average_heart_ratet", averageHeartRateValue);
                editor8.apply();
                SharedPreferences.Editor editor10 = defaultSharedPreferences.edit();
                editor10.putInt("health_care_debug_last_step_count", lastStepCountValue);
                editor10.apply();
                SharedPreferences.Editor editor12 = defaultSharedPreferences.edit();
                editor12.putInt("health_care_debug_average_step_count", averageStepCountValue);
                editor12.apply();
                // isSaveEnabled, which e() hands to saveButton.setEnabled, receives FALSE only on
                // this successful path. A save with any parse failure leaves it as it was.
                viewModel.isSaveEnabled.e(Boolean.FALSE);
            }
        }
    }
}
