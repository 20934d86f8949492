/*
 * Binds a ChairConnectViewModel to a screen of status text, progress bars and two tappable cells,
 * and refreshes only the views whose inputs changed. Each of the eleven observable fields on the
 * view model owns one dirty bit, which l() sets when that field reports a change. setViewModel
 * sets bit 11 and the constructor sets bit 12. e() takes and clears the bits under the lock, reads
 * only the fields whose bits are set, then writes the results to the views. The two nested
 * listeners are created once and reused, get the current view model on each rebind, and on click
 * either post EventBus events or start a course request.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import org.greenrobot.eventbus.EventBus;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.l_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.adapter.ImageBindingAdapters;
import app.callback.ApiResultHandler;
import app.callbacks.CallbackDispatcher;
import app.chair.callback.GoogleFitConnectAction;
import app.chair.callback.HostNavigationAction;
import app.chair.model.ChairStatus;
import app.course2.ChairConnectViewModel;
import app.util.ClickGuard;
import app.base.BaseViewModel;
import app.viewmodel.course.DismissRunnable;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.ChairDevice;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.functions.Functions;

public final class BodyMapTabsBinding extends MainBinding {

  /**
   * Pairs view ids with slots 12 to 25 of the 26-slot bindings array. The constructor hands slots
   * 12, 15, 24 and 25 to the base class; the other listed slots are not read by it.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Created lazily in e() the first time a view model is present, then kept and pointed at each
   * new view model instead of being rebuilt.
   */
  public CourseClickListener courseClickListener;
  public ArrowClickListener arrowClickListener;

  // Bits 0-10 track the view model's observable fields, bit 11 the view model itself, bit 12 a full rebind.
  public long dirtyFlags = -1L;
  /**
   * Cells that receive the two click listeners; the healthcare cell is also enabled or disabled
   * from usageOfHealthcare.
   */
  public final ConstraintLayout layoutDataCell;
  public final ConstraintLayout layoutHealthcareCell;

  static {
    sViewsWithIds.put(R.id.app_bar, 12);
    sViewsWithIds.put(R.id.cell_status, 13);
    sViewsWithIds.put(R.id.cell_body_map, 14);
    sViewsWithIds.put(R.id.image_view_body_map, 15);
    sViewsWithIds.put(R.id.label_body_map, 16);
    sViewsWithIds.put(R.id.label_body_map_description, 17);
    sViewsWithIds.put(R.id.image_view_arrow_body_map, 18);
    sViewsWithIds.put(R.id.label_data_divider, 19);
    sViewsWithIds.put(R.id.divider_inner_healthcare, 20);
    sViewsWithIds.put(R.id.space_healthcare, 21);
    sViewsWithIds.put(R.id.image_view_arrow_health_care, 22);
    sViewsWithIds.put(R.id.view_pager_layout, 23);
    sViewsWithIds.put(R.id.tab_layout, 24);
    sViewsWithIds.put(R.id.view_pager, 25);
  }

  public BodyMapTabsBinding(View view) {
    this(view, ViewDataBinding.k(null, view, 26, sViewsWithIds));
  }

  /**
   * Reads views from fixed slots: slot 0 is the root CoordinatorLayout, 2 and 4 are the two cells,
   * and the rest go to the base class by position.
   */
  private BodyMapTabsBinding(View view, Object[] bindings) {
    super(view, (AppBarLayout) bindings[12], (ConstraintLayout) bindings[3], (ImageView) bindings[15],
        (ImageView) bindings[5], (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[8],
        (TextView) bindings[7], (TextView) bindings[6], (ProgressBar) bindings[10], (ProgressBar) bindings[11],
        (TabLayout) bindings[24], (ViewPager2) bindings[25]);
    // Bound views have their tags cleared, and the root view then holds this binding under the
    // R.id.dataBinding key, so the binding can be found from the view.
    this.contentLayout.setTag(null);
    this.bannerImage.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.summaryText.setTag(null);
    this.detailText.setTag(null);
    this.footerText.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    this.layoutDataCell = (ConstraintLayout) bindings[2];
    this.layoutDataCell.setTag(null);
    this.layoutHealthcareCell = (ConstraintLayout) bindings[4];
    this.layoutHealthcareCell.setTag(null);
    this.firstProgress.setTag(null);
    this.secondProgress.setTag(null);
    view.setTag(R.id.dataBinding, this);
    // Bit 12 alone marks a full rebind, and every mask in e() includes it, so the first pass
    // enters every block.
    synchronized (this) {
      this.dirtyFlags = 4096L;
    }

    this.n();
  }

  @Override
  public final void e() {
    long flags;
    synchronized (this) {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }

    ChairConnectViewModel viewModel = this.viewModel;
    int syncVisibility;
    int healthcareProgressVisibility;
    Drawable statusIcon;
    String dataLine1;
    CourseClickListener courseListener;
    boolean healthcareEnabled;
    int notificationIcon;
    ArrowClickListener arrowListener;
    String dataLine2;
    String dataLine3;
    String guideMessage;
    String deviceName;
    int setupProgressVisibility;
    // 8191 covers bits 0 to 12; if none of them is set, every derived value takes its default in
    // the final else branch.
    if ((flags & 8191L) != 0L) {
      // 6145 is bit 0 (isSyncEnabled) plus bits 11 and 12; contentLayout's visibility follows this
      // value further down.
      long syncFlags = flags & 6145L;
      if (syncFlags != 0L) {
        l_2 isSyncEnabled;
        if (viewModel != null) {
          isSyncEnabled = viewModel.isSyncEnabled;
        } else {
          isSyncEnabled = null;
        }

        this.q(0, isSyncEnabled);
        boolean syncEnabled = ViewDataBinding.p(isSyncEnabled != null ? (Boolean) isSyncEnabled.j : null);
        if (syncFlags != 0L) {
          flags |= syncEnabled ? 16384L : 8192L;
        }

        if (!syncEnabled) {
          // The healthcare layout hides when isSyncEnabled reads false.
          syncVisibility = View.GONE;
        } else {
          syncVisibility = View.VISIBLE;
        }
      } else {
        syncVisibility = View.VISIBLE;
      }

      // Bit 1 tracks isHealthcareChecked, which drives only firstProgress: GONE when unchecked,
      // VISIBLE when checked.
      long healthcareFlags = flags & 6146L;
      if (healthcareFlags != 0L) {
        l_2 isHealthcareChecked;
        if (viewModel != null) {
          isHealthcareChecked = viewModel.isHealthcareChecked;
        } else {
          isHealthcareChecked = null;
        }

        this.q(1, isHealthcareChecked);
        boolean healthcareChecked = ViewDataBinding.p(isHealthcareChecked != null ? (Boolean) isHealthcareChecked.j : null);
        if (healthcareFlags != 0L) {
          flags |= healthcareChecked ? 65536L : 32768L;
        }

        if (!healthcareChecked) {
          healthcareProgressVisibility = View.GONE;
        } else {
          healthcareProgressVisibility = View.VISIBLE;
        }
      } else {
        healthcareProgressVisibility = View.VISIBLE;
      }

      // Bit 2 tracks connectionState; its ChairStatus supplies the icon drawn at the start of
      // titleText.
      if ((flags & 6148L) != 0L) {
        l_2 connectionState;
        if (viewModel != null) {
          connectionState = viewModel.connectionState;
        } else {
          connectionState = null;
        }

        this.q(2, connectionState);
        statusIcon = (connectionState != null ? (ChairStatus) connectionState.j : null).getIcon(this.m.getContext());
      } else {
        statusIcon = null;
      }

      // Bits 3, 6, 8 and 9 each feed one text view: dataLine1 goes to footerText, dataLine2 to
      // detailText, dataLine3 to summaryText and guideMessage to subtitleText. A missing view
      // model or field leaves the text null.
      if ((flags & 6152L) != 0L) {
        l_2 dataLine1Field;
        if (viewModel != null) {
          dataLine1Field = viewModel.dataLine1;
        } else {
          dataLine1Field = null;
        }

        this.q(3, dataLine1Field);
        if (dataLine1Field != null) {
          dataLine1 = (String) dataLine1Field.j;
        } else {
          dataLine1 = null;
        }
      } else {
        dataLine1 = null;
      }

      // 6144 holds only bits 11 and 12, so the listeners are rebound only when the view model is
      // replaced or a full rebind runs. With a null view model both listeners become null, and the
      // cells lose their click handlers.
      if ((flags & 6144L) != 0L && viewModel != null) {
        courseListener = this.courseClickListener;
        if (courseListener == null) {
          courseListener = new CourseClickListener();
          this.courseClickListener = courseListener;
        }

        courseListener.viewModel = viewModel;
        arrowListener = this.arrowClickListener;
        if (arrowListener == null) {
          arrowListener = new ArrowClickListener();
          this.arrowClickListener = arrowListener;
        }

        arrowListener.viewModel = viewModel;
      } else {
        arrowListener = null;
        courseListener = null;
      }

      // Bit 4 tracks usageOfHealthcare, which enables or disables both contentLayout and the
      // healthcare cell.
      if ((flags & 6160L) != 0L) {
        l_2 usageOfHealthcare;
        if (viewModel != null) {
          usageOfHealthcare = viewModel.usageOfHealthcare;
        } else {
          usageOfHealthcare = null;
        }

        this.q(4, usageOfHealthcare);
        healthcareEnabled = ViewDataBinding.p(usageOfHealthcare != null ? (Boolean) usageOfHealthcare.j : null);
      } else {
        healthcareEnabled = false;
      }

      // Bit 5 tracks isSetupCompleted and drives secondProgress the same way bit 1 drives
      // firstProgress.
      long setupFlags = flags & 6176L;
      if (setupFlags != 0L) {
        l_2 isSetupCompleted;
        if (viewModel != null) {
          isSetupCompleted = viewModel.isSetupCompleted;
        } else {
          isSetupCompleted = null;
        }

        this.q(5, isSetupCompleted);
        boolean setupCompleted = ViewDataBinding.p(isSetupCompleted != null ? (Boolean) isSetupCompleted.j : null);
        if (setupFlags != 0L) {
          flags |= setupCompleted ? 262144L : 131072L;
        }

        if (!setupCompleted) {
          setupProgressVisibility = View.GONE;
        } else {
          setupProgressVisibility = View.VISIBLE;
        }
      } else {
        setupProgressVisibility = View.VISIBLE;
      }

      if ((flags & 6208L) != 0L) {
        l_2 dataLine2Field;
        if (viewModel != null) {
          dataLine2Field = viewModel.dataLine2;
        } else {
          dataLine2Field = null;
        }

        this.q(6, dataLine2Field);
        if (dataLine2Field != null) {
          dataLine2 = (String) dataLine2Field.j;
        } else {
          dataLine2 = null;
        }
      } else {
        dataLine2 = null;
      }

      // Bit 7: deviceName becomes titleText's text, and the same view also gets the status icon
      // from bit 2.
      if ((flags & 6272L) != 0L) {
        l_2 deviceNameField;
        if (viewModel != null) {
          deviceNameField = viewModel.deviceName;
        } else {
          deviceNameField = null;
        }

        this.q(7, deviceNameField);
        if (deviceNameField != null) {
          deviceName = (String) deviceNameField.j;
        } else {
          deviceName = null;
        }
      } else {
        deviceName = null;
      }

      if ((flags & 6400L) != 0L) {
        l_2 dataLine3Field;
        if (viewModel != null) {
          dataLine3Field = viewModel.dataLine3;
        } else {
          dataLine3Field = null;
        }

        this.q(8, dataLine3Field);
        if (dataLine3Field != null) {
          dataLine3 = (String) dataLine3Field.j;
        } else {
          dataLine3 = null;
        }
      } else {
        dataLine3 = null;
      }

      if ((flags & 6656L) != 0L) {
        l_2 guideMessageField;
        if (viewModel != null) {
          guideMessageField = viewModel.guideMessage;
        } else {
          guideMessageField = null;
        }

        this.q(9, guideMessageField);
        if (guideMessageField != null) {
          guideMessage = (String) guideMessageField.j;
        } else {
          guideMessage = null;
        }
      } else {
        guideMessage = null;
      }

      // 7168 is bit 10 plus bits 11 and 12. notificationIcon is read as an Integer resource id for
      // bannerImage, and 0 is used when this block is skipped.
      if ((flags & 7168L) != 0L) {
        l_2 notificationIconField;
        if (viewModel != null) {
          notificationIconField = viewModel.notificationIcon;
        } else {
          notificationIconField = null;
        }

        this.q(10, notificationIconField);
        notificationIcon = ViewDataBinding.o(notificationIconField != null ? (Integer) notificationIconField.j : null);
      } else {
        notificationIcon = 0;
      }
    } else {
      deviceName = null;
      guideMessage = null;
      statusIcon = null;
      dataLine3 = null;
      dataLine2 = null;
      arrowListener = null;
      courseListener = null;
      dataLine1 = null;
      notificationIcon = 0;
      syncVisibility = View.VISIBLE;
      healthcareProgressVisibility = View.VISIBLE;
      healthcareEnabled = false;
      setupProgressVisibility = View.VISIBLE;
    }

    // The view writes reuse the masks of the reads, so a view is touched only when a value for it
    // was computed in this pass.
    if ((flags & 6160L) != 0L) {
      this.contentLayout.setEnabled(healthcareEnabled);
      this.layoutHealthcareCell.setEnabled(healthcareEnabled);
    }

    if ((flags & 6145L) != 0L) {
      this.contentLayout.setVisibility(syncVisibility);
    }

    if ((flags & 7168L) != 0L) {
      ImageBindingAdapters.setImageResource(this.bannerImage, notificationIcon);
    }

    if ((flags & 6272L) != 0L) {
      q0.g_2.b(this.titleText, deviceName);
    }

    if ((flags & 6148L) != 0L) {
      TextView label = this.titleText;
      if (statusIcon != null) {
        // setCompoundDrawablesRelative draws with the drawable's existing bounds, so the intrinsic
        // size must be set first. The other three compound drawables are kept as they were.
        statusIcon.setBounds(0, 0, statusIcon.getIntrinsicWidth(), statusIcon.getIntrinsicHeight());
      }
      Drawable[] compoundDrawables = label.getCompoundDrawablesRelative();
      label.setCompoundDrawablesRelative(statusIcon, compoundDrawables[1], compoundDrawables[2],
          compoundDrawables[3]);
    }

    if ((flags & 6656L) != 0L) {
      q0.g_2.b(this.subtitleText, guideMessage);
    }

    if ((flags & 6400L) != 0L) {
      q0.g_2.b(this.summaryText, dataLine3);
    }

    if ((flags & 6208L) != 0L) {
      q0.g_2.b(this.detailText, dataLine2);
    }

    if ((flags & 6152L) != 0L) {
      q0.g_2.b(this.footerText, dataLine1);
    }

    if ((flags & 6144L) != 0L) {
      this.layoutDataCell.setOnClickListener(arrowListener);
      this.layoutHealthcareCell.setOnClickListener(courseListener);
    }

    if ((flags & 6146L) != 0L) {
      this.firstProgress.setVisibility(healthcareProgressVisibility);
    }

    if ((flags & 6176L) != 0L) {
      this.secondProgress.setVisibility(setupProgressVisibility);
    }

  }

  @Override
  public final boolean h() {
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean l(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1L;
          }
          return true;
        }
        return false;
      case 1:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 2L;
          }
          return true;
        }
        return false;
      case 2:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 4L;
          }
          return true;
        }
        return false;
      case 3:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 8L;
          }
          return true;
        }
        return false;
      case 4:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 16L;
          }
          return true;
        }
        return false;
      case 5:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 32L;
          }
          return true;
        }
        return false;
      case 6:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 64L;
          }
          return true;
        }
        return false;
      case 7:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 128L;
          }
          return true;
        }
        return false;
      case 8:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 256L;
          }
          return true;
        }
        return false;
      case 9:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 512L;
          }
          return true;
        }
        return false;
      case 10:
        if (fieldId == 0) {
          synchronized (this) {
            this.dirtyFlags |= 1024L;
          }
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public final void setViewModel(ChairConnectViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 2048L;
    }

    this.d(4);
    this.n();
  }

  public static final class ArrowClickListener implements View.OnClickListener {
    public ChairConnectViewModel viewModel;

    @Override
    public final void onClick(View view) {
      BaseViewModel baseViewModel = this.viewModel;
      // When ClickGuard refuses the click, nothing happens; otherwise the event carries the view
      // model's activityName and 0.
      if (ClickGuard.canClick(view)) {
        EventBus.getDefault().post(new HostNavigationAction(baseViewModel.activityName, 0));
      }
    }
  }

  public static final class CourseClickListener implements View.OnClickListener {
    public ChairConnectViewModel viewModel;

    @Override
    public final void onClick(View view) {
      ChairConnectViewModel viewModel = this.viewModel;
      if (ClickGuard.canClick(view)) {
        // A course action runs only when no fit sync is running and the fit manager reports
        // permissions for the view model's context; otherwise the else branch posts a connect
        // event.
        if (!viewModel.isFitSyncing && viewModel.googleFitManager.hasFitPermissions(viewModel.context)) {
          // With courseId 0 the view model reads fit data itself with true. Any other id needs a
          // chair device on the application instance, and without one the click does nothing.
          if (viewModel.courseId == 0) {
            viewModel.readGoogleFitData(true);
          } else {
            ChairDevice device = ChairApplication.instance.chairDevice;
            if (device != null) {
              viewModel.isHealthcareChecked.e(Boolean.TRUE);
              IChairApi api = ChairService.getInterface();
              CompositeDisposable autoDispose = viewModel.disposables;
              // The course request runs on the io scheduler and delivers to the main thread, where
              // the success, error and completion callbacks built next receive it.
              Observable request = api.getCources(viewModel.courseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
              ApiResultHandler onSuccess = new ApiResultHandler(viewModel, device, 5);
              CallbackDispatcher onError = new CallbackDispatcher(viewModel, 16);
              DismissRunnable onComplete = new DismissRunnable(viewModel.disposables, 5);
              LambdaObserver observer = new LambdaObserver<>(onSuccess, onError, onComplete, Functions.emptyConsumer());
              request.subscribe(observer);
              // Adding the observer to the view model's disposables lets it be disposed together
              // with the view model's other subscriptions.
              autoDispose.add(observer);
            }
          }
        } else {
          // Marks the view model as connecting, then posts an event carrying the fit options and
          // fragment name for a subscriber to handle.
          viewModel.isConnecting = true;
          EventBus.getDefault().post(new GoogleFitConnectAction(viewModel.googleFitManager.fitOptions, viewModel.fragmentName));
        }
      }
    }
  }

}
