package actions

import com.valsaro.actions.data.ActionsRepositoryImpl
import com.valsaro.actions.domain.model.SecurityQuestionRequest
import com.valsaro.actions.domain.model.SecurityQuestionResponse
import com.valsaro.commonssdk.DispatcherProvider
import com.valsaro.commonssdk.FlowUseCase
import com.valsaro.commonssdk.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * A use case that handles sending security question request.
 *
 * This class encapsulates the business logic for submitting the answers of security questions.
 * by delegating the work to the [ActionsRepository].
 *
 * @param repository The data source for authentication actions.
 * @param mainDispatcher The dispatcher the flow runs on.
 */
class SendSecurityQuestionUseCase(
    private val repository: ActionsRepository,
    mainDispatcher: CoroutineDispatcher
) : FlowUseCase<SecurityQuestionRequest, SecurityQuestionResponse>(mainDispatcher) {

  override fun createFlow(parameters: SecurityQuestionRequest): Flow<Result<SecurityQuestionResponse>> {
    // Delegates straight to the repository's getSecurityQuestion with the request unchanged.
    return repository.getSecurityQuestion(parameters)
  }

  companion object {

    /**
     * Volatile makes the instance published inside the lock visible to the unlocked first read.
     */
    @Volatile private var instance: SendSecurityQuestionUseCase? = null

    /**
     * @return The singleton instance of [SendSecurityQuestionUseCase].
     */
    fun getInstance() =
      instance
        ?: synchronized(this) {
          // This re-check under the lock ensures that racing callers share a single instance built
          // with the IO dispatcher.
          instance
            ?: SendSecurityQuestionUseCase(
              ActionsRepositoryImpl.getInstance(),
              DispatcherProvider.INSTANCE.dispatcher
            )
              .also { instance = it }
        }
  }
}
