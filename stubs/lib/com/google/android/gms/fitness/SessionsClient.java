// Stand-in for Google Fit's SessionsClient (play-services-fitness, not served by any registry): stores inserted
// sessions and answers reads with those that overlap the interval (sleep sessions only when requested). A read
// fails with SIGN_IN_REQUIRED (4) when the account was not granted the scope of a requested type.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SessionsClient {

    private final Context context;
    private final GoogleSignInAccount account;

    SessionsClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> insertSession(Session session) {
        Fitness.store(context, account).sessions.add(session);
        return Tasks.forResult(null);
    }

    public Task<SessionReadResponse> readSession(SessionReadRequest request) {
        for (DataType type : request.getDataTypes()) {
            if (!account.getGrantedScopes().contains(new Scope(type.getReadScope()))) {
                return Tasks.forException(new ApiException(new Status(4)));
            }
        }
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        List<Session> sessions = new ArrayList<>();
        for (Session session : Fitness.store(context, account).sessions) {
            boolean sleep = Session.ACTIVITY_SLEEP.equals(session.getActivity());
            if ((!sleep || request.includeSleepSessions())
                    && session.getStartTime(TimeUnit.MILLISECONDS) < end && session.getEndTime(TimeUnit.MILLISECONDS) > start) {
                sessions.add(session);
            }
        }
        return Tasks.forResult(new SessionReadResponse(sessions));
    }
}
