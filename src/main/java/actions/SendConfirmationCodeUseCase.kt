package actions

import com.valsaro.actions.data.ActionsRepositoryImpl
import com.valsaro.commonssdk.DispatcherProvider
import com.valsaro.commonssdk.FlowUseCase
import com.valsaro.commonssdk.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * A use case that submits the confirmation code and user choices (like "remember this device")
 * by delegating the work to the [ActionsRepository].
 *
 * @param repository The data source for authentication actions.
 * @param ioDispatcher The dispatcher the flow runs on.
 */
class SendConfirmationCodeUseCase(
    private val repository: ActionsRepository,
    ioDispatcher: CoroutineDispatcher
) : FlowUseCase<ConfirmationCodeRequest, ConfirmationCodeResponse>(ioDispatcher) {

  /**
   * Creates a flow to send the confirmation code from the user.
   *
   * @param parameters The [ConfirmationCodeRequest] containing the user's code and choices.
   * @return A Flow emitting the [ConfirmationCodeResponse] results.
   */
  override fun createFlow(parameters: ConfirmationCodeRequest): Flow<Result<ConfirmationCodeResponse>> {
    // The request goes unchanged to the repository; the flow emits whatever the repository
    // returns.
    return repository.submitAuthentication(parameters)
  }

  companion object {

    /**
     * Volatile makes an instance written inside the lock visible to the unlocked first read.
     */
    @Volatile private var instance: SendConfirmationCodeUseCase? = null

    /** @return The singleton instance of [SendConfirmationCodeUseCase]. */
    fun getInstance() =
        instance
            ?: synchronized(this) {
              // This second check inside the lock stops two threads that both passed the first
              // check from creating two instances.
              instance
                  ?: SendConfirmationCodeUseCase(
                          ActionsRepositoryImpl.getInstance(),
                          DispatcherProvider.INSTANCE.dispatcher)
                      .also { instance = it }
            }
  }
}
