/*
 * Runs courses end to end from MainActivity against the API server and the simulated chair, using
 * JobTest's helpers. Each test opens a course screen from a home tab, a bottom-navigation section
 * or the body map, and taps a start frame. It then checks what the chair received, such as the
 * course id, levels and rows, and what the server holds, such as histories, favourites and request
 * counts. courseEnds lets a course finish before the next one starts. ranBefore seeds histories
 * directly through ChairService so that the lists start non-empty.
 */
package jp.co.melnetro.chairapp.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;


import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.binding.BodyMapTabsBinding;
import app.binding.CourseStartBinding;
import app.binding.SeekBarSettingsBinding;
import app.chair.model.FeatureType;
import app.chair.model.UserPreferences;
import jp.co.melnetro.chairapp.ChairApplication;
import jp.co.melnetro.chairapp.model.entity.CourseDetail;
import jp.co.melnetro.chairapp.model.entity.DefaultCustomizeData;
import jp.co.melnetro.chairapp.model.entity.HistoryCourse;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.HistoryCoursesPostRequestWithDiscerningSelection;
import jp.co.bravivex.commons.widget.DrawView;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import stubs.graphics.StrokeCanvas;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.CustomSelectFragment;
import jp.co.melnetro.chairapp.view.connection.StartCourseFragment;
import jp.co.melnetro.chairapp.view.main.BodyMapFragment;
import jp.co.melnetro.chairapp.view.main.FavoriteDeleteFragment;
import jp.co.melnetro.chairapp.view.main.HistoryDeleteFragment;
import jp.co.melnetro.chairapp.view.main.HomeFragment;
import jp.co.melnetro.chairapp.view.main.MainActivity;

/** Courses opened from the main screen start and run on the chair, and their history is posted. */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest extends JobTest {

    @Test
    public void aTrialCourseRunsOnTheChairAndItsHistoryIsPosted() throws Exception {
        MainActivity main = openHome();
        // start taps the start frame, waits for the course screen to finish and returns the
        // CourseDetail it showed.
        CourseDetail course = start(openFromHomeTab(main, 2, 0));

        // The chair runs the course with the body data it was given; the history is posted and listed.
        assertTrue(chair.working);
        // The chair keeps one byte of the course id, so the expected value is masked: a chair
        // course id of 300 is expected as 300 & 255 = 44.
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        assertEquals(1, chair.courseCustomize1[8]);
        // Reads the server's state through the app's own service interface, blocking on the first
        // emission and taking the response body.
        List<HistoryCourse> histories = ChairService.getInterface().getHistoryCourses(101).blockingFirst().body().histories;
        assertEquals(1, histories.size());
        assertEquals(course.getCourseId(), histories.get(0).getCourseId());
        // An empty string means no dialog text was found after the run.
        assertEquals("", dialogTexts(main));

        // Once it has ended, the next course runs on the same chair.
        courseEnds();
        CourseDetail next = start(openFromHomeTab(main, 2, 1));
        assertEquals(next.getChairCourseId() & 255, chair.historyCourseId);
        // Two courses run, so two history posts reach the server.
        assertEquals(2, server.requests("POST courses/histories"));
        assertEquals("", dialogTexts(main));
    }

    @Test
    public void aCourseOfTheHistoryTabRunsAgainOnTheChair() throws Exception {
        // One earlier history is seeded for the first trial course. Its levels reach the chair,
        // which is why index 8 reads 4 below, against 1 for a freshly started trial course.
        ranBefore(0);
        MainActivity main = openHome();
        CourseDetail course = start(openFromHomeTab(main, 0, 0));

        assertTrue(course.isHistory());
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        assertEquals(4, chair.courseCustomize1[8]);
        // The seeded history counts as the first post and the rerun as the second.
        assertEquals(2, server.requests("POST courses/histories"));
        assertEquals("", dialogTexts(main));

        // A course started with the chair's remote is posted too; its row opens it, and it runs again.
        courseEnds();
        // Index 1 of the recommended list is a different course from the one run before.
        int chairCourseId = ChairService.getInterface().getRecommendedCourses(101).blockingFirst().body().recommendedCourses.get(1).chairCourseId;
        // The chair starts the course by itself; within 3 s the app notices and posts a third
        // history.
        chair.startFromRemote(chairCourseId);
        run(3000);
        assertEquals(3, server.requests("POST courses/histories"));
        courseEnds();
        // After the remote run, row 0 of the history tab is that course, so its chair course id
        // matches.
        CourseDetail remote = start(openFromHomeTab(main, 0, 0));
        assertEquals(chairCourseId, remote.getChairCourseId());
        assertEquals(chairCourseId & 255, chair.historyCourseId);
        assertEquals("", dialogTexts(main));
    }

    @Test
    public void aSceneCourseRunsOnTheChair() throws Exception {
        // Row 0 is the first scene, row 1 its first course.
        CourseDetail course = start(openFromSection(openHome(), R.id.sceneFragment, R.id.fragment_scene_nav_host, 1));

        assertTrue(course.isScene());
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        // No history was seeded, so the one run is the only post.
        assertEquals(1, server.requests("POST courses/histories"));
    }

    @Test
    public void aCustomisedCourseStartsWithItsLevels() throws Exception {
        MainActivity main = openHome();
        HostActivity opened = openFromHomeTab(main, 2, 0);
        // frameFirst opens the customise screen instead of starting the course.
        click(((CourseStartBinding) ((StartCourseFragment) screen(opened, R.id.fragment_nav_host)).binding).frameFirst);
        run(1000);
        CustomSelectFragment custom = (CustomSelectFragment) screen(opened, R.id.fragment_nav_host);
        SeekBarSettingsBinding levels = custom.binding;
        click(levels.layoutAdjustButton);
        run(500);
        // Shoulder and back two steps weaker: back line 1 moves with discerning selection 1, back line 2 does not.
        levels.seekBarShoulder.setProgress(0);
        // After a change, the reset button's label reads as start, and tapping it starts the
        // course.
        assertEquals(app.getString(R.string.action_start_massage), texts(levels.layoutResetButton).trim());
        click(levels.layoutResetButton);
        // The course screen finishing shows that the start was handed on to the chair.
        await(opened::isFinishing);

        // The changed course arrives as -1 at index 8, against 1 for the unchanged trial course.
        assertEquals(-1, chair.courseCustomize1[8]);
        assertEquals(1, chair.courseCustomize1[7]);
        long historyId = ChairService.getInterface().getHistoryCourses(101).blockingFirst().body().histories.get(0).getHistoryId();
        // The first listed history is fetched in detail; its discerning selection 1 level carries
        // the two-step drop as -2.
        assertEquals(-2, (int) ChairService.getInterface().getHistoryCourse(historyId).blockingFirst().body().getDiscerningSelectionId1Level());
        assertEquals("", dialogTexts(main));
    }

    @Test
    public void twoFavouritesAreAddedAndOneIsRemoved() throws Exception {
        // Two seeded histories give the history tab rows 0 and 1 to favourite.
        ranBefore(0, 1);
        MainActivity main = openHome();
        for (int row = 0; row < 2; row++) {
            HostActivity opened = openFromHomeTab(main, 0, row);
            ((StartCourseFragment) screen(opened, R.id.fragment_nav_host)).binding.checkBox.performClick();
            run(1000);
            // Finishing the course screen returns to main before the next row is tapped.
            opened.finish();
            run(500);
        }
        assertEquals(2, ChairService.getInterface().getFavoriteCourses(101).blockingFirst().body().favoriteCourses.size());

        // The menu click on main starts the favourites screen, which openNext then builds.
        shadowOf(main).clickMenuItem(R.id.action_favorite);
        run(1000);
        HostActivity favourites = (HostActivity) openNext();
        run(2000);
        assertEquals(2, find(screen(favourites, R.id.fragment_nav_host).getView(), RecyclerView.class).getAdapter().getItemCount());
        shadowOf(favourites).clickMenuItem(R.id.action_delete);
        run(2000);
        FavoriteDeleteFragment delete = (FavoriteDeleteFragment) screen(favourites, R.id.fragment_nav_host);
        // Selecting a row makes the delete item visible; the second menu click asks for
        // confirmation, which the positive button accepts.
        find(delete.getView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        run(500);
        assertTrue(delete.deleteMenuItem.isVisible());
        shadowOf(favourites).clickMenuItem(R.id.action_delete);
        run(500);
        ((AlertDialog) dialog(favourites).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(2000);

        // Deleting the selected favourite leaves one on the server.
        assertEquals(1, ChairService.getInterface().getFavoriteCourses(101).blockingFirst().body().favoriteCourses.size());
    }

    @Test
    public void aHistoryIsDeletedFromTheHistoryTab() throws Exception {
        ranBefore(0, 1);
        // The account uses its history, as the login stores it.
        new UserPreferences(app).setUtilizationOfHistory(true);
        MainActivity main = openHome();
        HomeFragment home = (HomeFragment) screen(main, R.id.fragment_home_nav_host);
        // With history use turned on, the home screen shows its delete item.
        assertTrue(home.deleteMenuItem.isVisible());
        shadowOf(main).clickMenuItem(R.id.action_delete);
        run(1000);
        HostActivity deleteScreen = (HostActivity) openNext();
        run(2000);
        HistoryDeleteFragment delete = (HistoryDeleteFragment) screen(deleteScreen, R.id.fragment_nav_host);
        find(delete.getView(), RecyclerView.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        run(500);
        shadowOf(deleteScreen).clickMenuItem(R.id.action_delete);
        run(500);
        ((AlertDialog) dialog(deleteScreen).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(2000);
        // Back to the home screen, whose history tab is listed again.
        opened.get(opened.size() - 1).pause().stop().destroy();
        // Two seconds let main resume and reload its history tab.
        run(2000);

        assertEquals(1, ChairService.getInterface().getHistoryCourses(101).blockingFirst().body().histories.size());
        // Both the server and the tab's list show the single history left.
        assertEquals(1, find(home.pagerAdapter.fragments[0].getView(), RecyclerView.class).getAdapter().getItemCount());
    }

    @Test
    public void aDistributionCourseIsSentToTheChair() throws Exception {
        MainActivity main = openHome();
        // Rows: the transferred header, the course the chair holds (not set), the distribution header, the courses.
        HostActivity opened = openFromSection(main, R.id.distributionFragment, R.id.fragment_distribution_nav_host, 3);
        // frameSecond downloads the course; the 3 s run lets the download finish before the start.
        click(((CourseStartBinding) ((StartCourseFragment) screen(opened, R.id.fragment_nav_host)).binding).frameSecond);
        run(3000);
        // Downloaded: the start button now sends the course to the chair, which then runs it.
        CourseDetail course = start(opened);

        // The chair holds the sent course under its low byte, with three mecha rows and two air
        // rows, and then runs the same course.
        assertEquals(course.getChairCourseId() & 255, chair.distributionCourseId);
        assertEquals(3, chair.mechaRows.size());
        assertEquals(2, chair.airRows.size());
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        assertEquals(1, server.requests("POST courses/histories"));
        assertEquals("", dialogTexts(main));
    }

    @Test
    @Config(shadows = StrokeCanvas.class)
    public void aBodyMapSearchOpensTheCourseForThePartsDrawn() throws Exception {
        MainActivity main = openHome();
        // The user's own reclining and ottoman settings, which the server's course keeps.
        DefaultCustomizeData own = ChairApplication.instance.chairDevice.getDefaultCustomize();
        // Set on the device's default customize data before the map opens; the course found must
        // carry 2, 4 and 6 back.
        own.setRecliningInclination(2);
        own.setOttomanHeight(4);
        own.setOttomanLength(6);
        ((BodyMapTabsBinding) ((HomeFragment) screen(main, R.id.fragment_home_nav_host)).binding).layoutDataCell.performClick();
        run(1000);
        HostActivity opened = (HostActivity) openNext();
        run(1000);
        BodyMapFragment map = (BodyMapFragment) screen(opened, R.id.fragment_nav_host);
        DrawView drawView = map.binding.drawView;
        // A tap neither shows nor counts, though the screen showed a frame of its dot (Robolectric draws none).
        Rect neck = map.regionBounds[0];
        long time = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, with a draw in between; the ratings stay
        // all zero.
        drawView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, neck.centerX(), neck.centerY(), 0));
        drawView.draw(new Canvas(Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888)));
        drawView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, neck.centerX(), neck.centerY(), 0));
        run(1000);
        assertEquals("[0, 0, 0, 0, 0, 0, 0, 0, 0, 0]", Arrays.toString(map.ratings));
        // One stroke across the shoulder, with a frame of it before the finger lifts.
        Rect shoulder = map.regionBounds[1];
        time = SystemClock.uptimeMillis();
        // The stroke runs from x 0 to the shoulder's right edge along its vertical centre,
        // crossing every region on that line to its left.
        drawView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, shoulder.centerY(), 0));
        drawView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, shoulder.right, shoulder.centerY(), 0));
        drawView.draw(new Canvas(Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888)));
        drawView.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, shoulder.right, shoulder.centerY(), 0));
        run(1000);
        // The wide stroke covers the neck, shoulder, back and upper arm, and nothing below.
        assertEquals("[1, 1, 1, 0, 0, 1, 0, 0, 0, 0]", Arrays.toString(map.ratings));
        // After the stroke, the image view still shows the same base bitmap object.
        assertSame(map.baseBitmap, ((BitmapDrawable) map.binding.imageView.getDrawable()).getBitmap());
        // The bottom bar sends the drawn parts to the server's search.
        click(map.binding.constraintBottom);
        run(2000);

        // The server's course for those parts opens on the course screen.
        HostActivity course = (HostActivity) openNext();
        run(1000);
        CourseDetail found = ((StartCourseFragment) screen(course, R.id.fragment_nav_host)).binding.viewModel.courseDetail.get();
        assertEquals("Shoulders", found.getCourseName());
        DefaultCustomizeData given = found.getDefaultCustomize();
        // Joining the three values lets one assertion cover them all.
        assertEquals("2 4 6", given.getRecliningInclination() + " " + given.getOttomanHeight() + " " + given.getOttomanLength());
        assertEquals("", dialogTexts(opened));
        // It runs on the chair like any course.
        assertEquals(start(course).getChairCourseId() & 255, chair.historyCourseId);
    }

    @Test
    public void aCourseForAChairSwitchedOffEndsInNotConnected() throws Exception {
        HostActivity opened = openFromHomeTab(openHome(), 2, 0);
        // Powered off after the course screen opened, so the failure comes at the start attempt.
        chair.powerOff();
        click(((CourseStartBinding) ((StartCourseFragment) screen(opened, R.id.fragment_nav_host)).binding).frameThird);
        // Three tries of ten seconds each, three seconds apart.
        run(40000);

        assertTrue(dialogTexts(opened).contains(app.getString(R.string.error_message_not_connected_massage_chair)));
        // A course that never started posts no history.
        assertEquals(0, server.requests("POST courses/histories"));
    }

    /** The account ran trial courses before: the server holds their histories, with their selection levels. */
    void ranBefore(int... trials) {
        // Each index picks a recommended course, and its history is posted and awaited, so the
        // server holds it before any screen opens.
        for (int trial : trials) {
            int courseId = ChairService.getInterface().getRecommendedCourses(101).blockingFirst().body().recommendedCourses.get(trial).getCourseId();
            ChairService.getInterface().postHistoryCourses(new HistoryCoursesPostRequestWithDiscerningSelection(courseId, 101,
                    FeatureType.Trial.value, "A0012345678", true, 4, 4, 4, 4, 4, 4, 4, 4, 1, 1, 1, 1, 1, 1, 1, 1, 10, 2, 20, new Date(), 0, 0, 0, 0, 0)).blockingFirst();
        }
    }

    /** Taps a course of a home tab (0 history, 2 trial) and returns the course screen it opens. */
    HostActivity openFromHomeTab(MainActivity main, int tab, int row) throws ClassNotFoundException {
        HomeFragment home = (HomeFragment) screen(main, R.id.fragment_home_nav_host);
        // Passing false switches the page without animation, so the tab's fragment is current
        // before the 2 s run.
        home.binding.pager.setCurrentItem(tab, false);
        run(2000);
        // The page fragment comes from the adapter's array; its row's view holder exists only
        // after layout.
        find(home.pagerAdapter.fragments[tab].getView(), RecyclerView.class).findViewHolderForAdapterPosition(row).itemView.performClick();
        run(2000);
        // openNext builds the activity the tap started; the cast assumes a HostActivity.
        HostActivity opened = (HostActivity) openNext();
        run(1000);
        return opened;
    }

    /** Taps a course of a bottom-navigation section and returns the course screen it opens. */
    HostActivity openFromSection(MainActivity main, int item, int host, int row) throws ClassNotFoundException {
        // Selecting the item shows that section in its own nav host, passed as host, where the
        // list is looked up.
        main.binding.bottomNavigationView.setSelectedItemId(item);
        run(2000);
        find(screen(main, host).getView(), RecyclerView.class).findViewHolderForAdapterPosition(row).itemView.performClick();
        run(2000);
        HostActivity opened = (HostActivity) openNext();
        run(1000);
        return opened;
    }

    /** The app stays open while the chair works through its course to the end. */
    void courseEnds() {
        // Fifteen minutes of main-looper time let the chair's course run out; the assertion then
        // confirms the chair stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        run(1000);
        assertFalse(chair.working);
    }

    /** Taps the start button of the course screen opened and lets the course reach the chair. */
    CourseDetail start(HostActivity opened) {
        StartCourseFragment start = (StartCourseFragment) screen(opened, R.id.fragment_nav_host);
        // Read before the tap, since the screen finishes afterwards.
        CourseDetail course = start.binding.viewModel.courseDetail.get();
        // frameThird is the plain start, unlike frameFirst, which customises, and frameSecond,
        // which downloads.
        click(((CourseStartBinding) start.binding).frameThird);
        await(opened::isFinishing);
        return course;
    }
}
