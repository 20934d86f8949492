package app.chair.callback;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.fitness.FitnessOptions;

import java.util.Objects;

import app.dialog.BaseBindingFragment;
import app.dialog.FragmentTargetFilter;

/**
 * 指定された client extension を含む {@link GoogleSignInOptions} で Google サインインクライアントを生成し、
 * その処理結果をコールバックへ渡すクラスです。
 */
public final class GoogleFitConnectAction extends FragmentTargetFilter {

	/** コールバック番号. */
	public final int requestCode = 1100;

	/**
	 * Builds a sign-in client whose options carry clientExtension and its scopes, signs out and
	 * registers ChairCallbackHandler on that task. Returns false, doing nothing,
	 * when the fragment is not the target or has no context.
	 */
	@Override
	public final boolean isOtherFragment(BaseBindingFragment<?> fragment) {
		if (super.isOtherFragment(fragment)) {
			return false;
		}
		Context context = fragment.getContext();
		if (context == null) {
			return false;
		}

		FitnessOptions ext = this.clientExtension;
		// A null clientExtension throws NullPointerException here, before any client is built.
		Objects.requireNonNull(ext);
		// 指定された client extension からスコープを取り出して設定.
		GoogleSignInOptions clientOptions = new GoogleSignInOptions.Builder().addExtension(ext).build();
		GoogleSignInClient client = GoogleSignIn.getClient(context, clientOptions);
		client.signOut().addOnCompleteListener(new ChairCallbackHandler(this, fragment, context, 0));
		return true;
	}

	/** Google サインインに使用する client extension. */
	public final FitnessOptions clientExtension;

	/** コンストラクタ. */
	public GoogleFitConnectAction(
			FitnessOptions clientExtension, String targetFragmentTag) {
		super(targetFragmentTag);
		this.clientExtension = clientExtension;
	}
}
