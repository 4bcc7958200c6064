package com.valsaro.bassdk.email;

import android.content.Context;

import androidx.annotation.Keep;

import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.model.UserInfo;

import io.reactivex.Single;

/**
 * This class defines BioAuth email interface
 */

public interface EmailAgent {
    /**
     * This api sends the BAS email based on its template id.
     *
     * @param dat           string. dat token.
     * @param clientId      string. client id.
     * @param userInfo      bioAuth related userInfo object
     * @param context       Application context.
     *
     * @return Returns true if the Email Call was successful
     */
    @Keep
    Single<Boolean> sendEmail(TemplateId bioAuthTemplateId, final String dat, final String clientId, UserInfo userInfo, Context context);

}
