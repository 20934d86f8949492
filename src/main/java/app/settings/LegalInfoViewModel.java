/*
 * Builds, in the constructor only, the list of legal and app-info rows shown by a settings screen.
 * The country code comes from AppSettingStore for the account id stored in default
 * SharedPreferences. jp, tw, kr and cn each add their own terms and policy rows with
 * country-specific URLs, and any other code, or null, adds none. An OSS license row is always
 * appended, followed by version name and build number rows read from the app's own PackageInfo.
 */
package app.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.databinding.ObservableArrayList;
import app.cache.AppSettingStore;
import app.chair.model.ListItem;
import jp.co.melnetro.chairapp.R;
import app.base.BaseViewModel;

public final class LegalInfoViewModel extends BaseViewModel {
    public int selectedIndex;
    /**
     * Rows in display order; as an ObservableArrayList, bound views are notified of each addition.
     */
    public final ObservableArrayList<ListItem> legalItems = new ObservableArrayList<>();

    public LegalInfoViewModel(Application application) {
        super(application);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // 0 is used when no account id is stored, and is then passed to AppSettingStore like any
        // other id.
        long accountId = sharedPreferences.getLong("account_id", 0);
        String countryCode = AppSettingStore.getAppSetting(this.context, accountId).getCountryCode();
        // Calling equals on the literal is null-safe, so a null country code matches no branch; kr
        // ends with 6 rows (3 country rows, OSS license, version, build number) and an unknown
        // code with 3.
        if ("jp".equals(countryCode)) {
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_terms_of_service), null, context.getString(R.string.terms_of_service_url_jp), true, false));
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_privacy_policy), null, context.getString(R.string.privacy_policy_url_jp), true, false));
            // jp is the only country given a specified commerce row.
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_specified_commerce), null, context.getString(R.string.specified_commerce_url_jp), true, false));
        } else if ("tw".equals(countryCode)) {
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_terms_of_service), null, context.getString(R.string.terms_of_service_url_tw), true, false));
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_privacy_policy), null, context.getString(R.string.privacy_policy_url_tw), true, false));
        } else if ("kr".equals(countryCode)) {
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_terms_of_service), null, context.getString(R.string.terms_of_service_url_kr), true, false));
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_privacy_policy), null, context.getString(R.string.privacy_policy_url_kr), true, false));
            // Only kr adds a healthcare information acquisition row.
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_healthcare_information_acquisition), null, context.getString(R.string.healthcare_information_acquisition_url_kr), true, false));
        } else if ("cn".equals(countryCode)) {
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_terms_of_service), null, context.getString(R.string.terms_of_service_url_cn), true, false));
            this.legalItems.add(new ListItem(null, context.getString(R.string.title_privacy_policy), null, context.getString(R.string.privacy_policy_url_cn), true, false));
        }
        // Added before the package lookup, so it is present even if the lookup fails; its first
        // argument is a key string, whereas the country rows pass null.
        this.legalItems.add(new ListItem("oss_license", context.getString(R.string.oss_license), null, null, true, false));
        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
            this.legalItems.add(new ListItem(null, context.getString(R.string.version), packageInfo.versionName, null, false, false));
            // getLongVersionCode exists from API 28; older devices read the int versionCode field.
            String str = Build.VERSION.SDK_INT >= 28 ? String.valueOf(packageInfo.getLongVersionCode()) : String.valueOf(packageInfo.versionCode);
            this.legalItems.add(new ListItem("build_number", context.getString(R.string.build_number), str, null, true, false));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
