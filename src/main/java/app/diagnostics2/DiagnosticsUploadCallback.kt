/*
 * Adapts a token API callback to a ResultCallback. On success it reports the original item list
 * and ignores the response, errors pass straight through, and a null listener makes both do
 * nothing.
 */
package app.diagnostics2

import app.token.TokenApi
import com.instabug.library.networkv2.RequestResponse

internal class DiagnosticsUploadCallback(
    private val listener: ResultCallback?,
    private val items: List<Diagnostic?>
) : TokenApi.Callback<RequestResponse?, Throwable> {

    override fun onSuccess(response: RequestResponse?) {
        this.handleResponse(response)
    }

    fun handleResponse(response: RequestResponse?) {
        listener?.onSuccess(items)
    }

    override fun onError(error: Throwable) {
        this.handleError(error)
    }

    fun handleError(error: Throwable) {
        listener?.onError(error)
    }
}
