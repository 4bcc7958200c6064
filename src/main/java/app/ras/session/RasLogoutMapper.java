/*
 * Maps a prepared GeneralRequest to an Observable that posts the logout request, turns the reply
 * into a LogoutResponse through LogoutResponseMapper and never ends in an error.
 */
package app.ras.session;

import android.content.Context;

import auth.AuthClient;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.ras.model.LogoutResponse;
import scheduling.AppSchedulers;

import java.util.ArrayList;

import okhttp3.Response;
import io.reactivex.functions.Function;

public class RasLogoutMapper implements Function {
    public final AuthClient sessionState;
    public final Context context;
    public final String action;

    public RasLogoutMapper(AuthClient sessionState, Context context, String action) {
        this.sessionState = sessionState;
        this.context = context;
        this.action = action;
    }

    @Override
    public Object apply(Object o) throws Exception {
        GeneralRequest request = (GeneralRequest) o;
        // Unlike the auth code call, no timeouts or terminate setting are applied here.
        sessionState.logoutCall.setName("Ras Logout");

        // retry(2) resubscribes up to twice, for at most three attempts in all, and because it
        // sits after map, a failure in the mapping step is retried too; after the last failure,
        // onErrorReturnItem emits a signed-out LogoutResponse with an empty action list.
        return sessionState.logoutCall
                .applyHeaders(request.getHeaders())
                .applyUrl(request.getUrl())
                .applyRequestMethod("POST")
                .applyPayload(request.getBody())
                .asObservable()
                .cast(Response.class)
                .observeOn(AppSchedulers.background())
                .map(new LogoutResponseMapper(this, request))
                .subscribeOn(AppSchedulers.background())
                .retry(2L)
                .onErrorReturnItem(new LogoutResponse(true, new ArrayList<>()));
    }
}
