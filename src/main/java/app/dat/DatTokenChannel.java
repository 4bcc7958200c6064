/*
 * Token channel that differs from its parent only by reporting token type 1 and a preference key
 * of its own.
 */
package app.dat;

import android.content.Context;

import com.valsaro.datsdk.AbstractDatSdk;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

public class DatTokenChannel extends AbstractDatSdk {

    public DatTokenChannel(Context context, String username, String userRole, String uniqueId) throws ASDKException {
        super(context, username, userRole, uniqueId);
    }

    @Override
    public int getTokenType() {
        // The enriched channel reports 2, so this value separates the two token kinds.
        return 1;
    }

    @Override
    public String getDatPrefKey() {
        // Keeps this token's stored data apart from the enriched token's key.
        return "com.valsaro.datsdk_dat_token";
    }
}
