/*
 * Central factory that builds a new NetworkManager, k_2 or LogHandlerImpl on each call and returns
 * the executor that i_2.s gives for a fixed name.
 */
package factory

import app.diagnostics2.LogHandler
import app.diagnostics2.LogHandlerImpl
import com.instabug.library.diagnostics.h_2
import com.instabug.library.diagnostics.k_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.c_2
import com.instabug.library.util.threading.i_2
import java.util.concurrent.Executor

internal object ServiceLocator {

    @JvmStatic
    fun createNetworkManager(): c_2 =
        NetworkManager()

    @Synchronized
    fun getDiagnosticsExecutor(): Executor =
        i_2.s("ibg-diagnostics-executor")

    @JvmStatic
    @Synchronized
    fun createDiagnosticsHandler(): h_2 =
        k_2()

    @Synchronized
    fun createLogHandler(): LogHandler =
        LogHandlerImpl()
}
