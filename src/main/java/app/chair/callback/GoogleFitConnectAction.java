package app.chair.callback;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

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
	 * Builds a sign-in client whose options carry clientExtension under key 3 together with its
	 * scopes, then registers ChairCallbackHandler on client.c(). Returns false, doing nothing,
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

		Set<Scope> clientScopes = new HashSet<>();
		Map<Integer, i3.a_2> clientExtensions = new HashMap<>();
		v3.b_2 ext = this.clientExtension;
		// A null clientExtension throws NullPointerException here, before any client is built.
		Objects.requireNonNull(ext);
		int extKey = 3;
		if (clientExtensions.containsKey(extKey)) {
			throw new IllegalStateException("Only one extension per type may be added");
		}
		// 指定された client extension からスコープを取り出して設定.
		clientScopes.addAll(ext.a());
		clientExtensions.put(extKey, new i3.a_2(ext));
		// w のスコープを含む場合は v のスコープを除く.
		if (clientScopes.contains(GoogleSignInOptions.w)
				&& clientScopes.contains(GoogleSignInOptions.v)) {
			clientScopes.remove(GoogleSignInOptions.v);
		}
		GoogleSignInOptions clientOptions =
				new GoogleSignInOptions(
						3,
						new ArrayList<>(clientScopes),
						null,
						false,
						false,
						false,
						null,
						null,
						clientExtensions,
						null);
		h3.a_2 client = new h3.a_2(context, clientOptions);
		client.c().a(new ChairCallbackHandler(this, fragment, context, 0));
		return true;
	}

	/** Google サインインに使用する client extension. */
	public final v3.b_2 clientExtension;

	/** コンストラクタ. */
	public GoogleFitConnectAction(
			v3.b_2 clientExtension, String targetFragmentTag) {
		super(targetFragmentTag);
		this.clientExtension = clientExtension;
	}
}
