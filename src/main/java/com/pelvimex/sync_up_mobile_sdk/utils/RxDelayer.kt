package com.pelvimex.sync_up_mobile_sdk.utils

import sp.a_2
import java.util.concurrent.TimeUnit

object RxDelayer: IDelayer {
    override fun blockFor(millis: Long) {
        // millis is passed unscaled, tagged with TimeUnit.MILLISECONDS.
        a_2.v(millis, TimeUnit.MILLISECONDS).e()
    }
}
