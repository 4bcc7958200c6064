package norlavo.screenshot

import com.instabug.library.norlavo.di.o_2

// Looks up the session replay code for this log's type.
fun ReplayLog.toLogCode(): Int {
    return o_2.e().p(this.logType)
}
