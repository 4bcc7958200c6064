package actions;

import com.valsaro.actions.domain.model.SecurityQuestionRequest;
import com.valsaro.actions.domain.model.SecurityQuestionResponse;
import com.valsaro.actions.domain.model.VerificationCodeRequest;
import com.valsaro.actions.domain.model.VerificationCodeResponse;
import com.valsaro.commonssdk.Result;

import kotlinx.coroutines.flow.Flow;

/**
 * Operations of the actions flow. Each response comes wrapped in Result inside the returned Flow.
 */
public interface ActionsRepository {
    Flow<Result<VerificationCodeResponse>> requestVerificationCode(VerificationCodeRequest request);
    Flow<Result<ConfirmationCodeResponse>> submitAuthentication(ConfirmationCodeRequest request);
    Flow<Result<SecurityQuestionResponse>> getSecurityQuestion(SecurityQuestionRequest request);
}
