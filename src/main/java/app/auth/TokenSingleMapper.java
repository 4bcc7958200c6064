package app.auth;

import com.valsaro.ras.model.UserInfo;

/**
 * Builds an AccessTokenSource from each BAS result string and passes it to sp.m_2.l.
 */
public class TokenSingleMapper implements wp.h_2 {
    public final BasAuthClient service;
    public final UserInfo userInfo;
    public final String token;

    public TokenSingleMapper(BasAuthClient service, UserInfo userInfo, String token) {
        this.service = service;
        this.userInfo = userInfo;
        this.token = token;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String basResult = (String) o;
        // The incoming result and the stored token are different strings; the source uses both.
        return sp.m_2.l(new AccessTokenSource(this, basResult));
    }
}
