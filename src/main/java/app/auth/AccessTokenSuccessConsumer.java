/*
 * Marks the shared UserInfo as biometric-registered whenever an access-token response arrives,
 * without reading the response itself.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;

public class AccessTokenSuccessConsumer implements io.reactivex.functions.Consumer {

    public final UserInfo userInfo;

    public AccessTokenSuccessConsumer(BasAuthClient client, UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void accept(final Object accessTokenResponse) throws Exception {
        this.userInfo.setBioRegistered(true);
    }
}
