/*
 * Carries no state or methods of its own and only passes the application to BaseViewModel's
 * constructor.
 */
package app.course2;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.BaseViewModel;

public final class PlaceholderViewModelB extends BaseViewModel {

    /**
     * インスタンスを生成します.
     *
     * @param application インスタンス生成に必要なアプリケーション
     */
    public PlaceholderViewModelB(@NonNull Application application) {
        super(application);
    }
}
