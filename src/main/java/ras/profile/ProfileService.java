/*
 * Builds the two profile requests as cold Observables that follow one pattern. At call time each
 * method stores a REM report and creates a SessionAction.Builder. On subscription it checks its
 * inputs, assembles the headers, signs them with the body into a PoP token, and emits one
 * GeneralRequest. doOnNext stamps the route and start time on the builder, flatMap runs the POST
 * and passes the Response to a mapper that reaches the same builder through a handler, and
 * doOnError marks the flow failed and records the builder. The first-name path also saves the
 * returned name and sends flow reports.
 */
package ras.profile;

import android.content.Context;

import com.google.gson.Gson;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.commonssdk.utils.AppLocale;
import com.valsaro.commonssdk.utils.DeviceInfo;
import com.valsaro.environmentsdk.EnvironmentSdkImpl;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.networkhandler.operations.NetworkCallable;
import com.valsaro.popsigning.PopImpl;
import com.valsaro.ras.utils.RasAuthUtils;
import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

import exceptions.ExceptionFactory;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class ProfileService {
  /**
   * Used to read the device id and for every REM record and report call.
   */
  public Context context;
  /**
   * Shared clock for the apiStartTime and apiEndTime stamps and the error timestamps.
   */
  public NetworkTime networkTime ;


  public ProfileService(Context context) {
    this.context = context;
    networkTime = NetworkTime.getInstance();

  }

  /**
   * The input checks run inside the callback passed to Observable.create, not when this method is called. The
   * REM report below is stored at call time.
   */
  public Observable<String> getUserProfile(final String transactionId, final String idToken, final String authorization) {

    // getSessionTtl returns null when no session expiry is stored, so the TTL field can be absent.
    RemTransactionInfo remTransactionInfo = new RemTransactionInfo.Builder()
      .withFlow("user_profile")
      .withFlowComponent("login")
      .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
      .withSsoTtlRemaining(getSessionTtl())
      .withTransId(RunTimeVariables.getInstance().getTransId())
      .build();

    RemReportManager.storeReport(context,"user_profile",remTransactionInfo);
    // Created once per getUserProfile call and shared by doOnNext, the response mapper and
    // doOnError. Every subscription to the returned Observable therefore appends to this same
    // builder.
    SessionAction.Builder builder = new SessionAction.Builder();

    return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
      @Override
      public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
        // RxJava routes an exception thrown inside subscribe to onError, so these checks reach the
        // doOnError below and no request is emitted.
        if (transactionId == null || transactionId.isEmpty()) {
          throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                                                                     "Transaction Id is Null or empty");
        }

        if (idToken == null || idToken.isEmpty()) {
          throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                                                                     "Id Token is Null or empty");
        }

        // The stored user id may be absent, in which case null is passed as the login id.
        RemReportManager.getFlowDetails("user_profile").setLoginId(
          RasPrefs.getInstance().readString("com.valsaro.userId", null));

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        String language = AppLocale.getValue(RunTimeVariables.getInstance().getLanguage());
        headers.put("accept-language", language);
        headers.put("x-device-id", DeviceInfo.getDeviceId(context));
        headers.put("authorization", authorization);

        String thePopToken = "";

        // The PoP token is computed over the headers put so far and the JSON body, so every other
        // header must be added before this call.
        try {
          thePopToken = signPostWithPop(headers, getProfileParams(transactionId, idToken));
        } catch (Exception ex) {
          AsdkLog.e(ex);
          // Any signing failure is wrapped as an SDK system exception and goes on to the failure
          // report in doOnError.
          throw ExceptionFactory.getInstance().createSdkSystemException(ex,
                                                                        ex.getMessage());

        }
        // x-authorization is put only after signing, so the map passed to signPostWithPop does not
        // yet contain it.
        headers.put("x-authorization", thePopToken);

        // The endpoint is looked up per environment under the PROFILE_API key.
        String url = EnvironmentSdkImpl.INSTANCE
          .getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(), "PROFILE_API");

        // Rebuilt from the same transactionId and idToken values that were passed to the signing
        // step.
        String body = getProfileParams(transactionId, idToken);
        // Exactly one request is emitted, and then the source completes.
        emitter.onNext(new GeneralRequest(url,headers, body));
        emitter.onComplete();

      }
    }).doOnNext(new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        GeneralRequest generalRequest = (GeneralRequest) o;
        // Records where the call goes and when it starts; the mapper later adds the end time to
        // the same builder.
        builder
          .addExtraAction(new Pair<>("apiRoute", generalRequest.getUrl()),
                          new Pair<>("apiProvider", "ras"))
          .addTimestamp("apiStartTime",
                        networkTime.getSystemOrCachedTime());

      }
    }).flatMap(new Function() {
      @Override
      public Object apply(Object o) throws Exception {
        final GeneralRequest generalRequest = (GeneralRequest) o;
        // NetworkCallable is created without a type argument, so the emitted item is cast to
        // Response below.
        NetworkCallable<Response> m = new NetworkCallable();
        m.setName("Ras Profile V1");
        // observeOn(Schedulers.io()) makes the mapper run on an I/O thread.
        return m.applyHeaders(generalRequest.getHeaders())
          .applyUrl(generalRequest.getUrl())
          .applyRequestMethod("POST")
          .applyPayload(generalRequest.getBody())
          .asObservable()
          .cast(Response.class)
          .observeOn(Schedulers.io())
          .map(new ProfileResponseMapper(new UserProfileHandler(ProfileService.this, builder), generalRequest));
      }
    }).doOnError(new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        // doOnError only observes the error, which still reaches the subscriber after the failure
        // has been recorded.
        Throwable throwable = (Throwable) o;
        RemReportManager.getFlowDetails("user_profile").setStatus("failed");
        RemReportManager.addThrowableInfo(builder, throwable, networkTime.getSystemOrCachedTime(), "user_profile");
        RemReportManager.recordAction(context, builder.build(), "user_profile");


      }
    });

  }

  public Observable<String> getFirstName(final Map<String, String> oauthParams,
                                  final String datToken) {

    // The builder itself is kept, rather than only its built result, so FirstNameHandler can pass
    // it to the mapper as the recorder.
    RemTransactionInfo.Builder remTransactionInfo = new RemTransactionInfo.Builder()
      .withFlow("first_name")
      .withFlowComponent("login")
      .withAuthParams(RunTimeVariables.getInstance().getOauthParams())
      .withSsoTtlRemaining(getSessionTtl())
      .withTransId(RunTimeVariables.getInstance().getTransId());

    RemReportManager.storeReport(context, "first_name", remTransactionInfo.build());
    SessionAction.Builder builder = new SessionAction.Builder();

    return Observable.create(new ObservableOnSubscribe<GeneralRequest>() {
      @Override
      public void subscribe(ObservableEmitter<GeneralRequest> emitter) throws Exception {
        // An empty map fails the same way as null: for example, a map of size 0 produces
        // MISSING_INPUT.
        if (oauthParams == null || oauthParams.size() == 0) {
          throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                                                                     "OauthParams is null or size is zero");
        }

        if (datToken == null || datToken.isEmpty()) {
          throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                                                                     "DatToken is null or empty");
        }

        RemReportManager.getFlowDetails("first_name").setLoginId(
          RasPrefs.getInstance().readString("com.valsaro.userId", null));

        Map<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json; charset=utf-8");
        final String language = AppLocale.getValue(RunTimeVariables.getInstance().getLanguage());
        headers.put("accept-language", language);
        headers.put("authorization", datToken);
        headers.put("x-device-id", DeviceInfo.getDeviceId(context));
        // This one serialized string is both signed and sent as the payload, so the signature
        // covers exactly the bytes that are posted.
        final String body = serializeParams(oauthParams);
        final String popToken = signPostWithPop(headers,
                                                body);

        headers.put("x-authorization", popToken);

        // A null or empty token ends the stream with MISSING_INPUT before any request is emitted.
        if (popToken == null || popToken.isEmpty()) {
          throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.MISSING_INPUT,
                                                                     "PopToken is null or empty");
        }

        // This path uses the API_GET_PROFILE key, not PROFILE_API.
        final String url = EnvironmentSdkImpl.INSTANCE
          .getEnvironmentConfig(RunTimeVariables.getInstance().getEnvironment(),
                                "API_GET_PROFILE");
        emitter.onNext(new GeneralRequest(url, headers, body));
        emitter.onComplete();
      }
    }).doOnNext(new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        final GeneralRequest generalRequest = (GeneralRequest) o;
        builder
          .addExtraAction(new Pair<>("apiRoute", generalRequest.getUrl()),
                          new Pair<>("apiProvider", "ras"))
          .addTimestamp("apiStartTime",
                        networkTime.getSystemOrCachedTime());


      }
    }).flatMap(new Function() {
      @Override
      public Object apply(Object o) throws Exception {
        final GeneralRequest generalRequest = (GeneralRequest) o;
        NetworkCallable<Response> m = new NetworkCallable();
        m.setName("Ras Profile V3");
        // One handler is shared by the mapper and the consumer, so both see the same builder,
        // recorder and datToken.
        FirstNameHandler handler = new FirstNameHandler(ProfileService.this, builder, remTransactionInfo, datToken);
        return m.applyHeaders(generalRequest.getHeaders())
          .applyUrl(generalRequest.getUrl())
          .applyRequestMethod("POST")
          .applyPayload(generalRequest.getBody())
          .asObservable()
          .cast(Response.class)
          .observeOn(Schedulers.io())
          .map(new FirstNameResponseMapper(handler, generalRequest))
          .doOnNext(new FirstNameConsumer(handler));
      }
    }).doOnError(new Consumer() {
      @Override
      public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        RemReportManager.getFlowDetails("first_name").setStatus("failed");
        RemReportManager.addThrowableInfo(builder, throwable, networkTime.getSystemOrCachedTime(), "first_name");
        RemReportManager.recordAction(context, builder.build(), "first_name");
        // Unlike the user-profile path, a failure here also sends the flow report, authorized with
        // datToken.
        RemReportManager.sendFlowReport(context,RemReportManager.getFlowDetails("first_name"),datToken,"first_name");
      }
    });

  }

  /**
   * Gson writes the map as a JSON object; for example, a map holding a=b becomes {"a":"b"}. The
   * result is also logged at debug level.
   */
  public String serializeParams(Map<String, String> map) {
    Gson gson = new Gson();
    String params = gson.toJson(map);

    AsdkLog.d("getProfileParamsAsString: " + params);
    return params;
  }

  /**
   * Returns the seconds left until the stored session expiry as a string (for example, 120 becomes
   * "120"), or null when no expiry is stored.
   */
  public final String getSessionTtl() {

    String sessionExpiry = RasPrefs
      .getInstance()
      .readString("com.valsaro.rassdk_session_ttl", null);
    if (sessionExpiry != null) {
      return "" + RasAuthUtils.getSecondsUntilExpiry(context, sessionExpiry);
    }
    return null;

  }

  /**
   * Produces a JSON object with trans_id and id_token. A JSONException is wrapped as a PARSE
   * system exception.
   */
  private String getProfileParams(String transactionId, String idToken) throws Exception {
    JSONObject params;
    try {
      params = new JSONObject();
      params.put("trans_id", transactionId);
      params.put("id_token", idToken);
    } catch (JSONException ex) {
      AsdkLog.e(ex.getMessage());
      throw ExceptionFactory.getInstance().createSystemException(ExceptionCode.PARSE,
                                                             ExceptionFactory.getInstance().describeThrowable(ex));
    }
    return params.toString();
  }

  /**
   * A new PopImpl is built for each signing, using the PoP token TTL current at that moment.
   */
  private String signPostWithPop(Map<String, String> headers, String body) throws Exception {
    long popTokenTTL = RunTimeVariables.getInstance().getPopTokenTTL();
    return new PopImpl(popTokenTTL).signPostWithPop(headers, body);
  }


  // State shared by the user profile response callbacks.
  class UserProfileHandler {

    /**
     * The service that owns the builder, reached by the mapper for its context and clock.
     */
    protected ProfileService service;
    protected SessionAction.Builder builder;

    public UserProfileHandler(ProfileService service, SessionAction.Builder builder) {
      this.service = service;
      this.builder = builder;

    }


  }

  // State shared by the first name response callbacks.
  class FirstNameHandler {

    /**
     * The service whose context and clock the mapper and consumer use.
     */
    protected ProfileService service;
    protected SessionAction.Builder builder;
    /**
     * The same builder whose built result was stored as the first_name report; the mapper marks it
     * success.
     */
    protected RemTransactionInfo.Builder recorder;
    /**
     * Passed to the mapper so it can send the flow report with the same token that authorized the
     * request.
     */
    protected String datToken;

    public FirstNameHandler(ProfileService service, SessionAction.Builder builder,
                            RemTransactionInfo.Builder recorder, String datToken) {
      this.service = service;
      this.builder = builder;
      this.recorder = recorder;
      this.datToken = datToken;

    }
  }


}
