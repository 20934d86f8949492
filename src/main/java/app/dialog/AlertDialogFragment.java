/*
 * Builds an AlertDialog from settings kept in the fragment's argument bundle and sends a result
 * code for the dialog to a listener. The setters write both the public fields and the bundle.
 * onAttach reloads the fields from the bundle and resolves the target fragment. onCreateDialog
 * reads those fields to build the dialog, attaches DialogButtonListener and DialogBackKeyListener,
 * and schedules an optional auto-close. Button clicks, the back key, cancel and dismiss all end in
 * deliverResult, which tries the target fragment, then a child of a NavHostFragment target, then
 * the host activity. The resultDelivered flag set there stops the later cancel and dismiss
 * callbacks from sending the dismissal code again.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;

import app.callback.DeferredAction;

import chair.ble.EnumCodecs;

/**
 * システムアラートダイアログ表示用ベースフラグメント。<br>
 * 各フラグメントはこのフラグメントを継承すること
 *
 */
public class AlertDialogFragment extends DialogFragment
{
    public final static String TAG = AlertDialogFragment.class.getSimpleName();

    /**
     * Defaults to 1, but onAttach overwrites it from the "priority" name in the arguments, so a
     * value assigned straight to this field without setPriority is lost at attach.
     */
    public int priority = 1;

    /**
     * Like the other dialog fields, title is reassigned in onAttach from the argument bundle, so
     * only values that reach the bundle (as the setters do) survive attach and recreation.
     */
    public CharSequence title;

    /**
     * No setter writes "icon_res_id"; onAttach reads it with default 0, so this stays 0 unless the
     * arguments already hold that key.
     */
    public int iconResId;

    public CharSequence message;

    /**
     * The three button texts decide which buttons exist: onCreateDialog adds a button only when
     * its text is non-empty, so null or "" leaves that button out.
     */
    public CharSequence positiveButtonText;

    public CharSequence negativeButtonText;

    public CharSequence neutralButtonText;

    /**
     * リクエストコード。<br>
     * 受け取り側でどのフラグメントで要求したかを識別するためのコード。
     */
    public int requestCode;

    /**
     * 終了時の結果コード
     */
    public int dismissResultCode = Dialog.BUTTON_NEGATIVE;

    /**
     * 自動クローズまでのタイムアウト（ミリ秒）<br>
     * 0 の場合は自動クローズしない、0以外の場合は指定ミリ秒後に自動クローズする。
     */
    public int autoCloseTimeout = 0;

    /** Runs the auto-close, here and in subclasses; its callbacks go with the dialog's view. */
    protected Handler autoCloseHandler;

    /**
     * このダイアログを復帰先とするフラグメントのR.id値
     */
    public int targetFragmentId;

	/**
	 * 結果配信済みフラグ<br>
	 * onCancelイベントが発火した後にonDismissイベントも発火してしまうため、その際に重複して結果を送信しないようにフラグを導入。<br>
	 * （値について）<br>
	 * <ul>
	 *   <li>false:未配信</li>
	 *   <li>true:配信済み</li>
	 * </ul>
	 */
	public boolean resultDelivered;

	/**
	 * dialog終了イベント（OnDialogResultListener呼び出し渡し用パラメータ）<br>
	 * OnDialogResultListener呼び出し時に渡すパラメータ。アタッチ時に引数から値設定される。
	 */
	public Parcelable extraParam;

	/**
	 * キーコード「戻る」ボタン入力無効化フラグ<br>
	 * （値について）<br>
	 * <ul>
	 *   <li>false:有効</li>
	 *   <li>true:無効</li>
	 * </ul>
	 */
	public boolean backKeyDisabled;

	/**
	 * ボタン押下時のリスナ
	 */
	public final DialogButtonListener buttonClickListener;

    /**
     * 結果コール用インターフェース
     */
    public interface OnDialogResultListener
    {
        /**
         * ダイアログ結果を送信する。<br>
         * （引数について）<br>
         * @param requestCode リクエストコード
         * @param resultCode 結果コード
         * @param bundle 結果バンドル
         */
        void onDialogResult(int requestCode, int resultCode, Bundle bundle);
    }

    /**
     * コンストラクタ。<br>
     */
    public AlertDialogFragment()
    {
        // Kind 0 makes DialogButtonListener pass the pressed button's constant straight to
        // deliverResult as the result code; this one listener instance serves all three buttons.
        this.buttonClickListener = new DialogButtonListener(this, 0);

        // The setters below write into this bundle under the same keys onAttach reads back. A renamed key
        // must be changed in both places.
        Bundle args = new Bundle();
        setArguments(args);
    }

    /**
     * 優先度を設定する。
     *
     * @param priority 優先度
     */
    public final void setPriority(final int priority)
    {
        this.priority = priority;
        // Stored as a name and decoded in onAttach. A missing or empty name falls back to priority 1.
        requireArguments().putString("priority", EnumCodecs.priorityToName(priority));
    }

    /**
     * 終了時の結果コード
     *
     * @param code 終了時の結果コード
     */
    public final void setDismissResultCode(final int code)
    {
        this.dismissResultCode = code;
        // Read back in onAttach with BUTTON_NEGATIVE (-2) as the default. onCancel, onDismiss and
        // the back-key listener send it as the code when no button was pressed.
        requireArguments().putInt("dismiss_result_code", code);
    }

    /**
     * メッセージテキストを設定する。
     *
     * @param text テキスト
     */
    public final void setMessage(final CharSequence text)
    {
        this.message = text;
        requireArguments().putCharSequence("message", text);
    }

    /**
     * 否定する為のボタンテキストを設定する。
     *
     * @param text テキスト
     */
    public final void setNegativeButtonText(final CharSequence text)
    {
        this.negativeButtonText = text;
        requireArguments().putCharSequence("negative_button_text", text);
    }

    /**
     * 中立する為のボタンテキストを設定する。
     *
     * @param text テキスト
     */
    public final void setNeutralButtonText(final CharSequence text)
    {
        this.neutralButtonText = text;
        requireArguments().putCharSequence("neutral_button_text", text);
    }

    /**
     * 肯定の為のボタンテキストを設定する。
     *
     * @param text テキスト
     */
    public final void setPositiveButtonText(final CharSequence text)
    {
        this.positiveButtonText = text;
        requireArguments().putCharSequence("positive_button_text", text);
    }

    /**
     * 要求コードを設定する。<br>
     * 呼び出し先から戻ってきた時に、どの呼び出しによって戻ってきたかを判別するためのコード。
     *
     * @param requestCode 要求コード
     */
    public final void setRequestCode(final int requestCode)
    {
        this.requestCode = requestCode;
        requireArguments().putInt("request_code", requestCode);
        // Re-registers the current target with the new code, so getTargetFragment is unchanged;
        // onAttach later resolves the target again from target_fragment_id or target_fragment_tag.
        setTargetFragment(getTargetFragment(), requestCode);
    }

    /**
     * 復帰先フラグメント設定
     *
     * @param targetFragmentId　復帰先のフラグメントID
     */
    public final void setTargetFragmentId(final int targetFragmentId)
    {
        this.targetFragmentId = targetFragmentId;
        // A non-zero id makes onAttach look the fragment up in the activity's support fragment
        // manager and throw Resources.NotFoundException if it is absent; deliverResult also uses
        // it to reach a fragment inside a NavHostFragment target.
        requireArguments().putInt("target_fragment_id", targetFragmentId);
    }

    /**
     * 復帰先フラグメント設定
     *
     * @param targetFragmentTag　復帰先のフラグメントタグ
     */
    public final void setTargetFragmentTag(final String targetFragmentTag)
    {
        // Kept only in the bundle. onAttach uses it only when target_fragment_id is 0.
        requireArguments().putString("target_fragment_tag", targetFragmentTag);
    }

    /**
     * タイトルを設定する。
     *
     * @param title タイトル
     */
    public final void setTitle(final CharSequence title)
    {
        this.title = title;
        requireArguments().putCharSequence("title", title);
    }

    /**
     * アタッチ時に引数のバンドルから設定値を読み込み、復帰先フラグメントを設定する。
     *
     * @param context コンテキスト
     */
    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        // Every field below is reassigned from the bundle, so a field set directly without its
        // setter is replaced here by the bundle value or the default.
        final Bundle bundle = requireArguments();
        // プライオリティ
        int priorityNumber = 1;
        final String priority = bundle.getString("priority");
        if (!TextUtils.isEmpty(priority))
        {
            priorityNumber = EnumCodecs.priorityFromName(priority);
        }
        this.priority = priorityNumber;

        // No setter writes "param"; when the arguments carry it, deliverResult copies it into
        // every result bundle under the same key.
        this.extraParam = bundle.getParcelable("param");

        // アクティビティタイトル
        this.title = bundle.getCharSequence("title");
        // メッセージ
        this.message = bundle.getCharSequence("message");
        // アイコン
        this.iconResId = bundle.getInt("icon_res_id", 0);
        // 確定ボタンテキスト
        this.positiveButtonText = bundle.getCharSequence("positive_button_text");
        // 否定ボタンテキスト
        this.negativeButtonText = bundle.getCharSequence("negative_button_text");
        // 中立ボタンテキスト
        this.neutralButtonText = bundle.getCharSequence("neutral_button_text");
        // リクエストコード
        this.requestCode = bundle.getInt("request_code");
        // ダイアログを閉じる結果コード
        this.dismissResultCode = bundle.getInt("dismiss_result_code", Dialog.BUTTON_NEGATIVE);
        // ダイアログの自動クローズタイムアウト
        this.autoCloseTimeout = bundle.getInt("auto_close_timeout", 0);
        // ターゲットフラグメント設定
        String tag = null;
        Fragment fragment = null;

        // getInt returns 0 when the key is missing, and 0 means no id, which sends resolution to
        // the tag branch.
        final int targetResId = bundle.getInt("target_fragment_id");
        this.targetFragmentId = targetResId;
        if (targetResId != 0)
        {
            // The lookup uses the activity's top-level fragment manager, so the target must
            // already be added there when this dialog attaches.
            fragment = requireActivity().getSupportFragmentManager().findFragmentById(targetResId);
            if (fragment == null)
            {
                throw new Resources.NotFoundException("findFragmentById id = " + targetResId + " is not found.");
            }
        }
        else
        {
            tag = bundle.getString("target_fragment_tag");
            if (tag != null)
            {
                // タグ名からフラグメントを取得
                fragment = requireActivity().getSupportFragmentManager().findFragmentByTag(tag);
                if (fragment == null)
                {
                    throw new Resources.NotFoundException("findFragmentByTag tag = " + tag + " is not found.");
                }
            }
        }
        // With neither an id nor a tag, fragment stays null and this clears any target set earlier
        // through setRequestCode or setTargetFragment, leaving deliverResult to fall back to the
        // activity.
        setTargetFragment(fragment, this.requestCode);
    }

    /**
     * ダイアログ生成イベント。<br>
     * 引数バンドル（arguments）から読み込んだ以下のダイアログ設定情報を使用する。<br>
     * <ul>
     * <li>タイトル"title"：CharSequence</li>
     * <li>メッセージ"message":CharSequence</li>
     * <li>アイコン"icon_res_id":Integer</li>
     * <li>肯定ボタン"positive_button_text":CharSequence</li>
     * <li>否定ボタン"negative_button_text":CharSequence</li>
     * <li>中立ボタン"neutral_button_text":CharSequence</li>
     * <li>ダイアログを閉じる際の結果コード"dismiss_result_code"：Integer</li>
     * <li>リクエストコード"request_code":Integer</li>
     * <li>ダイアログの自動クローズタイムアウト"auto_close_timeout":Integer</li>
     * </ul>
     *
     * @param savedInstanceState 保存状態のバンドル
     * @return ダイアログ
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        // The host must be a BaseBindingActivity, since any other activity type makes this cast
        // throw ClassCastException; a null activity only skips the registration below.
        final BaseBindingActivity<?> activity = (BaseBindingActivity<?>)getActivity();
        if (activity != null)
        {
            final DialogDisplayManager helper = activity.helper;

            // 表示中のダイアログがなければこのダイアログを登録する
            if (helper.currentDialog == null)
            {
                // Only a dialog created while none is registered becomes the current one; later
                // dialogs are still built but do not replace it here.
                helper.currentDialog = this;
            }
        }

        // AlertDialog生成
        final AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        // アイコン
        builder.setIcon(this.iconResId);

        // タイトル
        builder.setTitle(this.title);

        // メッセージ
        builder.setMessage(this.message);

        // 中段表示用Viewの設定
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Subclasses return a view for the middle area; the default null keeps the plain title and
        // message layout.
        final View customView = this.createCustomView(inflater);
        if (customView != null)
        {
            builder.setView(customView);
        }

        // 確定ボタン
        if (!TextUtils.isEmpty(this.positiveButtonText))
        {
            // ボタンテキスト
            builder.setPositiveButton(this.positiveButtonText, this.buttonClickListener);
        }

        // 否定ボタン
        if (!TextUtils.isEmpty(this.negativeButtonText))
        {
            // ボタンテキスト
            builder.setNegativeButton(this.negativeButtonText, this.buttonClickListener);
        }

        // 中立ボタン
        if (!TextUtils.isEmpty(this.neutralButtonText))
        {
            // ボタンテキスト
            builder.setNeutralButton(this.neutralButtonText, this.buttonClickListener);
        }

        // ダイアログオブジェクト生成
        final Dialog dialog = builder.create();

        // Back_keyリスナー設定
        dialog.setOnKeyListener(new DialogBackKeyListener(this));

        // ダイアログの自動クローズタイムアウトが設定されていれば、タイムアウト後の処理を予約
        if (this.autoCloseTimeout > 0)
        {
            // new Handler() binds to the calling thread's looper, the main thread for
            // onCreateDialog. For example, autoCloseTimeout 3000 runs DeferredAction about 3 s
            // after the dialog is built unless onDestroyView removes it first; 0 or a negative
            // value schedules nothing.
            this.autoCloseHandler = new Handler();
            this.autoCloseHandler.postDelayed(new DeferredAction(this, 6), this.autoCloseTimeout);
        }

        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        if (this.autoCloseHandler != null)
        {
            // A null token removes every pending callback and message on this handler, so a dialog
            // whose view is destroyed before the timeout does not run its deferred action.
            this.autoCloseHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * 結果バンドル生成のオーバーライドメソッド<br>
     * 継承クラスでオーバーライドすることで、ボタン押下時の結果バンドルを設定可能。
     *
     * @param which 押下されたボタン
     * @return 結果バンドル
     */
    public Bundle createResultBundle(final int which)
    {
        // Returning null here makes deliverResult send a fresh empty bundle, with "param" added
        // when extraParam is set.
        return null;
    }

    /**
     * カスタムビュー生成のオーバーライドメソッド<br>
     * 継承クラスでオーバーライドすることで、ダイアログの中段表示用カスタムビューを設定可能。
     *
     * @param inflater レイアウトインフレータ
     * @return カスタムビュー
     */
    public View createCustomView(final LayoutInflater inflater)
    {
        // Returning null keeps builder.setView from being called in onCreateDialog.
        return null;
    }

    /**
     * Calls the target fragment's onDialogResult callback or the activity's
     * onDialogResult.<br>
     *
     * @param resultCode
     * @param bundle
     */
	public void deliverResult(final int resultCode, final Bundle bundle)
    {
        // requestCode 0 turns delivery off: nothing is sent and resultDelivered stays false, so
        // onCancel and onDismiss reach this check again and also return.
        if (this.requestCode == 0)
        {
            Log.v(TAG, "callOnDialogResult requestCode=0");
            return;
        }
        // Set before any listener runs, so the cancel and dismiss callbacks that follow a button
        // press or back key skip their own delivery.
        this.resultDelivered = true;

        // For example, a button press where createResultBundle returns null and extraParam is set
        // yields a new bundle holding only "param".
        final Bundle delieverBundle = bundle != null ? bundle : new Bundle();
        if (this.extraParam != null)
        {
            delieverBundle.putParcelable("param", this.extraParam);
        }


        if (this.getTargetFragment() != null)
        {
            final Fragment target = this.getTargetFragment();
            // A target that implements the listener gets the result and the activity is not
            // notified.
            if ((target instanceof OnDialogResultListener))
            {
                ((OnDialogResultListener)target).onDialogResult(this.requestCode, resultCode, delieverBundle);
                return;
            }
            if ((target instanceof NavHostFragment))
            {
                final NavHostFragment navHostFragment = (NavHostFragment)target;
                if (this.targetFragmentId != 0)
                {
                    final FragmentActivity host = navHostFragment.getActivity();
                    // The id lookup is skipped while the nav host is not attached.
                    if (host != null)
                    {
                        // The id that located the nav host in onAttach is looked up again among
                        // the nav host's child fragments. A match that implements the listener
                        // receives the result; otherwise delivery falls through to the activity.
                        final Fragment fragment = navHostFragment.getChildFragmentManager().findFragmentById(this.targetFragmentId);
                        if ((fragment instanceof OnDialogResultListener))
                        {
                            ((OnDialogResultListener)fragment).onDialogResult(this.requestCode, resultCode, delieverBundle);
                            return;
                        }
                    }
                }
            }
        }

        final FragmentActivity activity = this.getActivity();
        // Reached when there is no target, or when neither the target nor its child accepted the
        // result; an activity that is not a listener receives nothing.
        if ((activity instanceof OnDialogResultListener))
        {
            ((OnDialogResultListener)activity).onDialogResult(this.requestCode, resultCode, delieverBundle);
        }
    }

    /**
     * ダイアログクローズイベントリスナー
     *
     * @param dialog ダイアログ
     */
    @Override
    public final void onCancel(final DialogInterface dialog)
    {
        /*
         * キャンセルすると、onCancelとonDismissの両方が発火する為、
         * 何もせずに返送済みフラグがfalseの場合のみdismissResultCodeで結果送信
         */
        if (!this.resultDelivered)
        {
            this.deliverResult(this.dismissResultCode, null);
        }
    }

    /**
     * ダイアログ消去イベントリスナー
     *
     * @param dialog ダイアログ
     */
    @Override
    public final void onDismiss(final DialogInterface dialog)
    {
        // The base DialogFragment handling runs first. As in onCancel, a result already sent by a
        // button, the back key or onCancel keeps this call from sending dismissResultCode again.
        super.onDismiss(dialog);

        /*
         * キャンセルすると、onCancelとonDismissの両方が発火する為、
         * 何もせずに返送済みフラグがfalseの場合のみdismissResultCodeで結果送信
         */
        if (!this.resultDelivered)
        {
            this.deliverResult(this.dismissResultCode, null);
        }
    }
}
