package healthcare;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import i5.e_2;

import java.util.Collections;
import java.util.HashSet;

import m3.o_2;

/**
 * Google Fit権限に関する操作を担うクラス。
 */
public final class FitPermissionChecker
{
    /**
     * Google Fitオプションクラス。
     */
    public final v3.b_2 fitOptions;

    /**
     * コンストラクタ。
     */
    public FitPermissionChecker()
    {
        // The types registered here define the scopes checked in hasFitPermissions. Types F, K and
        // o are also read by the fetch and bucket callbacks.
        super();

        // Google Fitのオプションを設定する
        v3.b_2.a_2 builder = new v3.b_2.a_2();
        // 取得対象のデータ型を追加する
        builder.a(DataType.m);
        builder.a(DataType.F);
        builder.a(DataType.s);
        builder.a(DataType.K);
        builder.a(DataType.o);
        // Google Fitのオプションを生成
        this.fitOptions = new v3.b_2(builder);
    }

    /**
     * Google Fitの権限有無を問い合わせる。
     *
     * @param context コンテキスト。
     *
     * @return Google Fitの権限がある場合はtrueを、そうでない場合はfalseを返す。
     */
    public final boolean hasFitPermissions(Context context)
    {
        boolean hasPermission = false;
        // 権限のチェックを行う

        // Googleのアカウントを取得
        GoogleSignInAccount account = e_2.m(context, this.fitOptions);
        // Google Fitのオプションを取得
        v3.b_2 options = this.fitOptions;
        // オプションが存在しない場合エラーとなるのでここで弾く
        o_2.h(options, "Please provide a non-null GoogleSignInOptionsExtension");
        // 権限データを配列形式に変換
        Scope[] needScopes = e_2.u(options.a());

        // HashSetに権限データを格納
        HashSet<Scope> required = new HashSet<Scope>();
        // The HashSet collapses duplicate scopes.
        Collections.addAll(required, needScopes);
        // アカウントが保持する権限データに、求めている権限データが全て含まれているか判断する
        // 既に権限を所持している場合、trueとなる
        hasPermission = new HashSet<Scope>(account.r).containsAll(required);

        return hasPermission;
    }

    /**
     * 処理の完了通知を受け取るコールバック。
     */
    public interface FitCallback {}
}
