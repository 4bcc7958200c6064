package bio;

import android.app.Activity;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.ras.model.UserInfo;

import app.auth.AccessTokenSuccessConsumer;
import app.auth.ApiRouteTracer;
import app.auth.ApiStatusParser;
import app.auth.AuthCodeFlow;
import app.auth.AuthCodeSuccessConsumer;
import app.auth.BasAuthClient;
import app.auth.BioEmailSender;
import app.auth.BioRegistrationRefresher;
import app.auth.DeregisterRequestMapper;
import app.auth.DeregisterRequestSource;
import app.auth.DorroTroRegisterSource;
import app.auth.EmailSendMapper;
import app.auth.EmailSendTransformer;
import app.auth.FidoMessageMapper;
import app.auth.MissingFlowErrorHandler;
import app.auth.SessionResultMapper;
import app.auth.SessionValidator;
import app.auth.TokenFetchMapper;
import app.auth.TokenSingleMapper;

import auth.AuthStatus;

import io.reactivex.Observable;

/**
 * Wraps one BasAuthClient and exposes each auth step as an Observable chain built on sdk.
 */
public class BioAuthManager {

  public static BioAuthManager instance;

  public BasAuthClient sdk;

  /**
   * Creating the client can throw ASDKException, which is passed on to the caller.
   */
  public BioAuthManager(Activity context) throws ASDKException {
    sdk = new BasAuthClient(context);
  }

  /**
   * Creates the shared instance lazily. Later calls ignore their context and return the first
   * instance.
   */
  public static synchronized BioAuthManager getInstance(Activity context)
      throws ASDKException {
    if (instance == null) {
      instance = new BioAuthManager(context);
    }

    return instance;
  }

  public Observable<AccessTokenResponse> requestAccessToken(
      UserInfo userInfo, String invocationId, String link) {
    // Calls initBasAuth with type "access_token", applies e0 and M with io.reactivex.schedulers.Schedulers.io(), then runs
    // TokenFetchMapper followed by TokenSingleMapper.
    return sdk
        .initBasAuth(
            userInfo, invocationId, link, "access_token")
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(new TokenFetchMapper(sdk, userInfo, invocationId, link))
        .flatMap(new TokenSingleMapper(sdk, userInfo, link));
  }

  public Observable<AuthCodeResponse> requestAuthCode(
      UserInfo userInfo, String dorroTroId, String rbaClearLink,
      boolean bioFlow) {
    // bioFlow selects "bio_push" instead of "auth_code", and the same flag is also passed to both
    // mappers.
    String type = bioFlow ? "bio_push" : "auth_code";
    return sdk
        .initBasAuth(
            userInfo,
            dorroTroId,
            rbaClearLink,
            type
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(new FidoMessageMapper(
            sdk, userInfo, dorroTroId, rbaClearLink, bioFlow))
        .flatMap(new AuthCodeFlow(sdk, userInfo, bioFlow));
  }

  public Observable<AuthStatus> startSession(String namespace, UserInfo userInfo,
                                         String rbaClearLink, boolean isBio,
                                         TemplateId templateId) {
    // One builder is shared by the route tracer, the request mapper and the error handler, so
    // all three work on the same SessionAction.
    SessionAction.Builder builder = new SessionAction.Builder();
    // The source runs first and the route tracer second. MissingFlowErrorHandler is attached before
    // SessionResultMapper, and EmailSendTransformer is applied last.
    return Observable
        .create(new DeregisterRequestSource(sdk, rbaClearLink, userInfo, namespace))
        .doOnNext(new ApiRouteTracer(sdk, builder))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .flatMap(new DeregisterRequestMapper(sdk, builder, namespace))
        .doOnNext(new BioRegistrationRefresher(sdk))
        .doOnError(new MissingFlowErrorHandler(sdk, builder, namespace))
        .map(new SessionResultMapper(sdk))
        .compose(new EmailSendTransformer(
            sdk, isBio, templateId, namespace, rbaClearLink, userInfo));
  }

  public Observable<AccessTokenResponse> requestAccessTokenWithSession(
      UserInfo userInfo,
      String dorroTroId,
      String linkClear,
      String linkOpaque,
      boolean isFido) {
    // Passes false to startRegistration. requestAuthCodeWithSession passes true, and the other
    // arguments are the same.
    return sdk
        .startRegistration(
            userInfo,
            dorroTroId,
            linkClear,
            false,
            linkOpaque
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .map(new SessionValidator(sdk, userInfo, linkOpaque))
        .doOnNext(new AccessTokenSuccessConsumer(sdk, userInfo))
        .flatMap(new EmailSendMapper(sdk, isFido, linkOpaque, userInfo));
  }

  public Observable<AuthCodeResponse> requestAuthCodeWithSession(
      UserInfo userInfo,
      String dorroTroId,
      String linkClear,
      String linkOpaque,
      boolean isFido) {
    return sdk
        .startRegistration(
            userInfo,
            dorroTroId,
            linkClear,
            true,
            linkOpaque
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
        .map(new ApiStatusParser(sdk, userInfo))
        .doOnNext(new AuthCodeSuccessConsumer(sdk, userInfo))
        .flatMap(new BioEmailSender(sdk, isFido, linkOpaque, userInfo));
  }

  /**
   * Readies the FIDO client for a biometric login. Emits an empty token: the next step fetches a
   * fresh DAT itself.
   */
  public Observable<String> prepareBioLogin() {
    return Observable.fromCallable(() -> {
      sdk.ensureDorroTro();
      return "";
    }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  /**
   * Biometric login with the registered key: an auth code when authCodeFlow is set, else an access
   * token.
   */
  public Observable<?> authenticate(UserInfo userInfo, String bioKeyId, String templateId,
                                    String datToken, boolean authCodeFlow) {
    return authCodeFlow
        ? requestAuthCode(userInfo, bioKeyId, datToken, true)
        : requestAccessToken(userInfo, bioKeyId, datToken);
  }

  /**
   * Deletes the biometric registration named by templateId and sends the given email template.
   */
  public Observable<AuthStatus> deleteTemplate(String datToken, UserInfo userInfo, String templateId,
                                               boolean isBio, TemplateId emailTemplateId) {
    return startSession(datToken, userInfo, templateId, isBio, emailTemplateId);
  }

  public Observable<String> fetchSessionStatus() {
    // Only e0 is applied here, while the other chains also apply M.
    return Observable.create(new DorroTroRegisterSource(sdk)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

}
