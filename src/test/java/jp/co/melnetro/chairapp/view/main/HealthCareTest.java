package jp.co.melnetro.chairapp.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.binding.BodyMapTabsBinding;
import app.binding.CourseStartBinding;
import jp.co.melnetro.chairapp.JobTest;
import jp.co.melnetro.chairapp.R;
import jp.co.melnetro.chairapp.service.webapi.v1.ChairService;
import jp.co.melnetro.chairapp.service.webapi.v1.CourseGetResponse;
import jp.co.melnetro.chairapp.view.common.HostActivity;
import jp.co.melnetro.chairapp.view.connection.StartCourseFragment;

/** Health care from the home screen: Google Fit is connected, its steps and heart rate lead to the health-care course. */
@RunWith(RobolectricTestRunner.class)
public class HealthCareTest extends JobTest {

    static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void connectingGoogleFitLeadsToTheHealthCareCourse() throws Exception {
        // The user's Google Fit: a week of 8,000 steps a day and 60 bpm, then 2,000 steps today.
        GoogleSignInAccount google = new GoogleSignInAccount("chairuser@gmail.example", new HashSet<>());
        long now = System.currentTimeMillis();
        DataSet steps = new DataSet(DataType.TYPE_STEP_COUNT_DELTA);
        DataSet heartRate = new DataSet(DataType.TYPE_HEART_RATE_BPM);
        for (int day = 7; day >= 1; day--) {
            steps.add(new DataPoint(now - day * DAY, Field.FIELD_STEPS, 8000));
            heartRate.add(new DataPoint(now - day * DAY, Field.FIELD_BPM, 60));
        }
        steps.add(new DataPoint(now - 60000, Field.FIELD_STEPS, 2000));
        heartRate.add(new DataPoint(now - 60000, Field.FIELD_BPM, 60));
        Fitness.getHistoryClient(app, google).insertData(steps);
        Fitness.getHistoryClient(app, google).insertData(heartRate);

        MainActivity main = openHome();
        ActivityController<?> mainController = opened.get(opened.size() - 1);
        HomeFragment home = (HomeFragment) screen(main, R.id.fragment_home_nav_host);
        BodyMapTabsBinding binding = (BodyMapTabsBinding) home.binding;
        binding.layoutHealthcareCell.performClick();
        run(1000);

        // Google's sign-in screen asks for Fit's scopes; the user signs in and grants them.
        Intent signIn = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.getAction());
        Set<Scope> granted = new HashSet<>();
        for (String uri : signIn.getStringArrayListExtra("scopes")) {
            granted.add(new Scope(uri));
        }
        mainController.pause().stop();
        GoogleSignIn.signIn(app, new GoogleSignInAccount(google.getEmail(), granted));
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, null);
        mainController.restart().resume();
        run(2000);

        // The connected health-care screen; its button closes it, and the home screen reads Fit.
        HostActivity connected = (HostActivity) openNext();
        ConnectedHealthCareFragment connectedScreen = (ConnectedHealthCareFragment) screen(connected, R.id.fragment_nav_host);
        mainController.pause().stop();
        assertTrue(click(connectedScreen.getView()));
        assertTrue(connected.isFinishing());
        shadowOf(main).receiveResult(connected.getIntent(), shadowOf(connected).getResultCode(), null);
        mainController.restart().resume();
        run(3000);

        // Today's steps are a quarter of the week's: the server's walking course, with the steps shown.
        String shown = texts(binding.getRoot());
        assertTrue(shown, shown.contains("You walked less than usual."));
        assertTrue(shown, shown.contains("2,000"));

        // The health-care cell opens the course start screen with that course.
        binding.layoutHealthcareCell.performClick();
        run(2000);
        HostActivity start = (HostActivity) openNext();
        run(1000);
        CourseGetResponse course = ChairService.getInterface().getCources(4).blockingFirst().body();
        assertTrue(texts(start.getWindow().getDecorView()).contains(course.getCourseName()));

        // Started, it runs on the chair, and its history is posted.
        click(((CourseStartBinding) ((StartCourseFragment) screen(start, R.id.fragment_nav_host)).binding).frameThird);
        await(start::isFinishing);
        assertEquals(course.getChairCourseId() & 255, chair.historyCourseId);
        assertEquals(1, server.requests("POST courses/histories"));
    }
}
