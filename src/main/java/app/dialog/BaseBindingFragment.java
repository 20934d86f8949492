/*
 * Base fragment that inflates a data-binding layout, handles dialog results for two built-in
 * request codes, and holds intent launches until the fragment is resumed. It is subscribed to
 * EventBus from onAttach until onDestroy and acts on FragmentTargetFilter events only while its
 * view's grandparent is visible. Results of the deprecated onActivityResult path are passed to
 * onResult. getHelper reaches the host activity's DialogDisplayManager, so the host must be a
 * BaseBindingActivity.
 */
package app.dialog;

import android.content.Context;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.AccountLoadedHandler;

import jp.co.melnetro.chairapp.R;

import org.greenrobot.eventbus.ThreadMode;

public class BaseBindingFragment<T extends ViewDataBinding> extends Fragment implements AlertDialogFragment.OnDialogResultListener
{
    public final static String TAG = BaseBindingFragment.class.getSimpleName();

    public final ActivityResultLauncher<Intent> resultLauncher;

    public int layoutId = -1;

    public T binding;

    public Intent pendingIntent;

    public int pendingRequestCode = -1;

    public boolean pendingLaunch;

    public BaseBindingFragment()
    {
        this.resultLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new AccountLoadedHandler(this, 23));
    }

    public void onResult(final int requestCode, final int resultCode)
    {
    }

    public void onFirstShow()
    {
    }

    /**
     * Hook for subclasses, called from the two-argument onViewCreated after the framework's own
     * handling.
     */
    public void onViewCreated(final View view)
    {
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.onViewCreated(view);
    }

    /**
     * 親ビューが非表示かどうかを判定する。
     *
     * @param pe 受信したイベント
     * @return 親の親ビューが存在し非表示の場合true
     */
    public boolean isParentHidden(final FragmentTargetFilter pe)
    {
        // Looks two levels above the view. It counts as hidden only if that grandparent exists and is not
        // VISIBLE; a missing level counts as visible.
        ViewGroup grandParent = null;
        final View parent = this.getView();
        if (parent != null)
        {
            grandParent = (ViewGroup)parent.getParent();
            if (grandParent != null)
            {
                grandParent = (ViewGroup)grandParent.getParent();
            }
        }
        return (grandParent != null) && (grandParent.getVisibility() != View.VISIBLE);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // The returned Intent is not passed on; subclasses see only the two codes.
        this.onResult(requestCode, resultCode);
    }

    @Override
    public final void onAttach(final Context context)
    {
        super.onAttach(context);

        // Registered from attach until onDestroy, so events arrive even while the view is
        // destroyed; the isRegistered check avoids a duplicate registration when onAttach runs
        // again.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim)
    {
        Animation result = null;
        // Only the opening transit's enter and the closing transit's exit get custom slides; any
        // other transit or direction returns null and leaves the animation to the framework.
        switch (transit)
        {
            // フラグメントを開く遷移
            case 4097:
                if (enter)
                {
                    result = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
                }
                break;

            // フラグメントを閉じる遷移
            case 8194:
                if (!enter)
                {
                    result = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_up);
                }
                break;
        }
        return result;
    }

    @Override
    public void onDestroy()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        Log.i(TAG,
              "onCreateView this = " + this.getClass()
                                           .getCanonicalName());

        if (savedInstanceState != null)
        {
            // Request code saved by onSaveInstanceState, or -1 when the key is absent.
            this.pendingRequestCode = savedInstanceState.getInt("saved_request_code", -1);
        }

        // layoutId must be set by the subclass before the view is created; the default -1 is not a
        // layout resource.
        final int id = this.layoutId;
        this.binding = (T)androidx.databinding.g_2.a(inflater.inflate(id, container, false), id);

        return this.binding.getRoot();
    }

    public void onViewInitialized()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        Log.i(TAG,
              "onDestroyView this = " + this.getClass()
                                            .getCanonicalName());

        // Cleared so the destroyed view tree is not retained; binding is null between
        // onDestroyView and the next onCreateView.
        this.binding = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (this.pendingIntent != null)
        {
            this.launchIntent(this.pendingIntent, this.pendingRequestCode);
            // Cleared after the call so a later onResume does not launch the same intent again.
            this.pendingIntent     = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState)
    {
        outState.putInt("saved_request_code", this.pendingRequestCode);
    }


    @Override
    public void onDialogResult(final int requestCode, final int resultCode, final Bundle bundle)
    {
        // Only the request code is checked, so any button or dismissal with 999 or 998 closes the
        // host activity. 998 also sets the activity result to -2 first, and a fragment no longer
        // attached to an activity does nothing.
        switch (requestCode)
        {
            case 999:
            {
                final FragmentActivity activity = this.getActivity();
                if (activity == null)
                {
                    return;
                }
                activity.finish();
            }
            break;

            case 998:
            {
                final FragmentActivity activity = this.getActivity();
                if (activity == null)
                {
                    return;
                }
                activity.setResult(-2);
                activity.finish();
            }
            break;

            default:
                Log.w(TAG,
                      "onDialogResult not handled. requestCode=" + requestCode + " resultCode=" + resultCode);
                break;
        }
    }

    /**
     * EventBusによる呼び出し処理
     *
     * @param pe 受信したイベント
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FragmentTargetFilter pe)
    {
        // 親ビューが非表示でなければ処理する
        if (!this.isParentHidden(pe))
        {
            pe.isOtherFragment(this);
        }
    }

    public final BaseBindingActivity<?> getHostActivity()
    {
        // The cast throws if the host is another activity type; getActivity returns null once the
        // fragment is detached.
        return (BaseBindingActivity<?>)getActivity();
    }

    public final DialogDisplayManager getHelper()
    {
        // The host's helper exists only after its onCreate has run.
        return this.getHostActivity().helper;
    }

    public final void launchIntent(final Intent intent, final int requestCode)
    {
        // While not resumed the intent is kept, and onResume launches it later.
        if (this.isResumed())
        {
            // The code is kept after launching so that onSaveInstanceState can save it.
            this.pendingRequestCode = requestCode;
            this.resultLauncher.launch(intent);
        }
        else
        {
            this.pendingIntent     = intent;
            this.pendingRequestCode = requestCode;
        }
    }
}
