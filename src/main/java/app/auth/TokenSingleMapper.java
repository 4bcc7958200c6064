/*
 * Wraps each BAS result string in a deferred Observable that AccessTokenSource fills. The service,
 * userInfo and token held here are read back by that source through its outer reference. Nothing
 * is parsed until the returned Observable is subscribed.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;

/**
 * Builds an AccessTokenSource from each BAS result string and passes it to io.reactivex.Observable.create.
 */
public class TokenSingleMapper implements io.reactivex.functions.Function {
    public final BasAuthClient service;
    public final UserInfo userInfo;
    /**
     * The token given at construction is passed to the parser as its last argument, separately
     * from the per-call BAS result.
     */
    public final String token;

    public TokenSingleMapper(BasAuthClient service, UserInfo userInfo, String token) {
        this.service = service;
        this.userInfo = userInfo;
        this.token = token;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String basResult = (String) o;
        return io.reactivex.Observable.create(new AccessTokenSource(this, basResult));
    }
}
