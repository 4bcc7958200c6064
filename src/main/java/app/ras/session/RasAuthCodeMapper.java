/*
 * Maps a prepared GeneralRequest to an Observable that posts it through the session's auth code
 * call and emits the AuthCodeResponse built by AuthCodeResponseMapper. The mapper passes itself
 * along, so the response step can reach the shared session state, both tags and the context.
 */
package app.ras.session;

import android.content.Context;

import auth.AuthClient;
import com.valsaro.commonssdk.models.GeneralRequest;
import scheduling.AppSchedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import io.reactivex.functions.Function;

public class RasAuthCodeMapper implements Function {
    public final AuthClient sessionState;
    public final String requestTag;
    public final String originTag;
    public final Context context;

    public RasAuthCodeMapper(AuthClient sessionState, String requestTag, String originTag, Context context) {
        this.sessionState = sessionState;
        this.requestTag = requestTag;
        this.originTag = originTag;
        this.context = context;
    }

    @Override
    public Object apply(Object o) throws Exception {
        GeneralRequest request = (GeneralRequest) o;
        sessionState.authCodeCall.setName("Ras Auth Code");
        sessionState.authCodeCall.setTerminate(false);

        // Both timeouts are 60000 ms (one minute). The request is subscribed and mapped on the
        // background scheduler, and share lets concurrent subscribers use one upstream
        // subscription instead of each issuing the request.
        return sessionState.authCodeCall
                .applyHeaders(request.getHeaders())
                .applyUrl(request.getUrl())
                .applyRequestMethod("POST")
                .applyPayload(request.getBody())
                .setTimeouts(TimeUnit.MINUTES.toMillis(1), TimeUnit.MINUTES.toMillis(1))
                .asObservable()
                .cast(Response.class)
                .observeOn(AppSchedulers.background())
                .map(new AuthCodeResponseMapper(this, request))
                .subscribeOn(AppSchedulers.background())
                .share();
    }
}
