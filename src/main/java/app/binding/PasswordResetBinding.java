/*
 * Binds a three-field form to a CourseEditViewModel. Watchers copy each field's text into the
 * model's title, timeText and description, while the model's note, label and status strings drive
 * the error display on the three input layouts. e() applies pending changes chosen by dirtyFlags
 * bits, l() sets the bit for a changed field, and setViewModel forces a full refresh. Two cached
 * click listeners, re-pointed at the current model, handle the container tap and the underlined
 * text tap. The container tap compares description with timeText and then calls resetPassword; the
 * underlined tap posts an ItemDetailEvent.
 */
package app.binding;

import android.util.SparseIntArray;
import org.greenrobot.eventbus.EventBus;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.IChairApi;
import jp.co.melnetro.chairapp.service.webapi.v1.PasswordResetPostRequest;
import jp.co.bravivex.commons.widget.UnderLineTextView;
import app.adapters.BindingAdapters;
import app.viewmodel.course.CourseEditViewModel;
import util.ChairUtils;
import app.util.ClickGuard;
import app.chair.callback.OpenDetailScreenAction;
import app.event.ItemDetailEvent;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.callbacks.AccountLoadedHandler;
import app.callbacks.CallbackDispatcher;
import app.viewmodel.course.DismissRunnable;
import io.reactivex.disposables.CompositeDisposable;

public final class PasswordResetBinding extends SerialInputFormBinding {
    /**
     * Maps view ids to slots 9 to 17 of the 18-slot bindings array returned by ViewDataBinding.k;
     * the constructor casts only slots 0 to 8.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.cell_header_auth_code, 9);
        viewIdIndex.put(R.id.cell_auth_code, 10);
        viewIdIndex.put(R.id.divider_auth_code, 11);
        viewIdIndex.put(R.id.cell_header_new_password, 12);
        viewIdIndex.put(R.id.cell_new_password, 13);
        viewIdIndex.put(R.id.divider_new_password, 14);
        viewIdIndex.put(R.id.cell_confirm_password, 15);
        viewIdIndex.put(R.id.divider_confirm_password, 16);
        viewIdIndex.put(R.id.space_middle, 17);
    }

    // Writes the edited text back to the view model.
    public androidx.databinding.h_2 newPasswordWatcher = new androidx.databinding.h_2() {
        @Override
        public final void a() {
            // mInputField1 feeds the model's title, which the reset request sends as its second
            // argument; with no view model or no title field the edit is dropped.
            String textString = BindingAdapters.getText(mInputField1);
            CourseEditViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                androidx.databinding.l_2<java.lang.String> titleField = viewModel.title;
                if ((titleField != null)) {
                    titleField.e(textString);
                }
            }
        }
    };
    /**
     * Copies mInputField2's text into the model's timeText, which the reset click compares with
     * description.
     */
    public androidx.databinding.h_2 confirmPasswordWatcher = new androidx.databinding.h_2() {
        @Override
        public final void a() {
            String textString = BindingAdapters.getText(mInputField2);
            CourseEditViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                androidx.databinding.l_2<java.lang.String> timeTextField = viewModel.timeText;
                if ((timeTextField != null)) {
                    timeTextField.e(textString);
                }
            }
        }
    };
    /**
     * Copies mInputField3's text into the model's description, which is both the value compared
     * with timeText and the third argument of the reset request.
     */
    public androidx.databinding.h_2 authCodeWatcher = new androidx.databinding.h_2() {
        @Override
        public final void a() {
            String textString = BindingAdapters.getText(mInputField3);
            CourseEditViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                androidx.databinding.l_2<java.lang.String> descriptionField = viewModel.description;
                if ((descriptionField != null)) {
                    descriptionField.e(textString);
                }
            }
        }
    };
    /**
     * Bits 0 to 5 mark the changed model field (0 timeText, 1 status, 2 title, 3 label, 4
     * description, 5 note), bit 6 a new view model and bit 7 the first pass; the -1 start value is
     * replaced in the constructor.
     */
    public long dirtyFlags = -1L;
    /**
     * Click listeners cached across passes and re-pointed at the current view model in e(); each
     * stays null until the first pass that has a non-null model.
     */
    public AuthCodeClickListener authCodeListener;
    public ResetClickListener resetListener;

    public PasswordResetBinding(View rootView) {
        this(rootView, ViewDataBinding.k(null, rootView, 18, viewIdIndex));
    }

    private PasswordResetBinding(View rootView, Object[] bindings) {
        super(rootView, (FrameLayout) bindings[8], (TextInputEditText) bindings[2], (TextInputEditText) bindings[7], (TextInputEditText) bindings[5], (TextInputLayout) bindings[1], (TextInputLayout) bindings[6], (TextInputLayout) bindings[4], (UnderLineTextView) bindings[3]);
        mContainer.setTag(null);
        mInputField1.setTag(null);
        mInputField2.setTag(null);
        mInputField3.setTag(null);
        mInputLayout1.setTag(null);
        mInputLayout2.setTag(null);
        mInputLayout3.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mUnderlineText.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // Marks the first binding pass as pending.
        synchronized(this) {
            // Only bit 7 remains after this, and nothing else sets bit 7, so the text watchers in
            // e() are attached once, on the first pass.
            dirtyFlags = 0b10000000L;
        }
        n();
    }

    @Override
    public final void e() {
        long flag;
        java.lang.String timeText = null;
        boolean noteEmpty = false;
        java.lang.String descriptionText = null;
        boolean labelEmpty = false;
        java.lang.String labelText = null;
        java.lang.String statusText = null;
        boolean statusEmpty = false;
        ResetClickListener resetListener = null;
        AuthCodeClickListener authListener = null;
        java.lang.String titleText = null;
        java.lang.String noteText = null;
        // Snapshot and reset under the lock, so a change recorded during this pass waits for the
        // next one.
        synchronized(this) {
            flag = dirtyFlags;
            dirtyFlags = 0L;
        }
        CourseEditViewModel viewModel = mViewModel;

        // Each field branch's mask is its own bit plus bits 6 and 7: with only status changed,
        // flag is 0b10, so just the status branch and the mInputLayout3 update run.
        if ((flag & 0b11111111L) != 0) {
            if ((flag & 0b11000001L) != 0) {
                    androidx.databinding.l_2<java.lang.String> timeTextField = null;
                    if ((viewModel) != null) {
                        timeTextField = viewModel.timeText;
                    }
                    q(0, timeTextField);

                    if ((timeTextField) != null) {
                        timeText = (java.lang.String) timeTextField.j;
                    }
            }
            if ((flag & 0b11000010L) != 0) {
                    androidx.databinding.l_2<java.lang.String> statusField = null;
                    if ((viewModel) != null) {
                        statusField = viewModel.status;
                    }
                    q(1, statusField);

                    if ((statusField) != null) {
                        statusText = (java.lang.String) statusField.j;
                    }
                    // statusEmpty is computed from statusText through ChairUtils.getBoolean and
                    // later turns mInputLayout3's error display on or off.
                    statusEmpty = ChairUtils.getBoolean(statusText);
            }
            if ((flag & 0b11000100L) != 0) {
                    androidx.databinding.l_2<java.lang.String> titleField = null;
                    if ((viewModel) != null) {
                        titleField = viewModel.title;
                    }
                    q(2, titleField);

                    if ((titleField) != null) {
                        titleText = (java.lang.String) titleField.j;
                    }
            }
            if ((flag & 0b11001000L) != 0) {
                    androidx.databinding.l_2<java.lang.String> labelField = null;
                    if ((viewModel) != null) {
                        labelField = viewModel.label;
                    }
                    q(3, labelField);

                    if ((labelField) != null) {
                        labelText = (java.lang.String) labelField.j;
                    }
                    labelEmpty = ChairUtils.getBoolean(labelText);
            }
            // Runs on the first pass or after a view model change, and only with a model; with a
            // null model both locals stay null and the views receive null listeners, so no
            // listener is left on them.
            if ((flag & 0b11000000L) != 0 && (viewModel) != null) {
                authListener = authCodeListener;
                if ((authListener) == null) {
                    authListener = new AuthCodeClickListener();
                    authCodeListener = authListener;
                }
                // Reusing the cached instance and swapping only its model keeps the same listener
                // object on the views across model changes.
                authListener.model = viewModel;
                resetListener = this.resetListener;
                if ((resetListener) == null) {
                    resetListener = new ResetClickListener();
                    this.resetListener = resetListener;
                }
                resetListener.model = viewModel;
            }
            if ((flag & 0b11010000L) != 0) {
                    androidx.databinding.l_2<java.lang.String> descriptionField = null;
                    if ((viewModel) != null) {
                        descriptionField = viewModel.description;
                    }
                    q(4, descriptionField);

                    if ((descriptionField) != null) {
                        descriptionText = (java.lang.String) descriptionField.j;
                    }
            }
            if ((flag & 0b11100000L) != 0) {
                    androidx.databinding.l_2<java.lang.String> noteField = null;
                    if ((viewModel) != null) {
                        noteField = viewModel.note;
                    }
                    q(5, noteField);

                    if ((noteField) != null) {
                        noteText = (java.lang.String) noteField.j;
                    }
                    noteEmpty = ChairUtils.getBoolean(noteText);
            }
        }
        if ((flag & 0b11000000L) != 0) {
            // A tap on mContainer runs the reset check and request; a tap on mUnderlineText posts
            // the auth-code ItemDetailEvent.
            mContainer.setOnClickListener(resetListener);
            mUnderlineText.setOnClickListener(authListener);
        }
        if ((flag & 0b11000100L) != 0) {
            // mInputField1 shows title, mInputField2 timeText and mInputField3 description, the
            // same fields their watchers write back to.
            BindingAdapters.setText(mInputField1, titleText);
        }
        if ((flag & 0b10000000L) != 0) {
            BindingAdapters.addTextWatcher(mInputField1, newPasswordWatcher);
            BindingAdapters.addTextWatcher(mInputField2, confirmPasswordWatcher);
            BindingAdapters.addTextWatcher(mInputField3, authCodeWatcher);
        }
        if ((flag & 0b11000001L) != 0) {
            BindingAdapters.setText(mInputField2, timeText);
        }
        if ((flag & 0b11010000L) != 0) {
            BindingAdapters.setText(mInputField3, descriptionText);
        }
        if ((flag & 0b11100000L) != 0) {
            // Each layout's error comes from one model string: mInputLayout1 from note,
            // mInputLayout2 from label, mInputLayout3 from status; the enabled flag is derived
            // from the same string through ChairUtils.getBoolean.
            mInputLayout1.setErrorEnabled(noteEmpty);
            mInputLayout1.setError(noteText);
        }
        if ((flag & 0b11001000L) != 0) {
            mInputLayout2.setErrorEnabled(labelEmpty);
            mInputLayout2.setError(labelText);
        }
        if ((flag & 0b11000010L) != 0) {
            mInputLayout3.setErrorEnabled(statusEmpty);
            mInputLayout3.setError(statusText);
        }
    }

    @Override
    public final boolean l(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
            case 1 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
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
            case 4 : {
                androidx.databinding.l_2 observableField = (androidx.databinding.l_2) object;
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
    public final void setViewModel(CourseEditViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            // Bit 6 is in every branch mask of e(), so the next pass re-reads all six fields and,
            // when the model is not null, re-points both click listeners at it.
            dirtyFlags |= 0b1000000L;
        }
        d(4);
        n();
    }

    public static final class AuthCodeClickListener implements android.view.View.OnClickListener{
        /**
         * Set by e(); onClick throws NullPointerException through Objects.requireNonNull if it is
         * still null.
         */
        public CourseEditViewModel model;

        @Override
        public final void onClick(android.view.View view) {
            CourseEditViewModel viewModel = model;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Posts through the default EventBus an ItemDetailEvent carrying the
                // not_receive_auth_code_url string and the model's fragmentName, only when
                // ClickGuard.canClick allows the tap.
                EventBus.getDefault().post(new ItemDetailEvent(viewModel.context.getString(R.string.not_receive_auth_code_url), viewModel.fragmentName));
            }
        }
    }

    public static final class ResetClickListener implements android.view.View.OnClickListener{
        public CourseEditViewModel model;

        @Override
        public final void onClick(android.view.View view) {
            CourseEditViewModel viewModel = model;
            Objects.requireNonNull(viewModel);
            if (ClickGuard.canClick(view)) {
                // Clears the previous error messages before validating.
                viewModel.note.e("");
                viewModel.status.e("");
                viewModel.label.e("");
                String title = viewModel.title.j;
                String description = viewModel.description.j;
                String confirmText = viewModel.timeText.j;
                // Proceeds only when description is non-null and equal to timeText: "abc" and
                // "abc" sends the request, while "abc" and "abd", or a null description, takes the
                // mismatch branch.
                if (description != null && ((java.lang.String) description).equals(confirmText)) {
                    // OpenDetailScreenAction is posted before the request is made, so it goes out
                    // whether or not the request later succeeds.
                    EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                    IChairApi chairApi = ChairService.getInterface();
                    CompositeDisposable disposables = viewModel.disposables;
                    // The request carries the model's searchText, title and description; the work
                    // is subscribed on the io scheduler and its results are observed on the
                    // Android main thread.
                    Observable single = chairApi.resetPassword(new PasswordResetPostRequest(viewModel.searchText, title, description))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread());
                    AccountLoadedHandler successHandler = new AccountLoadedHandler(viewModel, 10);
                    CallbackDispatcher errorHandler = new CallbackDispatcher(viewModel, 9);
                    CompositeDisposable completionDisposables = viewModel.disposables;
                    Objects.requireNonNull(completionDisposables);
                    // Success goes to AccountLoadedHandler, errors go to CallbackDispatcher and
                    // completion goes to DismissRunnable, all built around the model, and the
                    // subscription is added to viewModel.disposables.
                    disposables.add(single.subscribe(successHandler, errorHandler, new DismissRunnable(completionDisposables, 1)));
                }  else {
                    // status is the string that e() shows as mInputLayout3's error, and the
                    // mismatch message is passed to it here.
                    viewModel.status.e(viewModel.context.getString(R.string.error_message_password_not_match));
                }
            }
        }
    }
}
