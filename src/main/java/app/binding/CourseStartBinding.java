/*
 * Binds a course start screen's views to a DistributionViewModel and handles its four buttons.
 * executeBindings reads the view model's three observable fields (ready flag, button text, course
 * detail) and registers for their changes. onFieldChange and setViewModel record which parts
 * changed in dirtyFlags and schedule a rebind, so only the affected views are refreshed. The
 * nested click listeners are created once and re-pointed at the current view model on each rebind.
 * They start a chair transfer, download a course file, open custom selection, or update the
 * favorite flag on the server, sharing the view model's state and its disposables.
 */
package app.binding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.Navigation;

import java.io.File;
import java.util.Date;
import java.util.Objects;

import app.adapters.BindingAdapters;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.animation.AnimationBindingAdapter;
import app.course.DistributionViewModel;
import app.chair.model.DistributionCourseData;
import app.cache.FileCacheDao;
import app.callbacks.TransferSuccessAction;
import app.util.ClickGuard;
import app.course.ServerFailureHandler;
import app.course.ReleaseAction;
import app.course.FlowStep;
import app.course.FavoriteToggleCallback;
import app.course.DownloadFailureHandler;
import app.course.DisposeAction;
import app.chair.callback.ChairCallbackHandler;
import app.chair.callback.ProgressDialogAction;
import app.chair.callback.OpenDetailScreenAction;
import dialog.ErrorDialogEvent;
import org.greenrobot.eventbus.EventBus;
import util.DateFormatters;
import com.squareup.picasso.Picasso;
import io.reactivex.internal.observers.LambdaObserver;
import org.parceler.Parcels;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPatchRequest;
import io.reactivex.internal.functions.Functions;

/**
 * Holds the view references from its superclass and adds the summary label, the dirty bit mask and
 * the four cached click listeners.
 */
public final class CourseStartBinding extends FirmwareBinding {
    /**
     * Maps layout ids of views that have an id but no binding expression to their slots in the
     * binding array, filled in the static block.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Shows the transfer button text and is bound only when bit 1 (the text field) or a view model
     * or full rebind bit is dirty.
     */
    public final TextView summaryLabel;
    /**
     * Starts at all bits set, but the constructor replaces it with 16 before the first rebind;
     * every read and write of it happens under the instance lock.
     */
    public long dirtyFlags = -1L;
    /**
     * The four listeners stay null until the first binding with a non-null view model, then are
     * reused and only get their viewModel field reassigned.
     */
    public CourseStartBinding.FavoriteClickListener favoriteListener;
    public CourseStartBinding.CustomSelectClickListener customSelectListener;
    public CourseStartBinding.DownloadClickListener downloadListener;
    public CourseStartBinding.StartButtonListener startListener;

    public CourseStartBinding(View v) {
        // The root and the 47-slot size, with sViewsWithIds, produce the object array that the
        // private constructor casts slot by slot.
        this(v, ViewDataBinding.k(null, v, 47, CourseStartBinding.sViewsWithIds));
    }

    /**
     * Slots 0 to 35 are bound views (0 is the root, 34 the summary label, the rest passed to the
     * superclass); slots 36 to 46 come from sViewsWithIds and are kept only in that array.
     */
    private CourseStartBinding(View v, Object[] bindings) {
        super(v, (FrameLayout)bindings[32], (FrameLayout)bindings[35], (FrameLayout)bindings[33], (ConstraintLayout)bindings[29], (ConstraintLayout)bindings[31], (ConstraintLayout)bindings[26], (ConstraintLayout)bindings[1], (ConstraintLayout)bindings[12], (ConstraintLayout)bindings[22], (ConstraintLayout)bindings[19], (ConstraintLayout)bindings[9], (AppCompatCheckBox)bindings[24], (View)bindings[8], (View)bindings[28], (View)bindings[18], (View)bindings[25], (View)bindings[21], (View)bindings[11], (ImageView)bindings[2], (ImageView)bindings[13], (ImageView)bindings[20], (TextView)bindings[27], (TextView)bindings[30], (TextView)bindings[16], (TextView)bindings[14], (TextView)bindings[15], (TextView)bindings[17], (TextView)bindings[23], (Space)bindings[3], (TextView)bindings[5], (TextView)bindings[7], (TextView)bindings[4], (TextView)bindings[10], (TextView)bindings[6]);
        // Clears the tag each bound view carried in the inflated layout, before the root is tagged
        // with this binding.
        this.frameFirst.setTag((Object)null);
        this.frameSecond.setTag((Object)null);
        this.frameThird.setTag((Object)null);
        this.firstLayout.setTag((Object)null);
        this.secondLayout.setTag((Object)null);
        this.thirdLayout.setTag((Object)null);
        this.fourthLayout.setTag((Object)null);
        this.fifthLayout.setTag((Object)null);
        this.sixthLayout.setTag((Object)null);
        this.seventhLayout.setTag((Object)null);
        this.eighthLayout.setTag((Object)null);
        this.checkBox.setTag((Object)null);
        this.separatorFirst.setTag((Object)null);
        this.separatorSecond.setTag((Object)null);
        this.separatorThird.setTag((Object)null);
        this.separatorFourth.setTag((Object)null);
        this.separatorFifth.setTag((Object)null);
        this.separatorSixth.setTag((Object)null);
        this.iconFirst.setTag((Object)null);
        this.iconSecond.setTag((Object)null);
        this.iconThird.setTag((Object)null);
        this.labelFirst.setTag((Object)null);
        this.labelSecond.setTag((Object)null);
        this.labelThird.setTag((Object)null);
        this.labelFourth.setTag((Object)null);
        this.labelFifth.setTag((Object)null);
        this.labelSixth.setTag((Object)null);
        this.labelSeventh.setTag((Object)null);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        this.summaryLabel = (TextView)bindings[34];
        this.summaryLabel.setTag((Object)null);
        this.spacer.setTag((Object)null);
        this.valueFirst.setTag((Object)null);
        this.valueSecond.setTag((Object)null);
        this.valueThird.setTag((Object)null);
        this.valueFourth.setTag((Object)null);
        this.valueFifth.setTag((Object)null);
        // Lets code holding only the root view look up this binding through the dataBinding tag.
        v.setTag(R.id.dataBinding, this);
        // Only bit 4 is set, and it falls inside every mask checked in executeBindings (31, 25,
        // 26, 24, 28), so the first pass binds every view.
        synchronized(this) {
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DistributionViewModel viewModel = this.viewModel;
        CourseStartBinding.FavoriteClickListener favoriteListener = null;
        CourseStartBinding.CustomSelectClickListener customSelectListener = null;
        CourseStartBinding.DownloadClickListener downloadListener = null;
        CourseStartBinding.StartButtonListener startListener = null;
        CourseDetail course = null;
        String headerMessage = null;
        String courseName = null;
        boolean bodyMap = false;
        int historyVisibility = 0;
        int healthCareVisibility = 0;
        int headerMessageVisibility = 0;
        String transferButtonText = null;
        int startButtonVisibility = 0;
        String dataUnit = null;
        int distributionDateVisibility = 0;
        String explanationMessage = null;
        String absoluteData = null;
        String courseDescription = null;
        String healthCareSource = null;
        String sceneDescription = null;
        String relativeData = null;
        int downloadButtonVisibility = 0;
        int rankingIconVisibility = 0;
        int distributionVisibility = 0;
        int descriptionDividerVisibility = 0;
        String headerIconUri = null;
        int healthCareAnimResId = 0;
        int rankingVisibility = 0;
        String courseTimeText = null;
        String startedAtText = null;
        int explanationVisibility = 0;
        String distributionStartText = null;
        int sceneVisibility = 0;
        int rankingIconResId = 0;
        boolean favorite = false;
        int headerIconVisibility = 0;
        // Dirty bits 0-2: observable fields of the view model, bit 3: view model, bit 4: full rebind
        if((dirtyFlags & 31L) != 0L) {
            // Mask 25 covers bit 0 (ready flag), bit 3 (view model) and bit 4 (full rebind); each
            // block below tests its own field bit plus bits 3 and 4.
            if((dirtyFlags & 25L) != 0L) {
                ObservableField<Boolean> readyToTransfer = viewModel != null ? viewModel.readyToTransfer : null;
                // Registers slot 0 on the field, or clears it when the view model is null, so
                // later set() calls on it reach onFieldChange case 0.
                this.updateRegistration(0, readyToTransfer);
                // A null view model or null value unboxes to false, which shows the download
                // button and hides the start button.
                boolean ready = ViewDataBinding.safeUnbox(readyToTransfer != null ? readyToTransfer.get() : null);
                if((dirtyFlags & 25L) != 0L) {
                    if(ready) {
                        dirtyFlags |= 256L;
                        dirtyFlags |= 1073741824L;
                    } else {
                        dirtyFlags |= 128L;
                        dirtyFlags |= 536870912L;
                    }
                }

                // INVISIBLE rather than GONE keeps both buttons' space in the layout, so swapping
                // them does not shift the rest of the screen.
                startButtonVisibility = ready ? View.VISIBLE : View.INVISIBLE;
                downloadButtonVisibility = ready ? View.INVISIBLE : View.VISIBLE;
            }

            if((dirtyFlags & 26L) != 0L) {
                ObservableField<String> buttonText = viewModel != null ? viewModel.transferButtonText : null;
                this.updateRegistration(1, buttonText);
                // With no view model the text stays null and the summary label is set to null.
                if(buttonText != null) {
                    transferButtonText = buttonText.get();
                }
            }

            // Listeners are prepared only with a non-null view model; otherwise they stay null and
            // the click bindings below remove the old listeners.
            if((dirtyFlags & 24L) != 0L && viewModel != null) {
                favoriteListener = this.favoriteListener;
                if(favoriteListener == null) {
                    favoriteListener = new CourseStartBinding.FavoriteClickListener();
                    this.favoriteListener = favoriteListener;
                }

                favoriteListener.viewModel = viewModel;
                customSelectListener = this.customSelectListener;
                if(customSelectListener == null) {
                    customSelectListener = new CourseStartBinding.CustomSelectClickListener();
                    this.customSelectListener = customSelectListener;
                }

                customSelectListener.viewModel = viewModel;
                downloadListener = this.downloadListener;
                if(downloadListener == null) {
                    downloadListener = new CourseStartBinding.DownloadClickListener();
                    this.downloadListener = downloadListener;
                }

                downloadListener.viewModel = viewModel;
                startListener = this.startListener;
                if(startListener == null) {
                    startListener = new CourseStartBinding.StartButtonListener();
                    this.startListener = startListener;
                }

                startListener.viewModel = viewModel;
            }

            if((dirtyFlags & 28L) != 0L) {
                // Slot 2 tracks the course field, so replacing the course marks bit 2 and rebinds
                // every course-driven view.
                ObservableField<CourseDetail> courseField = viewModel != null ? viewModel.courseDetail : null;
                this.updateRegistration(2, courseField);
                course = courseField != null ? courseField.get() : null;
                Date distributionStartDate = null;
                int courseTime = 0;
                boolean history = false;
                boolean distribution = false;
                boolean scene = false;
                boolean showDistributionDate = false;
                boolean healthCare = false;
                boolean ranking = false;
                Date startedAt = null;
                // With a null course every flag stays false and every string null, so most
                // sections become GONE, the description divider shows, and the course time text is
                // formatted from 0.
                if(course != null) {
                    distributionStartDate = course.getDistributionStartDate();
                    courseTime = course.getCourseTime();
                    headerMessage = course.getHeaderMessage();
                    courseName = course.getCourseName();
                    history = course.isHistory();
                    rankingIconResId = course.getRankingIconResId();
                    distribution = course.isDistribution();
                    dataUnit = course.getDataUnit();
                    scene = course.isScene();
                    headerIconUri = course.getHeaderIconUri();
                    bodyMap = course.isBodyMap();
                    showDistributionDate = course.isShowDistributionDate();
                    explanationMessage = course.getExplanationMessage();
                    absoluteData = course.getAbsoluteData();
                    courseDescription = course.getCourseDescription();
                    healthCareSource = course.getHealthCareSource();
                    healthCareAnimResId = course.getHealthCareAnimResId();
                    favorite = course.isFavorite();
                    startedAt = course.getStartedAt();
                    healthCare = course.isHealthCare();
                    sceneDescription = course.getSceneDescription();
                    relativeData = course.getRelativeData();
                    ranking = course.isRanking();
                }

                // Each flag records a branch bit in the local mask; of these, only the
                // bodyMap-false bit (8589934592, bit 33) is read later, to decide custom
                // selection.
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= history ? 4294967296L : 2147483648L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= distribution ? 4096L : 2048L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    if(scene) {
                        dirtyFlags |= 1024L;
                        dirtyFlags |= 65536L;
                    } else {
                        dirtyFlags |= 512L;
                        dirtyFlags |= 32768L;
                    }
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= bodyMap ? 17179869184L : 8589934592L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= showDistributionDate ? 16384L : 8192L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= healthCare ? 67108864L : 33554432L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= ranking ? 64L : 32L;
                }

                // Missing dates give an empty string, so the labels are cleared rather than left
                // with an earlier course's date.
                distributionStartText = distributionStartDate != null ? DateFormatters.getDateFormat().format(distributionStartDate) : "";
                // The course time is formatted through a string resource from the root view's
                // context; a null course gives 0 here.
                courseTimeText = this.mRoot.getContext().getString(R.string.course_time_format, Integer.valueOf(courseTime));
                boolean headerMessageEmpty = TextUtils.isEmpty(headerMessage);
                historyVisibility = history ? View.VISIBLE : View.GONE;
                // A resource id of 0 means no ranking icon, so the icon view is hidden.
                boolean hasRankingIcon = rankingIconResId != 0;
                distributionVisibility = distribution ? View.VISIBLE : View.GONE;
                // The divider is the inverse of the scene section: it shows only when the scene
                // block is hidden.
                descriptionDividerVisibility = scene ? View.GONE : View.VISIBLE;
                sceneVisibility = scene ? View.VISIBLE : View.GONE;
                boolean headerIconEmpty = TextUtils.isEmpty(headerIconUri);
                distributionDateVisibility = showDistributionDate ? View.VISIBLE : View.GONE;
                boolean explanationEmpty = TextUtils.isEmpty(explanationMessage);
                startedAtText = startedAt != null ? DateFormatters.getDateFormat().format(startedAt) : "";
                healthCareVisibility = healthCare ? View.VISIBLE : View.GONE;
                rankingVisibility = ranking ? View.VISIBLE : View.GONE;
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= headerMessageEmpty ? 4194304L : 2097152L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= hasRankingIcon ? 1048576L : 524288L;
                }
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= headerIconEmpty ? 16777216L : 8388608L;
                }
                // Empty or null strings hide their rows, so a course without a header message,
                // header icon or explanation shows no blank area for them.
                headerMessageVisibility = headerMessageEmpty ? View.GONE : View.VISIBLE;
                rankingIconVisibility = hasRankingIcon ? View.VISIBLE : View.GONE;
                headerIconVisibility = headerIconEmpty ? View.GONE : View.VISIBLE;
                boolean hasExplanation = !explanationEmpty;
                if((dirtyFlags & 28L) != 0L) {
                    dirtyFlags |= hasExplanation ? 268435456L : 134217728L;
                }
                explanationVisibility = hasExplanation ? View.VISIBLE : View.GONE;
            }
        }

        // Custom selection is hidden for body map and distribution courses
        boolean customSelectHidden = false;
        // Bit 33 is set only when bodyMap was false in this pass, so here distribution alone
        // decides hiding; for example bodyMap false and distribution true gives GONE.
        if((dirtyFlags & 8589934592L) != 0L && course != null) {
            customSelectHidden = course.isDistribution();
        }

        int customSelectVisibility = 0;
        if((dirtyFlags & 28L) != 0L) {
            // A body map course hides custom selection whatever its distribution flag is, since
            // bit 33 was not set for it above.
            if(bodyMap) {
                customSelectHidden = true;
            }
            if((dirtyFlags & 28L) != 0L) {
                dirtyFlags |= customSelectHidden ? 262144L : 131072L;
            }
            // The same visibility drives both frameFirst (the custom select button) and
            // secondLayout.
            customSelectVisibility = customSelectHidden ? View.GONE : View.VISIBLE;
        }

        // Runs on view model or full rebind; with a null view model the listeners are null and the
        // views lose their click handlers.
        if((dirtyFlags & 24L) != 0L) {
            this.frameFirst.setOnClickListener(customSelectListener);
            this.frameSecond.setOnClickListener(downloadListener);
            this.frameThird.setOnClickListener(startListener);
            this.checkBox.setOnClickListener(favoriteListener);
        }

        // Mask 28 is bit 2 (course) plus bits 3 and 4, so these views are refreshed only when the
        // course or view model changes.
        if((dirtyFlags & 28L) != 0L) {
            this.frameFirst.setVisibility(customSelectVisibility);
            this.firstLayout.setVisibility(explanationVisibility);
            this.secondLayout.setVisibility(customSelectVisibility);
            this.thirdLayout.setVisibility(distributionDateVisibility);
            this.fourthLayout.setVisibility(headerMessageVisibility);
            this.fifthLayout.setVisibility(healthCareVisibility);
            this.sixthLayout.setVisibility(historyVisibility);
            this.seventhLayout.setVisibility(rankingVisibility);
            this.eighthLayout.setVisibility(sceneVisibility);
            // Sets the checkbox from the course's favorite flag, which overrides any local toggle
            // whenever the course field is replaced.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, favorite);
            this.separatorFirst.setVisibility(descriptionDividerVisibility);
            this.separatorSecond.setVisibility(distributionVisibility);
            this.separatorThird.setVisibility(healthCareVisibility);
            this.separatorFourth.setVisibility(historyVisibility);
            this.separatorFifth.setVisibility(rankingVisibility);
            this.separatorSixth.setVisibility(sceneVisibility);
            ImageView iv = this.iconFirst;
            // Picasso loads only a non-empty URI; with an empty one the old image may stay, but
            // the icon is hidden by the next line.
            if(!TextUtils.isEmpty(headerIconUri)) {
                Picasso.get().load(headerIconUri).into(iv, null);
            }
            this.iconFirst.setVisibility(headerIconVisibility);
            AnimationBindingAdapter.setAnimationResource(this.iconSecond, healthCareAnimResId);
            this.iconThird.setImageResource(rankingIconResId);
            this.iconThird.setVisibility(rankingIconVisibility);
            BindingAdapters.setText(this.labelFirst, distributionStartText);
            BindingAdapters.setText(this.labelSecond, explanationMessage);
            BindingAdapters.setText(this.labelThird, relativeData);
            BindingAdapters.setText(this.labelFourth, healthCareSource);
            BindingAdapters.setText(this.labelFifth, absoluteData);
            BindingAdapters.setText(this.labelSixth, dataUnit);
            BindingAdapters.setText(this.labelSeventh, startedAtText);
            // The spacer follows the header icon's visibility, so the gap beside the icon
            // disappears with it.
            this.spacer.setVisibility(headerIconVisibility);
            BindingAdapters.setText(this.valueFirst, courseName);
            BindingAdapters.setText(this.valueSecond, courseDescription);
            BindingAdapters.setText(this.valueThird, headerMessage);
            BindingAdapters.setText(this.valueFourth, sceneDescription);
            BindingAdapters.setText(this.valueFifth, courseTimeText);
        }

        // Updated only for the ready flag, view model or full rebind, independent of course
        // changes.
        if((dirtyFlags & 25L) != 0L) {
            this.frameSecond.setVisibility(downloadButtonVisibility);
            this.frameThird.setVisibility(startButtonVisibility);
        }

        // Updated only when the button text field, the view model or a full rebind is dirty.
        if((dirtyFlags & 26L) != 0L) {
            BindingAdapters.setText(this.summaryLabel, transferButtonText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
            case 0: {
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 1L;
                        changed = true;
                    }
                }

                return changed;
            }
            case 1: {
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 2L;
                        changed = true;
                    }
                }

                return changed;
            }
            case 2: {
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 4L;
                        changed = true;
                    }
                }

                return changed;
            }
            default:
                return false;
        }
    }

    @Override
    public final void setViewModel(DistributionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(4);
        this.requestRebind();
    }

    static {
        // Slots 36 to 46 follow after the 36 bound slots, and 47 in the public constructor is
        // their total count.
        sViewsWithIds = new SparseIntArray();
        CourseStartBinding.sViewsWithIds.put(R.id.cell_course, 36);
        CourseStartBinding.sViewsWithIds.put(R.id.divider_course, 37);
        CourseStartBinding.sViewsWithIds.put(R.id.cell_description, 38);
        CourseStartBinding.sViewsWithIds.put(R.id.label_health_care_divide, 39);
        CourseStartBinding.sViewsWithIds.put(R.id.space_health_care, 40);
        CourseStartBinding.sViewsWithIds.put(R.id.label_ranking, 41);
        CourseStartBinding.sViewsWithIds.put(R.id.label_history_title, 42);
        CourseStartBinding.sViewsWithIds.put(R.id.label_distribution_title, 43);
        CourseStartBinding.sViewsWithIds.put(R.id.image_view_explanation, 44);
        CourseStartBinding.sViewsWithIds.put(R.id.space_middle, 45);
        CourseStartBinding.sViewsWithIds.put(R.id.label_custom_select_message, 46);
    }

    /**
     * Starts sending the current course to the chair, first preparing distribution data when
     * needed, then either fetching default customize settings from the server or connecting to the
     * chair directly.
     */
    public static final class StartButtonListener implements View.OnClickListener {
        public DistributionViewModel viewModel;

        @Override
        public final void onClick(View v) {
            DistributionViewModel viewModel = this.viewModel;
            // Fails fast if clicked before a view model was bound, and the click guard then drops
            // repeated taps on the view.
            Objects.requireNonNull(viewModel);
            if(!ClickGuard.canClick(v)) {
                return;
            }

            CourseDetail course = viewModel.courseDetail.get();
            Objects.requireNonNull(course);
            // For course type 2 the loaded distribution data is reset and rebuilt, except when
            // this is already the device's distribution course and the device has no distribution
            // update time.
            if(course.getCourseTypeId() == 2) {
                viewModel.distributionData = null;
                if(course.getCourseId() != viewModel.chairDevice.getDistributionCourseId()
                        || (course.getCourseId() == viewModel.chairDevice.getDistributionCourseId()
                        && viewModel.chairDevice.getDistributionUpdatedAt() != null)) {
                    try {
                        viewModel.distributionData = new DistributionCourseData(viewModel.context,
                                viewModel.buildCourseKey(course));
                    } catch(Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new ErrorDialogEvent(viewModel.context.getString(R.string.error),
                                viewModel.context.getString(R.string.error_message_processing_failed), 0,
                                viewModel.fragmentName));
                        return;
                    }
                }
            }

            // The progress dialog is posted before either branch, so both the server request and
            // the direct connection run while it is shown.
            EventBus.getDefault().post(new ProgressDialogAction(
                    viewModel.context.getString(R.string.progress_status_transferring), 1001,
                    viewModel.fragmentName));
            // The server branch applies only to courses that are neither body map nor distribution
            // and whose custom select config allows adjustment.
            if(!course.isBodyMap() && !course.isDistribution() && course.getCustomSelectConfig().isAdjustmentEnabled()) {
                // BLEデバイス情報を元にデフォルトの設定をサーバに問い合わせる
                Observable source = ChairService.getInterface()
                        .getDefaultCustomizeConfig(viewModel.chairDevice.getModelId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Success, error and completion are handled by the given action objects, which run
                // on the main thread because of observeOn.
                LambdaObserver observer = new LambdaObserver<>(
                        new TransferSuccessAction(viewModel, 6),
                        new ServerFailureHandler(viewModel, 0),
                        new ReleaseAction(viewModel.disposables, 5), Functions.emptyConsumer());
                source.subscribeWith(observer);
                // Adding the observer to the view model's disposables lets it be cancelled
                // together with the view model's other requests.
                viewModel.disposables.add(observer);
            } else {
                // デフォルトの設定(チェア標準動作)でチェア実行
                viewModel.customizeData = course.getDefaultCustomize();
                viewModel.customSelected = false;
                viewModel.retryCount = 3;
                viewModel.transferStarted = false;
                viewModel.transferFailed = false;
                viewModel.chairController.connect(viewModel.chairDevice.getBleDevice(), viewModel.deviceCallback);
            }
        }
    }

    /**
     * Either marks the course as ready to upload when a current copy of its file is stored, or
     * downloads the file.
     */
    public static final class DownloadClickListener implements View.OnClickListener {
        public DistributionViewModel viewModel;

        @Override
        public final void onClick(View v) {
            DistributionViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if(!ClickGuard.canClick(v)) {
                return;
            }
            CourseDetail courseDetail = viewModel.courseDetail.get();
            Objects.requireNonNull(courseDetail);
            boolean isExistsDownloadFile;
            // Checks whether an up-to-date downloaded course file is already stored
            check:
            {
                // When this is the device's distribution course with a known update time, the
                // stored copy is out of date if the course was updated later; for example device
                // 10:00 and course 11:00 gives false and a download.
                if(courseDetail.getCourseId() == viewModel.chairDevice.getDistributionCourseId()
                        && viewModel.chairDevice.getDistributionUpdatedAt() != null) {
                    Date distPatchedDate = courseDetail.getDistributionUpdatedAt();
                    if(distPatchedDate.after(viewModel.chairDevice.getDistributionUpdatedAt())) {
                        Log.i("o", "isExistsDownloadFile false, chairDevice distributionUpdatedAt after");
                        isExistsDownloadFile = false;
                        break check;
                    }
                } else {
                    // For other courses the cache entry for the download URL gives the creation
                    // time; no entry, or a course updated after it, means a new download.
                    Date localPatchedDate = FileCacheDao.findCreatedAt(
                            viewModel.context, courseDetail.getDistributionCourseUrl());
                    if(localPatchedDate == null || courseDetail.getDistributionUpdatedAt().after(localPatchedDate)) {
                        Log.i("o", "isExistsDownloadFile false, courseDetail distributionUpdatedAt after");
                        isExistsDownloadFile = false;
                        break check;
                    }
                }

                // A stored copy is counted only if the file named by the course key exists in the
                // app's private files directory.
                String filteredCourseKey = viewModel.buildCourseKey(courseDetail);
                File chairFile = viewModel.context.getFileStreamPath(filteredCourseKey);
                Log.i("o", "isExistsDownloadFile file=" + filteredCourseKey + " exists=" + chairFile.exists());
                isExistsDownloadFile = chairFile.exists();
            }

            if(isExistsDownloadFile) {
                // Setting both fields marks bits 1 and 0 through onFieldChange, so the next rebind
                // shows the upload text and swaps the download button for the start button.
                viewModel.transferButtonText
                        .set(viewModel.context.getString(R.string.action_upload_to_chair));
                viewModel.readyToTransfer.set(Boolean.TRUE);
            } else {
                Log.i("o", "doDownload");
                // The detail screen event is posted before the download starts; the result goes to
                // FlowStep and errors to DownloadFailureHandler, both on the main thread.
                EventBus.getDefault().post(new OpenDetailScreenAction(viewModel.fragmentName));
                CourseDetail course = viewModel.courseDetail.get();
                Objects.requireNonNull(course);

                // The subscription is kept in the view model's disposables so the download can be
                // cancelled with the view model's other requests.
                viewModel.disposables.add(ChairService.getInterface().downloadFile(course.getDistributionCourseUrl())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new FlowStep(viewModel, course, 1),
                                new DownloadFailureHandler(viewModel, 0),
                                new DisposeAction(viewModel.disposables, 4)
                        ));
            }
        }
    }

    /**
     * Opens the custom selection screen, passing the current course wrapped with Parceler under
     * the key "CourseDetail".
     */
    public static final class CustomSelectClickListener implements View.OnClickListener {
        public DistributionViewModel viewModel;

        @Override
        public final void onClick(View v) {
            DistributionViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if(!ClickGuard.canClick(v)) {
                return;
            }

            Bundle args = new Bundle();
            args.putParcelable("CourseDetail",
                    Parcels.wrap(viewModel.courseDetail.get()));
            // The navigation action is looked up from the clicked view, so that view must sit in a
            // navigation host's hierarchy.
            Navigation.findNavController(v).navigate(
                    R.id.action_courseStartFragment_to_customSelectionFragment, args);
        }
    }

    /**
     * Sends the favorite state of the clicked checkbox to the server for the course's history
     * entry.
     */
    public static final class FavoriteClickListener implements View.OnClickListener {
        public DistributionViewModel viewModel;

        @Override
        public final void onClick(View v) {
            DistributionViewModel viewModel = this.viewModel;
            Objects.requireNonNull(viewModel);
            if(!ClickGuard.canClick(v)) {
                return;
            }

            // The checkbox has already toggled when the click listener runs, so this is the new
            // state the user chose.
            boolean checked = ((AppCompatCheckBox)v).isChecked();
            CourseDetail course = viewModel.courseDetail.get();
            // With no course nothing is sent, and the checkbox keeps its toggled state until the
            // course field is rebound.
            if(course != null) {
                // The request carries the new state and the current time; the success and error
                // handlers receive the view and course so they can act on the checkbox.
                viewModel.disposables.add(ChairService.getInterface()
                        .patchHistoryCoursesFavorite(course.getHistoryId(),
                                new HistoryCoursesPatchRequest(checked, new Date()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new FavoriteToggleCallback(viewModel, course, v),
                                new ChairCallbackHandler(viewModel, v, course, 1),
                                new ReleaseAction(viewModel.disposables, 4)
                        ));
            }
        }
    }
}
