/*
 * Presents NetworkInterceptionFactory.postNetworkLoggingTask as a one-argument Kotlin function on
 * a Runnable, so it can be passed wherever a (Runnable) -> Unit is expected.
 */
package app.networklogging

import app.interception.NetworkInterceptionFactory
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to NetworkInterceptionFactory.postNetworkLoggingTask.
internal class PostNetworkLoggingReference(owner: Any?) : FunctionReferenceImpl(
    1,
    owner,
    NetworkInterceptionFactory::class.java,
    "postNetworkLoggingTask",
    "postNetworkLoggingTask(Ljava/lang/Runnable;)V",
    0
), Function1<Runnable, Unit> {

    fun postTask(runnable: Runnable) {
        NetworkInterceptionFactory.postNetworkLoggingTask(runnable)
    }

    /**
     * invoke goes through postTask, so both entry points reach the same factory call.
     */
    override fun invoke(runnable: Runnable) {
        postTask(runnable)
    }
}
