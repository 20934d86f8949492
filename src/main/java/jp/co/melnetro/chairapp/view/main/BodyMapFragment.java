/*
 * Shows a body map of ten body parts, each with a rating level and a rating bar, and lets the user
 * reset it. The fixed-size arrays are parallel and indexed by body part. The listener classes
 * created in onViewCreated receive this fragment itself. A reset goes from the menu item to a
 * confirmation dialog posted with code 1001, then to onDialogResult, which zeroes ratings and
 * history and starts a background TaskRunnable. Going back with a non-empty ratingHistory asks
 * with code 1002 and, on OK, posts ProfileEditAction. The ratings array survives pauses, and
 * onResume copies it back into the bars.
 */
package jp.co.melnetro.chairapp.view.main;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.lifecycle.ViewModelProvider;

import chair.dialog.FragmentClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.bravivex.commons.widget.DrawView;

import course.BodyMapViewModel;
import app.dialog.BaseBindingFragment;
import app.binding.DrawRatingBinding;
import app.ui.bodymap.BodyMapDrawListener;
import app.ui.bodymap.BodyMapHideClickListener;
import app.ui.bodymap.BodyMapRatingRestoreClickListener;
import app.ui.bodymap.BodyMapToggleClickListener;
import app.ui.bodymap.BodyMapLayoutListener;
import app.ui.bodymap.TaskRunnable;
import app.chair.callback.ProfileEditAction;
import dialog.ShowDialogEvent;
import gate.FeatureGate;

/**
 * ボディマップ画面
 */
public class BodyMapFragment extends BaseBindingFragment<DrawRatingBinding> implements HostActivity.BackPressHandler {
    public static final Object lock = new Object();

    public final Handler handler = new Handler();
    /**
     * Holds the current level per body part. onDialogResult zeroes all ten, and onResume copies
     * each one into ratingBars at the same index.
     */
    public final int[] ratings = new int[10];
    // 部位ごとの段階別画像
    public final int[][] bodyMapImageIds = new int[][]{
            {R.drawable.body_map_neck1, R.drawable.body_map_neck2, R.drawable.body_map_neck3},
            {R.drawable.body_map_shoulder1, R.drawable.body_map_shoulder2, R.drawable.body_map_shoulder3},
            {R.drawable.body_map_back1, R.drawable.body_map_back2, R.drawable.body_map_back3},
            {R.drawable.body_map_waist1, R.drawable.body_map_waist2, R.drawable.body_map_waist3},
            {R.drawable.body_map_buttocks1, R.drawable.body_map_buttocks2, R.drawable.body_map_buttocks3},
            {R.drawable.body_map_upper_arm1, R.drawable.body_map_upper_arm2, R.drawable.body_map_upper_arm3},
            {R.drawable.body_map_arm1, R.drawable.body_map_arm2, R.drawable.body_map_arm3},
            {R.drawable.body_map_thigh1, R.drawable.body_map_thigh2, R.drawable.body_map_thigh3},
            {R.drawable.body_map_calves1, R.drawable.body_map_calves2, R.drawable.body_map_calves3},
            {R.drawable.body_map_ankle1, R.drawable.body_map_ankle2, R.drawable.body_map_ankle3}
    };
    // 部分マップの基準となる位置とそこからの高さと幅
    public final Rect[] hitRegions = new Rect[]{
            new Rect(0, 46, 27, 77),
            new Rect(0, 76, 46, 119),
            new Rect(0, 107, 45, 160),
            new Rect(0, 156, 42, 192),
            new Rect(0, 200, 48, 261),
            new Rect(39, 80, 64, 172),
            new Rect(47, 168, 95, 271),
            new Rect(0, 250, 48, 343),
            new Rect(0, 336, 44, 424),
            new Rect(3, 425, 45, 480)
    };
    // 部分マップの縮小率
    public final double[] regionScales = new double[]{
            0.4,
            0.4,
            0.4,
            0.4,
            0.4,
            0.4,
            0.3,
            0.4,
            0.4,
            0.4
    };

    public Bitmap baseBitmap;
    /**
     * baseDrawable and centerDrawable are loaded in onViewCreated from body_map_base and
     * body_map_center and cast to BitmapDrawable, so those resources must be bitmaps or the cast
     * throws ClassCastException.
     */
    public BitmapDrawable baseDrawable;
    public Bitmap centerBitmap;
    public BitmapDrawable centerDrawable;

    public final Rect[] regionBounds = new Rect[10];
    /**
     * A confirmed reset clears this stack, and whether it is empty is all that canHandleBack
     * checks.
     */
    public final Stack<HashMap<Integer, Integer>> ratingHistory = new Stack<>();
    /**
     * Filled in onViewCreated. The binding's bar numbering does not follow array order (index 1 is
     * ratingBar3, index 9 is ratingBar2), so ratings[i] shows on whichever bar was assigned at
     * index i.
     */
    public final RatingBar[] ratingBars = new RatingBar[10];
    /**
     * Assigned in onCreateOptionsMenu and dereferenced in onDialogResult, so a reset result must
     * arrive after the menu was created.
     */
    public MenuItem resetMenuItem;
    public int[] savedRatings;
    public boolean hasPendingAction;
    /** The drawn body map's pixels, read by the draw view's hit test. */
    public int[] pixels;

    /**
     * This ends any touch in progress by sending ACTION_UP at touchPoint, timed 100 ms after
     * the down time. touchPoint must not be null here.
     */
    @Override
    public final void onPause() {
        super.onPause();
        DrawView drawView = binding.drawView;
        Objects.requireNonNull(drawView);
        // uptimeMillis is the time base that MotionEvent expects for its down and event times.
        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis() + 100L;
        PointF point = drawView.touchPoint;
        // 最後のタッチ位置でACTION_UPを送る
        drawView.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }

    /**
     * Disables drawing on the map, then runs TaskRunnable with code 0 on a new single-thread
     * executor. shutdown lets the task already submitted finish and then ends the thread, so each
     * call creates and releases its own thread.
     */
    public final void resetMapInBackground() {
        binding.drawView.setEnabled(false);
        final ScheduledExecutorService es = Executors.newSingleThreadScheduledExecutor();
        es.execute(new TaskRunnable(this, 0));
        es.shutdown();
    }

    /**
     * Slides constraintTop left by its own current width over duration milliseconds, moving
     * translationX from 0 to -width. For a view 1080 pixels wide it ends at -1080. The width is
     * read at call time, so before layout it is 0 and nothing visibly moves.
     */
    public final void slideOutView(int duration) {
        int width = binding.constraintTop.getWidth();
        ObjectAnimator constraintTopAnimator = ObjectAnimator.ofFloat(binding.constraintTop, "translationX", 0f, -width);
        constraintTopAnimator.setDuration(duration);
        constraintTopAnimator.start();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = R.layout.body_map_fragment;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saves the inherited pendingRequestCode, then zeroes every rating bar. The ratings array
        // is left as it is, so onResume puts the levels back.
        outState.putInt("saved_request_code", pendingRequestCode);

        for (RatingBar ratingBar : ratingBars) {
            ratingBar.setRating(0.0f);
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // Needed so the host calls onCreateOptionsMenu, which is where resetMenuItem is set.
        setHasOptionsMenu(true);

        // Bind view model
        BodyMapViewModel viewModel = new ViewModelProvider(this).get(BodyMapViewModel.class);
        viewModel.activityName = requireActivity().getClass().getCanonicalName();
        viewModel.fragmentName = BodyMapFragment.class.getCanonicalName();
        binding.setViewModel(viewModel);

        ratingBars[0] = binding.ratingBar1;
        ratingBars[1] = binding.ratingBar3;
        ratingBars[2] = binding.ratingBar6;
        ratingBars[3] = binding.ratingBar7;
        ratingBars[4] = binding.ratingBar8;
        ratingBars[5] = binding.ratingBar4;
        ratingBars[6] = binding.ratingBar5;
        ratingBars[7] = binding.ratingBar9;
        ratingBars[8] = binding.ratingBar10;
        ratingBars[9] = binding.ratingBar2;
        Context context = requireContext();
        Object sharedLock = BodyMapFragment.lock;
        baseDrawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(context, R.drawable.body_map_base);
        centerDrawable = (BitmapDrawable) androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.body_map_center);

        // Each listener below is given this fragment itself rather than individual views.
        binding.drawView.setOnDrawEventListener(new BodyMapDrawListener(this));

        binding.constraintTop.setOnClickListener(new BodyMapHideClickListener(this));

        // フレームレイアウト解除
        binding.constraintBottom.setEnabled(false);
        // Both areas start disabled here and are disabled again after a confirmed reset in
        // onDialogResult.
        binding.frameLayout.setEnabled(false);
        binding.frameLayout.setOnClickListener(new BodyMapRatingRestoreClickListener(this));
        binding.constraintBottom.setOnClickListener(new FragmentClickListener(this, 1));
        binding.titleText.setOnClickListener(new BodyMapToggleClickListener(this));
        // A global layout listener fires after layout passes, once constraintTop has real
        // dimensions.
        binding.constraintTop.getViewTreeObserver().addOnGlobalLayoutListener(new BodyMapLayoutListener(this));
    }

    @Override
    public final void onDialogResult(int requestCode, int resultCode, Bundle data) {
        // 1001 is the code of the reset confirmation posted from onOptionsItemSelected. Any result
        // other than RESULT_OK leaves the map as it is.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                binding.frameLayout.setEnabled(false);
                binding.constraintBottom.setEnabled(false);
                // ボディーマップリセットメニューを非表示にする
                resetMenuItem.setVisible(false);
                // ボディーマップを初期化する
                for (int i = 0; i < ratings.length; i++) {
                    ratings[i] = 0;
                    ratingBars[i].setRating(ratings[i]);
                }
                // With the history cleared, canHandleBack returns true until new entries are
                // pushed.
                ratingHistory.clear();
                // Started last, after the ratings and bars are already zero.
                resetMapInBackground();
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                // 1002 comes from the confirmation in canHandleBack. Only an OK result posts
                // ProfileEditAction, tagged with this fragment's class name.
                EventBus.getDefault().post(new ProfileEditAction(BodyMapFragment.class.getCanonicalName()));
            }
        } else {
            // Codes other than 1001 and 1002 go to the base class.
            super.onDialogResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onResult(int requestCode, int resultCode) {
        // While the app is locked or reloading, any result closes the host activity. Otherwise
        // only an OK result for 1100 does. Each path checks getActivity() for null first.
        if ((ChairApplication.instance.tokenExpired || ChairApplication.instance.connectionLost) && getActivity() != null) {
            getActivity().finish();
        } else if (requestCode == 1100 && resultCode == Activity.RESULT_OK && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the stored levels, undoing the zeroing done in onSaveInstanceState.
        for (int i = 0; i < ratingBars.length; i++) {
            ratingBars[i].setRating(ratings[i]);
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.reset_only, menu);
        resetMenuItem = menu.findItem(R.id.action_reset);
        // The reset item starts hidden. In this class it is hidden again only after a confirmed
        // reset.
        resetMenuItem.setVisible(false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // While the gate is closed, no item is handled and false is returned, even for the reset
        // item.
        if (!FeatureGate.isOpen()) {
            return false;
        }
        if (item.getItemId() == R.id.action_reset) {
            // ボディーマップをリセットしますか
            EventBus.getDefault()
                    .post(new ShowDialogEvent(getString(R.string.action_confirm), getString(R.string.message_body_map_reset), 1001, BodyMapFragment.class.getCanonicalName()));
            return true;
        }
        return false;
    }

    @Override
    public final boolean canHandleBack() {
        // With an empty history this returns true at once. Otherwise it returns false, and the
        // user's answer arrives later in onDialogResult under code 1002.
        if (ratingHistory.isEmpty()) {
            return true;
        }
        // ボディーマップをリセットしますか
        EventBus.getDefault()
                .post(new ShowDialogEvent(getString(R.string.action_confirm), getString(R.string.message_body_map_reset), 1002, BodyMapFragment.class.getCanonicalName()));
        return false;
    }
}
