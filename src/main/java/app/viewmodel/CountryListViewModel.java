/*
 * Builds the list of selectable countries (Japan, Taiwan and Korea) as ListItems keyed by
 * lowercase codes. Their order depends on the app's language resource. "zh-Hant" puts Taiwan
 * first, "ko" puts Korea first, and any other value, including other Chinese variants, puts Japan
 * first. The loading flag, updatedAt and accountId are left for the screen to set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.chair.model.ListItem;

import java.util.ArrayList;
import java.util.List;

import jp.co.melnetro.chairapp.R;

import app.base.BaseViewModel;

public final class CountryListViewModel extends BaseViewModel {
    public final ObservableArrayList<ListItem> countries = new ObservableArrayList<>();
    public final ObservableField<Boolean> loading = new ObservableField<>(false);
    public long updatedAt;
    /** The account the country is chosen for; 0 while a new account is being registered. */
    public long accountId;

    public CountryListViewModel(Application application) {
        super(application);

        final List<ListItem> items = new ArrayList<>();
        // Taken from the string resource resolved for the context, so the order follows the app's
        // resource language, not the device region.
        final String lang = context.getString(R.string.lang);
        // The equals call is made on the literal, so a missing value would take the default branch
        // instead of throwing.
        if ("zh-Hant".equals(lang)) {
            // Taiwan, Japan, and Korea.
            items.add(new ListItem("tw", context.getString(R.string.country_tw), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("jp", context.getString(R.string.country_jp), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("kr", context.getString(R.string.country_kr), null, null, false,
                    false, false, false, true, false));
        } else if ("ko".equals(lang)) {
            // Korea, Japan, and Taiwan.
            items.add(new ListItem("kr", context.getString(R.string.country_kr), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("jp", context.getString(R.string.country_jp), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("tw", context.getString(R.string.country_tw), null, null, false,
                    false, false, false, true, false));
        } else {
            // Japan, Taiwan, and Korea.
            items.add(new ListItem("jp", context.getString(R.string.country_jp), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("tw", context.getString(R.string.country_tw), null, null, false,
                    false, false, false, true, false));
            items.add(new ListItem("kr", context.getString(R.string.country_kr), null, null, false,
                    false, false, false, true, false));
        }
        // Clearing first leaves exactly the three built items. As an ObservableArrayList it
        // notifies bound views of the change.
        countries.clear();
        countries.addAll(items);
    }
}
