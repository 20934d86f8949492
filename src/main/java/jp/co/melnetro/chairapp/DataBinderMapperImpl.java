/*
 * Finds the data-binding object for an inflated view. It turns an Android layout resource id into
 * a small index, then checks the view's root tag before it builds the binding class paired with
 * that layout. The static table layoutIds is the only shared state: the static initializer fills
 * it once when the class loads, and b and c only read it. b serves a single root view and returns
 * null for any layout outside the table. c serves an array of root views and never builds a
 * binding: it only returns null or throws. collectDependencies returns the mappers of the androidx
 * base adapters and of the commons module, which the data-binding runtime can consult for layouts
 * this table does not list.
 */
package jp.co.melnetro.chairapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import util.MessageHelper;
import app.binding.AccountInformationFragmentBinding;
import app.binding.AgreementBinding;
import app.binding.AppInformationBinding;
import app.binding.BodyLineBinding;
import app.binding.BodyBackLineBinding;
import app.binding.AutoOptimizationBinding;
import app.binding.BodyParamBinding;
import app.binding.RefreshListBindingImpl;
import app.binding.ChairDeviceListBinding2;
import app.binding.AccountNameBinding;
import app.binding.ContactChangeBinding;
import app.binding.ChangePasswordFormBinding;
import app.binding.MessageBinding;
import app.binding.FrameBindingImpl;
import app.binding.DrawerBindingImpl;
import app.binding.MassageSettingBindingImpl;
import app.binding.HealthCareDebugBinding;
import app.binding.ChairDeviceListBinding;
import app.binding.MusicPlayerBinding;
import app.binding.CourseListBinding;
import app.binding.SelectAllListBindingImpl;
import app.binding.FavoriteCourseListBinding;
import app.binding.SettingsInfoBinding;
import app.binding.FirmwareUpdateInformationBinding;
import app.binding.FirmwareSeriesBinding;
import app.binding.FirmwareWarningBinding;
import app.binding.AuthCodeBindingImpl;
import app.binding.HistoryCourseListBinding;
import app.binding.SelectAllBinding;
import app.binding.BodyMapTabsBinding;
import app.binding.CoordinatorToolbarBinding;
import app.binding.InputAccountInformationBinding;
import app.binding.AuthCodeBinding2;
import app.binding.PasswordFormBindingImpl;
import app.binding.CourseItemBinding;
import app.binding.CourseTimeBinding;
import app.binding.ItemTextBinding2;
import app.binding.DividerTextBinding;
import app.binding.SettingCellBinding;
import app.binding.TextRowBindingImpl;
import app.binding.ChairItemBinding;
import app.binding.ItemRowBinding;
import app.binding.CheckableItemBinding2;
import app.binding.ChairItemBinding2;
import app.binding.ToolbarBinding3;
import app.binding.LoginBinding;
import app.binding.MainNavBindingImpl;
import app.binding.CourseEmptyBinding;
import app.binding.MusicListBinding;
import app.binding.MusicItemBinding2;
import app.binding.PairingDeviceListBinding;
import app.binding.DeviceCourseListBinding;
import app.binding.BarcodeScanBindingImpl;
import app.binding.RegisterAccountBinding;
import app.binding.AccountRegistrationBinding;
import app.binding.SerialNumberItemBinding;
import app.binding.PasswordResetBinding;
import app.binding.MusicListItemBinding;
import app.binding.SwipeListBinding;
import app.binding.ListItemBindingImpl;
import app.binding.CountrySelectBinding;
import app.binding.SeriesListBinding;
import app.binding.RootLayoutBinding;
import app.binding.SingleLayoutBinding;
import app.binding.CourseStartBinding;
import app.binding.HistoryItemListBinding;
import app.binding.WebPageBindingImpl;

/**
 * Every method reads only the static table or creates new objects, so separate instances of this
 * mapper give the same answers. The binding framework reaches it through the overridden
 * DataBinderMapper methods below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Maps layout resource ids to internal binding indices.
    public static final SparseIntArray layoutIds = new SparseIntArray(67);

    static {
        // Runs once at class load. Indices run from 1 through 67 with no gaps, one per layout,
        // which matches the initial capacity of 67. None is 0 because SparseIntArray.get returns 0
        // for a missing key, and b and c treat any value not above 0 as an unknown layout. Entries
        // are in alphabetical order of resource name, but only the index values matter. Adding a
        // layout needs a new unused index here plus a case with that number in the switch in b.
        layoutIds.put(R.layout.account_information_fragment, 1);
        layoutIds.put(R.layout.agreement_fragment, 2);
        layoutIds.put(R.layout.app_information_fragment, 3);
        layoutIds.put(R.layout.body_air_bag_tab_fragment, 4);
        layoutIds.put(R.layout.body_back_line_tab_fragment, 5);
        layoutIds.put(R.layout.body_information_fragment, 6);
        layoutIds.put(R.layout.body_map_fragment, 7);
        layoutIds.put(R.layout.chair_help_fragment, 8);
        layoutIds.put(R.layout.chair_information_fragment, 9);
        layoutIds.put(R.layout.change_account_name_fragment, 10);
        layoutIds.put(R.layout.change_mail_address_fragment, 11);
        layoutIds.put(R.layout.change_password_fragment, 12);
        layoutIds.put(R.layout.complete_account_fragment, 13);
        layoutIds.put(R.layout.connected_health_care_fragment, 14);
        layoutIds.put(R.layout.connection_activity, 15);
        layoutIds.put(R.layout.custom_select_fragment, 16);
        layoutIds.put(R.layout.debug_input_fragment, 17);
        layoutIds.put(R.layout.detail_chair_device_fragment, 18);
        layoutIds.put(R.layout.detail_music_fragment, 19);
        layoutIds.put(R.layout.distribution_fragment, 20);
        layoutIds.put(R.layout.favorite_delete_fragment, 21);
        layoutIds.put(R.layout.favorite_fragment, 22);
        layoutIds.put(R.layout.firmware_update_execute_fragment, 23);
        layoutIds.put(R.layout.firmware_update_information_fragment, 24);
        layoutIds.put(R.layout.firmware_update_select_model_fragment, 25);
        layoutIds.put(R.layout.firmware_update_warning_fragment, 26);
        layoutIds.put(R.layout.forget_password_fragment, 27);
        layoutIds.put(R.layout.history_course_tab_fragment, 28);
        layoutIds.put(R.layout.history_delete_fragment, 29);
        layoutIds.put(R.layout.home_fragment, 30);
        layoutIds.put(R.layout.host_activity, 31);
        layoutIds.put(R.layout.input_account_fragment, 32);
        layoutIds.put(R.layout.input_auth_code_fragment, 33);
        layoutIds.put(R.layout.input_password_fragment, 34);
        // Row layouts are resolved exactly like fragment and activity layouts: b gives them no
        // special handling, only their own index and their own expected tag string.
        layoutIds.put(R.layout.list_item_row_course_description_view, 35);
        layoutIds.put(R.layout.list_item_row_course_name_view, 36);
        layoutIds.put(R.layout.list_item_row_empty_item_view, 37);
        layoutIds.put(R.layout.list_item_row_header, 38);
        layoutIds.put(R.layout.list_item_row_multi_selectable_view, 39);
        layoutIds.put(R.layout.list_item_row_multi_view, 40);
        layoutIds.put(R.layout.list_item_row_single_checkbox_view, 41);
        layoutIds.put(R.layout.list_item_row_single_icon_view, 42);
        layoutIds.put(R.layout.list_item_row_single_selectable_view, 43);
        layoutIds.put(R.layout.list_item_row_single_view, 44);
        layoutIds.put(R.layout.login_activity, 45);
        layoutIds.put(R.layout.login_fragment, 46);
        layoutIds.put(R.layout.main_activity, 47);
        layoutIds.put(R.layout.meas_body_information, 48);
        layoutIds.put(R.layout.music_fragment, 49);
        layoutIds.put(R.layout.music_row_view, 50);
        layoutIds.put(R.layout.pairing_fragment, 51);
        layoutIds.put(R.layout.ranking_course_tab_fragment, 52);
        layoutIds.put(R.layout.read_serial_number_fragment, 53);
        layoutIds.put(R.layout.register_account_fragment, 54);
        layoutIds.put(R.layout.register_account_name_fragment, 55);
        layoutIds.put(R.layout.register_serial_number_fragment, 56);
        layoutIds.put(R.layout.reset_password_fragment, 57);
        layoutIds.put(R.layout.scene_category_row_view, 58);
        layoutIds.put(R.layout.scene_fragment, 59);
        layoutIds.put(R.layout.scene_row_view, 60);
        layoutIds.put(R.layout.select_country_fragment, 61);
        layoutIds.put(R.layout.select_model_fragment, 62);
        // splash and splash_activity are separate resources with separate indices, 63 and 64. The
        // tag check in b is an exact string match, so a view from one is never accepted for the
        // other.
        layoutIds.put(R.layout.splash, 63);
        layoutIds.put(R.layout.splash_activity, 64);
        layoutIds.put(R.layout.start_course_fragment, 65);
        layoutIds.put(R.layout.trial_course_tab_fragment, 66);
        layoutIds.put(R.layout.web_page_fragment, 67);
    }

    /**
     * Returns a new two-element list on each call, with new mapper instances in it, so a caller
     * can keep or change the list without affecting later calls. The order is the androidx
     * base-adapters mapper first, then the commons module mapper, following the order of the add
     * calls.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two mappers added below, so the list never has to grow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // The mapper shipped with androidx data binding for its base adapters; it is built fresh
        // here rather than shared between calls.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        // Mapper of the commons module in the bravivex package. Its layouts are likewise absent
        // from layoutIds here.
        result.add(new jp.co.bravivex.commons.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for a single root view. It maps layoutId to an index through layoutIds.
     * An index of 0 means the layout is not in this table, and the method returns null without
     * reading the view. For a known layout, the view must carry a non-null tag equal to
     * "layout/<resource name>_0" for that layout; the paired binding class is then built from the
     * view. For example, a view from R.layout.login_fragment gives index 46, its tag must be
     * "layout/login_fragment_0", and the result is a new LoginBinding. Any other tag throws
     * IllegalArgumentException.
     */
    @Override
    public final ViewDataBinding b(View view, int layoutId) {
        // SparseIntArray.get gives 0 for an id that was never put, so an unknown layout id yields
        // 0 here instead of an exception. This includes an id handled by one of the mappers from
        // collectDependencies.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong to this table, so an
            // untagged view from some other layout still gets null rather than an exception.
            final Object tag = view.getTag();
            if(tag == null) {
                // A known layout with no tag at all is rejected before the switch, so each case
                // below can assume the tag is non-null and only has to compare its value.
                throw new RuntimeException("view must have a tag");
            }
            // There is a case for every index from 1 to 67, and each case either returns or
            // throws. Control therefore reaches the final return null only when the index was 0.
            // An index put into layoutIds without a matching case here would fall through to that
            // null, after the tag check.
            switch(localizedLayoutId) {
                case  1: {
                    // equals is called on the string literal, so a tag that is not a String simply
                    // fails the comparison and goes to the throw. The "_0" suffix is part of the
                    // exact expected text.
                    if ("layout/account_information_fragment_0".equals(tag)) {
                        return new AccountInformationFragmentBinding(view);
                    }
                    // Passes the fixed text naming the layout and the received tag object to
                    // MessageHelper.concat, so the exception message carries the tag that actually
                    // arrived. Every case below follows this same match-or-throw pattern,
                    // differing only in tag text, layout name and binding class.
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for account_information_fragment is invalid. Received: ", tag));
                }
                case  2: {
                    if ("layout/agreement_fragment_0".equals(tag)) {
                        return new AgreementBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for agreement_fragment is invalid. Received: ", tag));
                }
                case  3: {
                    if ("layout/app_information_fragment_0".equals(tag)) {
                        return new AppInformationBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for app_information_fragment is invalid. Received: ", tag));
                }
                case  4: {
                    if ("layout/body_air_bag_tab_fragment_0".equals(tag)) {
                        // Only this switch fixes which binding class a layout gets; the names need
                        // not match. body_air_bag_tab_fragment is built as BodyLineBinding, so
                        // renaming either side must keep this case in step.
                        return new BodyLineBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for body_air_bag_tab_fragment is invalid. Received: ", tag));
                }
                case  5: {
                    if ("layout/body_back_line_tab_fragment_0".equals(tag)) {
                        return new BodyBackLineBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for body_back_line_tab_fragment is invalid. Received: ", tag));
                }
                case  6: {
                    if ("layout/body_information_fragment_0".equals(tag)) {
                        // body_information_fragment is built as AutoOptimizationBinding. As in
                        // every case, the pairing is exactly what this switch states, whatever the
                        // class name suggests.
                        return new AutoOptimizationBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for body_information_fragment is invalid. Received: ", tag));
                }
                case  7: {
                    if ("layout/body_map_fragment_0".equals(tag)) {
                        return new BodyParamBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for body_map_fragment is invalid. Received: ", tag));
                }
                case  8: {
                    if ("layout/chair_help_fragment_0".equals(tag)) {
                        return new RefreshListBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for chair_help_fragment is invalid. Received: ", tag));
                }
                case  9: {
                    if ("layout/chair_information_fragment_0".equals(tag)) {
                        // ChairDeviceListBinding2 is a different class from ChairDeviceListBinding
                        // in case 18. The two layouts share no binding class even though the names
                        // are close.
                        return new ChairDeviceListBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for chair_information_fragment is invalid. Received: ", tag));
                }
                case  10: {
                    if ("layout/change_account_name_fragment_0".equals(tag)) {
                        return new AccountNameBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for change_account_name_fragment is invalid. Received: ", tag));
                }
                case  11: {
                    if ("layout/change_mail_address_fragment_0".equals(tag)) {
                        return new ContactChangeBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for change_mail_address_fragment is invalid. Received: ", tag));
                }
                case  12: {
                    if ("layout/change_password_fragment_0".equals(tag)) {
                        return new ChangePasswordFormBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for change_password_fragment is invalid. Received: ", tag));
                }
                case  13: {
                    if ("layout/complete_account_fragment_0".equals(tag)) {
                        return new MessageBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for complete_account_fragment is invalid. Received: ", tag));
                }
                case  14: {
                    if ("layout/connected_health_care_fragment_0".equals(tag)) {
                        return new FrameBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for connected_health_care_fragment is invalid. Received: ", tag));
                }
                case  15: {
                    if ("layout/connection_activity_0".equals(tag)) {
                        // An activity layout goes through the same tag check as a fragment layout;
                        // connection_activity is paired with DrawerBindingImpl.
                        return new DrawerBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for connection_activity is invalid. Received: ", tag));
                }
                case  16: {
                    if ("layout/custom_select_fragment_0".equals(tag)) {
                        return new MassageSettingBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for custom_select_fragment is invalid. Received: ", tag));
                }
                case  17: {
                    if ("layout/debug_input_fragment_0".equals(tag)) {
                        return new HealthCareDebugBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for debug_input_fragment is invalid. Received: ", tag));
                }
                case  18: {
                    if ("layout/detail_chair_device_fragment_0".equals(tag)) {
                        // detail_chair_device_fragment gets ChairDeviceListBinding, while
                        // chair_information_fragment in case 9 gets the class with the 2 suffix.
                        return new ChairDeviceListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for detail_chair_device_fragment is invalid. Received: ", tag));
                }
                case  19: {
                    if ("layout/detail_music_fragment_0".equals(tag)) {
                        return new MusicPlayerBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for detail_music_fragment is invalid. Received: ", tag));
                }
                case  20: {
                    if ("layout/distribution_fragment_0".equals(tag)) {
                        return new CourseListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for distribution_fragment is invalid. Received: ", tag));
                }
                case  21: {
                    if ("layout/favorite_delete_fragment_0".equals(tag)) {
                        // favorite_delete_fragment and history_delete_fragment (case 29) use
                        // different classes, SelectAllListBindingImpl here and SelectAllBinding
                        // there, so each delete screen has its own binding type.
                        return new SelectAllListBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for favorite_delete_fragment is invalid. Received: ", tag));
                }
                case  22: {
                    if ("layout/favorite_fragment_0".equals(tag)) {
                        return new FavoriteCourseListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for favorite_fragment is invalid. Received: ", tag));
                }
                case  23: {
                    if ("layout/firmware_update_execute_fragment_0".equals(tag)) {
                        return new SettingsInfoBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for firmware_update_execute_fragment is invalid. Received: ", tag));
                }
                case  24: {
                    if ("layout/firmware_update_information_fragment_0".equals(tag)) {
                        return new FirmwareUpdateInformationBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for firmware_update_information_fragment is invalid. Received: ", tag));
                }
                case  25: {
                    if ("layout/firmware_update_select_model_fragment_0".equals(tag)) {
                        return new FirmwareSeriesBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for firmware_update_select_model_fragment is invalid. Received: ", tag));
                }
                case  26: {
                    if ("layout/firmware_update_warning_fragment_0".equals(tag)) {
                        return new FirmwareWarningBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for firmware_update_warning_fragment is invalid. Received: ", tag));
                }
                case  27: {
                    if ("layout/forget_password_fragment_0".equals(tag)) {
                        return new AuthCodeBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for forget_password_fragment is invalid. Received: ", tag));
                }
                case  28: {
                    if ("layout/history_course_tab_fragment_0".equals(tag)) {
                        return new HistoryCourseListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for history_course_tab_fragment is invalid. Received: ", tag));
                }
                case  29: {
                    if ("layout/history_delete_fragment_0".equals(tag)) {
                        return new SelectAllBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for history_delete_fragment is invalid. Received: ", tag));
                }
                case  30: {
                    if ("layout/home_fragment_0".equals(tag)) {
                        // home_fragment is built as BodyMapTabsBinding; its expected tag is
                        // "layout/home_fragment_0" and nothing else.
                        return new BodyMapTabsBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for home_fragment is invalid. Received: ", tag));
                }
                case  31: {
                    if ("layout/host_activity_0".equals(tag)) {
                        return new CoordinatorToolbarBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for host_activity is invalid. Received: ", tag));
                }
                case  32: {
                    if ("layout/input_account_fragment_0".equals(tag)) {
                        return new InputAccountInformationBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for input_account_fragment is invalid. Received: ", tag));
                }
                case  33: {
                    if ("layout/input_auth_code_fragment_0".equals(tag)) {
                        return new AuthCodeBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for input_auth_code_fragment is invalid. Received: ", tag));
                }
                case  34: {
                    if ("layout/input_password_fragment_0".equals(tag)) {
                        return new PasswordFormBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for input_password_fragment is invalid. Received: ", tag));
                }
                case  35: {
                    if ("layout/list_item_row_course_description_view_0".equals(tag)) {
                        return new CourseItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_course_description_view is invalid. Received: ", tag));
                }
                case  36: {
                    if ("layout/list_item_row_course_name_view_0".equals(tag)) {
                        return new CourseTimeBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_course_name_view is invalid. Received: ", tag));
                }
                case  37: {
                    if ("layout/list_item_row_empty_item_view_0".equals(tag)) {
                        // The empty-item row is bound with ItemTextBinding2; like the other row
                        // layouts from 35 to 44, it has its own case and class.
                        return new ItemTextBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_empty_item_view is invalid. Received: ", tag));
                }
                case  38: {
                    if ("layout/list_item_row_header_0".equals(tag)) {
                        return new DividerTextBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_header is invalid. Received: ", tag));
                }
                case  39: {
                    if ("layout/list_item_row_multi_selectable_view_0".equals(tag)) {
                        return new SettingCellBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_multi_selectable_view is invalid. Received: ", tag));
                }
                case  40: {
                    if ("layout/list_item_row_multi_view_0".equals(tag)) {
                        return new TextRowBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_multi_view is invalid. Received: ", tag));
                }
                case  41: {
                    if ("layout/list_item_row_single_checkbox_view_0".equals(tag)) {
                        return new ChairItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_single_checkbox_view is invalid. Received: ", tag));
                }
                case  42: {
                    if ("layout/list_item_row_single_icon_view_0".equals(tag)) {
                        return new ItemRowBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_single_icon_view is invalid. Received: ", tag));
                }
                case  43: {
                    if ("layout/list_item_row_single_selectable_view_0".equals(tag)) {
                        return new CheckableItemBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_single_selectable_view is invalid. Received: ", tag));
                }
                case  44: {
                    if ("layout/list_item_row_single_view_0".equals(tag)) {
                        return new ChairItemBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for list_item_row_single_view is invalid. Received: ", tag));
                }
                case  45: {
                    if ("layout/login_activity_0".equals(tag)) {
                        // login_activity and login_fragment (case 46) are distinct resources with
                        // different tags, so each view matches only its own case. Here the
                        // activity gets ToolbarBinding3.
                        return new ToolbarBinding3(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for login_activity is invalid. Received: ", tag));
                }
                case  46: {
                    if ("layout/login_fragment_0".equals(tag)) {
                        return new LoginBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for login_fragment is invalid. Received: ", tag));
                }
                case  47: {
                    if ("layout/main_activity_0".equals(tag)) {
                        return new MainNavBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for main_activity is invalid. Received: ", tag));
                }
                case  48: {
                    if ("layout/meas_body_information_0".equals(tag)) {
                        // meas_body_information is paired with CourseEmptyBinding. It is one of
                        // the few layout names without an _activity, _fragment or _view ending,
                        // and its tag follows the same "layout/<name>_0" form.
                        return new CourseEmptyBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for meas_body_information is invalid. Received: ", tag));
                }
                case  49: {
                    if ("layout/music_fragment_0".equals(tag)) {
                        return new MusicListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for music_fragment is invalid. Received: ", tag));
                }
                case  50: {
                    if ("layout/music_row_view_0".equals(tag)) {
                        return new MusicItemBinding2(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for music_row_view is invalid. Received: ", tag));
                }
                case  51: {
                    if ("layout/pairing_fragment_0".equals(tag)) {
                        return new PairingDeviceListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for pairing_fragment is invalid. Received: ", tag));
                }
                case  52: {
                    if ("layout/ranking_course_tab_fragment_0".equals(tag)) {
                        return new DeviceCourseListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for ranking_course_tab_fragment is invalid. Received: ", tag));
                }
                case  53: {
                    if ("layout/read_serial_number_fragment_0".equals(tag)) {
                        return new BarcodeScanBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for read_serial_number_fragment is invalid. Received: ", tag));
                }
                case  54: {
                    if ("layout/register_account_fragment_0".equals(tag)) {
                        return new RegisterAccountBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for register_account_fragment is invalid. Received: ", tag));
                }
                case  55: {
                    if ("layout/register_account_name_fragment_0".equals(tag)) {
                        return new AccountRegistrationBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for register_account_name_fragment is invalid. Received: ", tag));
                }
                case  56: {
                    if ("layout/register_serial_number_fragment_0".equals(tag)) {
                        return new SerialNumberItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for register_serial_number_fragment is invalid. Received: ", tag));
                }
                case  57: {
                    if ("layout/reset_password_fragment_0".equals(tag)) {
                        return new PasswordResetBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for reset_password_fragment is invalid. Received: ", tag));
                }
                case  58: {
                    if ("layout/scene_category_row_view_0".equals(tag)) {
                        // scene_category_row_view is bound with MusicListItemBinding, and
                        // scene_row_view in case 60 with ListItemBindingImpl. The two scene row
                        // layouts do not share a class.
                        return new MusicListItemBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for scene_category_row_view is invalid. Received: ", tag));
                }
                case  59: {
                    if ("layout/scene_fragment_0".equals(tag)) {
                        return new SwipeListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for scene_fragment is invalid. Received: ", tag));
                }
                case  60: {
                    if ("layout/scene_row_view_0".equals(tag)) {
                        return new ListItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for scene_row_view is invalid. Received: ", tag));
                }
                case  61: {
                    if ("layout/select_country_fragment_0".equals(tag)) {
                        return new CountrySelectBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for select_country_fragment is invalid. Received: ", tag));
                }
                case  62: {
                    if ("layout/select_model_fragment_0".equals(tag)) {
                        return new SeriesListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for select_model_fragment is invalid. Received: ", tag));
                }
                case  63: {
                    if ("layout/splash_0".equals(tag)) {
                        // "layout/splash_0" matches only this layout. A view tagged
                        // "layout/splash_activity_0" that arrives with R.layout.splash fails this
                        // equals and throws, because the check is exact equality, not a prefix
                        // test.
                        return new RootLayoutBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for splash is invalid. Received: ", tag));
                }
                case  64: {
                    if ("layout/splash_activity_0".equals(tag)) {
                        return new SingleLayoutBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for splash_activity is invalid. Received: ", tag));
                }
                case  65: {
                    if ("layout/start_course_fragment_0".equals(tag)) {
                        return new CourseStartBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for start_course_fragment is invalid. Received: ", tag));
                }
                case  66: {
                    if ("layout/trial_course_tab_fragment_0".equals(tag)) {
                        // trial_course_tab_fragment is built as HistoryItemListBinding, while
                        // history_course_tab_fragment in case 28 gets HistoryCourseListBinding.
                        return new HistoryItemListBinding(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for trial_course_tab_fragment is invalid. Received: ", tag));
                }
                case  67: {
                    if ("layout/web_page_fragment_0".equals(tag)) {
                        // This is the highest index in the table. A layout added after
                        // web_page_fragment would take index 68 and need a case 68 in this switch.
                        return new WebPageBindingImpl(view);
                    }
                    throw new IllegalArgumentException(MessageHelper.concat("The tag for web_page_fragment is invalid. Received: ", tag));
                }
            }
        }
        // Reached only for layout ids with no entry in layoutIds. The null result tells the caller
        // that this mapper has no binding for the layout.
        return null;
    }

    /**
     * Handles layouts inflated as several root views, but never builds a binding. It returns null
     * when the array is empty, when the layout id is not in layoutIds, or when the first view
     * carries a tag. It throws only when a known layout's first view has no tag. For example,
     * R.layout.home_fragment (index 30) with view[0] tagged returns null, and with view[0]
     * untagged it throws RuntimeException. Views after view[0] are never read.
     */
    @Override
    public final ViewDataBinding c(View[] view, int layoutName) {
        // The length test comes first so that view[0] is never read on an empty array; a null
        // array would throw NullPointerException at view.length. layoutName holds a resource id
        // and is looked up exactly as in b, where 0 means unknown.
        if (view.length == 0 || layoutIds.get(layoutName) <= 0 || view[0].getTag() != null) {
            return null;
        }
        // Reached only for a non-empty array, a layout listed in layoutIds and an untagged first
        // view. This gives the same message as the null-tag rejection in b.
        throw new RuntimeException("view must have a tag");
    }
}
