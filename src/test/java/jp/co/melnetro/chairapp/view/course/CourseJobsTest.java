package jp.co.melnetro.chairapp.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.binding.CourseStartBinding;
import app.cache.AppSettingStore;
import app.cache.DefaultCustomizeDao;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.model.entity.AppSetting;
import jp.co.melnetro.chairapp.model.entity.UpdateNotificationTime;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.StartCourseFragment;
import jp.co.melnetro.chairapp.view.main.HomeFragment;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** Job 11: courses opened from the main screen start and run on the chair, and their history is posted. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends JobTest {

    @Test
    public void aTrialCourseRunsOnTheChairAndItsHistoryIsPosted() throws Exception {
        MainActivity main = home();
        CourseDetail course = start(openFromHomeTab(main, 2));

        // The chair runs the course with the body data it was given; the history is posted and listed.
        assertTrue(chair.working);
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        assertEquals(3, chair.courseCustomize1[8]);
        List<HistoryCourse> histories = ChairService.getInterface().getHistoryCourses(101).blockingFirst().body().histories;
        assertEquals(1, histories.size());
        assertEquals(course.getCourseId(), histories.get(0).getCourseId());
        assertEquals("", dialogTexts(main));
    }

    @Test
    public void aCourseForAChairSwitchedOffEndsInNotConnected() throws Exception {
        HostActivity opened = openFromHomeTab(home(), 2);
        chair.powerOff();
        click(((CourseStartBinding) ((StartCourseFragment) screen(opened, R.id.fragment_nav_host)).binding).frameThird);
        // Three tries of ten seconds each, three seconds apart.
        run(40000);

        assertTrue(dialogTexts(opened).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
        assertEquals(0, server.requests("POST courses/histories"));
    }

    /** Taps the first course of a home tab (0 history, 2 trial) and returns the course screen it opens. */
    HostActivity openFromHomeTab(MainActivity main, int tab) throws ClassNotFoundException {
        HomeFragment home = (HomeFragment) screen(main, R.id.fragment_home_nav_host);
        home.binding.pager.setCurrentItem(tab, false);
        run(2000);
        find(home.pagerAdapter.fragments[tab].getView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        run(2000);
        HostActivity opened = (HostActivity) openNext();
        run(1000);
        return opened;
    }

    /** Taps the start button of the course screen opened and lets the course reach the chair. */
    CourseDetail start(HostActivity opened) {
        StartCourseFragment start = (StartCourseFragment) screen(opened, R.id.fragment_nav_host);
        CourseDetail course = start.binding.viewModel.courseDetail.get();
        click(((CourseStartBinding) start.binding).frameThird);
        await(opened::isFinishing);
        return course;
    }

    /**
     * The main screen of a user whose body the chair has measured before (its data kept for the MC-A),
     * who has answered the history-use consent and agreed to the current terms.
     */
    MainActivity home() {
        DefaultCustomizeDao.saveCustomize(app, accountId, 101, true, new DefaultCustomizeData(
                3, 3, 4, 4, 5, 5, 6, 6, 10, 2, 20, 1, 2, 3, 2, 2, 2, 2, 2, 2, 2, 2));
        AppSetting setting = AppSettingStore.getAppSetting(app, accountId);
        setting.getConfirmVersions().put(10101L, 1L);
        setting.getUpdateNotificationTimes().put(1L, new UpdateNotificationTime(1L, 1767538800000L, 1));
        AppSettingStore.saveAppSetting(app, accountId, setting);
        return openMain();
    }
}
