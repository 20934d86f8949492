package healthcare;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;

import java.util.Collections;
import java.util.HashSet;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Google Fit権限に関する操作を担うクラス。
 */
public final class FitPermissionChecker
{
    /**
     * Google Fitオプションクラス。
     */
    public final FitnessOptions fitOptions;

    /**
     * コンストラクタ。
     */
    public FitPermissionChecker()
    {
        // The types registered here define the scopes checked in hasFitPermissions. The aggregate and
        // sleep types are also read by the fetch and bucket callbacks.
        super();

        // Google Fitのオプションを設定する
        FitnessOptions.Builder builder = FitnessOptions.builder();
        // 取得対象のデータ型を追加する
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA);
        builder.addDataType(DataType.TYPE_HEART_RATE_BPM);
        builder.addDataType(DataType.AGGREGATE_HEART_RATE_SUMMARY);
        builder.addDataType(DataType.TYPE_SLEEP_SEGMENT);
        // Google Fitのオプションを生成
        this.fitOptions = builder.build();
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
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, this.fitOptions);
        // Google Fitのオプションを取得
        FitnessOptions options = this.fitOptions;
        // オプションが存在しない場合エラーとなるのでここで弾く
        Preconditions.checkNotNull(options, "Please provide a non-null GoogleSignInOptionsExtension");
        // 権限データを配列形式に変換
        Scope[] needScopes = options.getImpliedScopes().toArray(new Scope[0]);

        // HashSetに権限データを格納
        HashSet<Scope> required = new HashSet<Scope>();
        // The HashSet collapses duplicate scopes.
        Collections.addAll(required, needScopes);
        // アカウントが保持する権限データに、求めている権限データが全て含まれているか判断する
        // 既に権限を所持している場合、trueとなる
        hasPermission = new HashSet<Scope>(account.getGrantedScopes()).containsAll(required);

        return hasPermission;
    }

    /**
     * 処理の完了通知を受け取るコールバック。
     */
    public interface FitCallback {}
}
