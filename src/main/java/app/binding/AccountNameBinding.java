/*
 * Binds an account-name input row to an InputViewModel in both directions. The view model's
 * firstText is written into the edit field, secondText is shown as the input layout's error, and
 * inputCallback forwards a value read from the field back into firstText. Changes are kept as bits
 * in dirtyFlags: 0x1 is firstText, 0x2 is secondText, 0x4 is a replaced view model and 0x8 is the
 * first bind. The setters and change handlers set these bits under the instance lock, and
 * executeBindings consumes them. A click on the container clears the error, posts an event that
 * opens a detail screen and calls patchAccount with the current name.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import app.chair.callback.OpenDetailScreenAction;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.AccountPatchRequest;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import app.settings.InputViewModel;
import app.util.ClickGuard;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public final class AccountNameBinding extends InputBindingBase {
  /**
   * Maps layout ids to slots 4 to 7 of the bindings array read in the private constructor. Slots 0
   * to 3 hold the root and the three views handed to the base class.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  /**
   * Created lazily in executeBindings and then reused; each time the view model changes, only its
   * viewModel field is replaced.
   */
  @Nullable
  private AccountNameClickListener clickHandler;
  @Nullable
  public androidx.databinding.h_2 inputCallback = new androidx.databinding.h_2(){
      @Override
      public void a() {
          String item = q0.g_2.a(inputEdit);

          final InputViewModel viewModel = AccountNameBinding.this.viewModel;
          final boolean viewModelJavaLangObjectNull = (viewModel) == (null);
          final boolean viewModelJavaLangObjectNull1 = !viewModelJavaLangObjectNull;
          androidx.databinding.l_2<String> viewModelFirstText = null;
          if (viewModelJavaLangObjectNull1) {
              viewModelFirstText = viewModel.firstText;
          }
          final boolean viewModelFirstTextNull = (viewModelFirstText) != (null);
          if (viewModelFirstTextNull) {
              viewModelFirstText.e(item
              );
          }

      }
  };

  /**
   * The -1 is replaced by 0x8 in the constructor; each bit names one thing executeBindings must
   * refresh.
   */
  public long dirtyFlags = -1;

  static {
    viewIdMap.put(R.id.text_view_guide, 4);
    viewIdMap.put(R.id.cell_account_name, 5);
    viewIdMap.put(R.id.divider_account_name, 6);
    viewIdMap.put(R.id.space_middle, 7);
  }

  public AccountNameBinding(@NonNull final View root) {
    // The count 8 matches the slots 0 to 7 that the private constructor reads.
    this(root, ViewDataBinding.k(null, root, 8, viewIdMap));
  }

  private AccountNameBinding(@NonNull final View root, @NonNull final Object[] bindings) {
    super(root
        , (FrameLayout) bindings[3]
        , (TextInputEditText) bindings[2]
        , (TextInputLayout) bindings[1]
    );
    final FrameLayout cellAccountName = (FrameLayout) bindings[5];
    final View dividerAccountName = (View) bindings[6];
    final View spaceMiddle = (View) bindings[7];
    final TextView textViewGuide = (TextView) bindings[4];
    this.container.setTag(null);
    this.inputEdit.setTag(null);
    this.inputLayout.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);

    // Tagging the root with this binding lets it be retrieved from the view later.
    root.setTag(R.id.dataBinding, this);

    synchronized (this) {
      // 0x8 marks the first bind, so the first executeBindings runs every branch, including the
      // one that installs inputCallback.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    final long dirtyFlagsLocal;
    // Snapshots and clears the flags under the lock. A change that arrives while the views are
    // being updated sets a fresh bit for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlagsLocal = dirtyFlags;
      dirtyFlags = 0;
    }
    final InputViewModel viewModelLocal = this.viewModel;
    AccountNameClickListener viewModelAccountNameClickListener = null;
    androidx.databinding.l_2 observableFieldViewModelFirstText = null;
    java.lang.String viewModelFirstTextGet = null;
    java.lang.String viewModelSecondTextGet = null;
    androidx.databinding.l_2 observableFieldViewModelSecondText = null;

    // Each inner mask includes 0x4 and 0x8, so a new view model or the first bind refreshes
    // everything. Example: if only firstText changed, dirtyFlagsLocal is 0x1. That matches 0xd but
    // not 0xc or 0xe, so only the edit text is rewritten.
    if ((dirtyFlagsLocal & 0xfL) != 0) {
      if ((dirtyFlagsLocal & 0xdL) != 0) {
        if (viewModelLocal != null) {
          observableFieldViewModelFirstText = viewModelLocal.firstText;
        }
        // Points slot 0 at the current firstText. With no view model this passes null, which stops
        // watching the old observable.
        updateRegistration(0, observableFieldViewModelFirstText);

        if (observableFieldViewModelFirstText != null) {
          viewModelFirstTextGet = (java.lang.String) observableFieldViewModelFirstText.j;
        }
      }
      // Building the listener needs a view model; without one the listener stays null and the
      // container's click listener is cleared below.
      if ((dirtyFlagsLocal & 0xcL) != 0 && viewModelLocal != null) {
        viewModelAccountNameClickListener = this.clickHandler;
        if (viewModelAccountNameClickListener == null) {
          viewModelAccountNameClickListener = new AccountNameClickListener();
          this.clickHandler = viewModelAccountNameClickListener;
        }
        viewModelAccountNameClickListener.viewModel = viewModelLocal;
      }
      if ((dirtyFlagsLocal & 0xeL) != 0) {
        if (viewModelLocal != null) {
          observableFieldViewModelSecondText = viewModelLocal.secondText;
        }
        updateRegistration(1, observableFieldViewModelSecondText);

        if (observableFieldViewModelSecondText != null) {
          viewModelSecondTextGet = (java.lang.String) observableFieldViewModelSecondText.j;
        }
      }
    }
    if ((dirtyFlagsLocal & 0xcL) != 0) {
      container.setOnClickListener(viewModelAccountNameClickListener);
    }
    if ((dirtyFlagsLocal & 0xdL) != 0) {
      q0.g_2.b(this.inputEdit, viewModelFirstTextGet);
    }
    // Only the first bind installs inputCallback, because nothing in this class sets 0x8 again.
    if ((dirtyFlagsLocal & 0x8L) != 0) {
      q0.g_2.c(this.inputEdit, inputCallback);
    }
    if ((dirtyFlagsLocal & 0xeL) != 0) {
      // A null error value, from a missing view model or an empty secondText, removes the error
      // from the layout.
      this.inputLayout.setError(viewModelSecondTextGet);
    }
  }
  @Override
  public final boolean onFieldChange(final int localFieldId
      , final Object object
      , final int fieldId) {
    // Slot ids match the updateRegistration calls: 0 is firstText and 1 is secondText. Any other
    // slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFirstText((androidx.databinding.l_2) object, fieldId);
      case 1 :
        return onChangeViewModelSecondText((androidx.databinding.l_2) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFirstText(final androidx.databinding.l_2 viewModelFirstText, final int fieldId) {
    // Only fieldId 0 marks the field dirty. Returning true tells the framework a rebind is needed.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSecondText(final androidx.databinding.l_2 viewModelSecondText, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void setViewModel(@Nullable final InputViewModel viewModel) {
    // Bit 0x4 reaches every branch of executeBindings; property id 4 is then notified and a rebind
    // is requested.
    this.viewModel = viewModel;
    synchronized (this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(4);
    requestRebind();
  }
  public static class AccountNameClickListener implements android.view.View.OnClickListener{
    @Nullable
    public InputViewModel viewModel;
  
      @Override
      public void onClick(android.view.View param0) {
          final InputViewModel viewModel = this.viewModel;
          // Throws NullPointerException if the row is clicked before a view model is attached.
          Objects.requireNonNull(viewModel);
          if (ClickGuard.canClick(param0)) {
              // Passes an empty string to secondText, the observable the binding shows as the
              // layout's error.
              viewModel.secondText.e("");
              String accountName = viewModel.firstText.j;
              EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
              IChairApi api = ChairService.getInterface();
              CompositeDisposable disposables = viewModel.disposables;
              // The request carries "account_name" and the name read from firstText. It runs on
              // the IO scheduler and delivers its result on the main thread.
              Observable request = api.patchAccount("account_name", new AccountPatchRequest(accountName, null)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
              app.callback.ApiResultHandler resultHandler = new app.callback.ApiResultHandler(viewModel, accountName, 9);
              app.callbacks.CallbackDispatcher errorHandler = new app.callbacks.CallbackDispatcher(viewModel, 25);
              CompositeDisposable disposablesForCompletion = viewModel.disposables;
              // Checked before subscribe, so a missing disposables container fails before any
              // request is sent.
              Objects.requireNonNull(disposablesForCompletion);
              // The subscription is kept in the view model's disposables; success, error and
              // completion go to the three handlers built above.
              disposables.add(request.subscribe(resultHandler, errorHandler, new app.viewmodel.course.DismissRunnable(disposablesForCompletion, 19)));
          }
      }
  }
}
