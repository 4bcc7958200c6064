package actions

import com.valsaro.actions.data.ActionsRepositoryImpl
import com.valsaro.actions.domain.model.VerificationCodeRequest
import com.valsaro.actions.domain.model.VerificationCodeResponse
import com.valsaro.commonssdk.DispatcherProvider
import com.valsaro.commonssdk.FlowUseCase
import com.valsaro.commonssdk.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * A use case that asks for a verification code to the chosen phone number or e-mail address, by
 * delegating the work to the [ActionsRepository].
 */
class SendVerificationCodeUseCase(
    private val repository: ActionsRepository,
    ioDispatcher: CoroutineDispatcher
) : FlowUseCase<VerificationCodeRequest, VerificationCodeResponse>(ioDispatcher) {

  override fun createFlow(parameters: VerificationCodeRequest): Flow<Result<VerificationCodeResponse>> {
    return repository.requestVerificationCode(parameters)
  }

  companion object {
    @Volatile private var instance: SendVerificationCodeUseCase? = null

    /** @return The singleton instance of [SendVerificationCodeUseCase]. */
    fun getInstance() =
        instance
            ?: synchronized(this) {
              instance
                  ?: SendVerificationCodeUseCase(
                          ActionsRepositoryImpl.getInstance(),
                          DispatcherProvider.INSTANCE.dispatcher)
                      .also { instance = it }
            }
  }
}
