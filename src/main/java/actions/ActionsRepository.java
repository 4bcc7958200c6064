package actions;

import com.valsaro.actions.domain.model.SecurityQuestionRequest;
import com.valsaro.actions.domain.model.SecurityQuestionResponse;
import com.valsaro.actions.domain.model.VerificationCodeRequest;
import com.valsaro.actions.domain.model.VerificationCodeResponse;
import com.valsaro.commonssdk.Result;

import kotlinx.coroutines.flow.c_2;

/**
 * Operations of the actions flow. Each response comes wrapped in Result inside the returned c_2.
 */
public interface ActionsRepository {
    c_2<Result<VerificationCodeResponse>> requestVerificationCode(VerificationCodeRequest request);
    c_2<Result<ConfirmationCodeResponse>> submitAuthentication(ConfirmationCodeRequest request);
    c_2<Result<SecurityQuestionResponse>> getSecurityQuestion(SecurityQuestionRequest request);
}
