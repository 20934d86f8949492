/*
 * Builds the legal-document links for the country held by ChairApplication, each ListItem pairing
 * a title string with a URL string resource. Japan gets terms, privacy policy and
 * specified-commerce links. Taiwan and China get terms and privacy policy. Korea also gets a
 * healthcare-information link. Any other code, including null, leaves the list empty. The loading
 * flag, start and end times and selected index are plain fields for the screen to set.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import app.chair.model.ListItem;

import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.R;

import app.base.BaseViewModel;

public final class TermsViewModel extends BaseViewModel {
    public final ObservableArrayList<ListItem> links = new ObservableArrayList<>();
    public final ObservableField<Boolean> loading = new ObservableField<>(false);
    public long startTime;
    public long endTime;
    public int selectedIndex;

    public TermsViewModel(Application application) {
        super(application);
        // Read once here, so a later change to the country code does not rebuild the list.
        final String country = ChairApplication.instance.countryCode;
        // Comparing from the literal side means a null country skips every branch instead of
        // throwing.
        if ("jp".equals(country)) {
            links.add(new ListItem(context.getString(R.string.title_terms_of_service),
                    context.getString(R.string.terms_of_service_url_jp)));
            links.add(new ListItem(context.getString(R.string.title_privacy_policy),
                    context.getString(R.string.privacy_policy_url_jp)));
            links.add(new ListItem(context.getString(R.string.title_specified_commerce),
                    context.getString(R.string.specified_commerce_url_jp)));
        } else if ("tw".equals(country)) {
            links.add(new ListItem(context.getString(R.string.title_terms_of_service),
                    context.getString(R.string.terms_of_service_url_tw)));
            links.add(new ListItem(context.getString(R.string.title_privacy_policy),
                    context.getString(R.string.privacy_policy_url_tw)));
        } else if ("kr".equals(country)) {
            links.add(new ListItem(context.getString(R.string.title_terms_of_service),
                    context.getString(R.string.terms_of_service_url_kr)));
            links.add(new ListItem(context.getString(R.string.title_privacy_policy),
                    context.getString(R.string.privacy_policy_url_kr)));
            // Korea is the only country given this third link.
            links.add(new ListItem(context.getString(R.string.title_healthcare_information_acquisition),
                    context.getString(R.string.healthcare_information_acquisition_url_kr)));
        } else if ("cn".equals(country)) {
            links.add(new ListItem(context.getString(R.string.title_terms_of_service),
                    context.getString(R.string.terms_of_service_url_cn)));
            links.add(new ListItem(context.getString(R.string.title_privacy_policy),
                    context.getString(R.string.privacy_policy_url_cn)));
        }
    }
}
