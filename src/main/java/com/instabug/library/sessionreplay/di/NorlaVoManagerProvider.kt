/*
 * Builds a ScheduleFormatter on each call from CoreServiceLocator's ordered executor plus the
 * mCams and tilesScoped values that NorlaVoServiceLocator resolves.
 */
package com.instabug.library.sessionreplay.di

import com.instabug.library.internal.servicelocator.CoreServiceLocator
import com.instabug.library.sessionreplay.ScheduleFormatter

internal object NorlaVoManagerProvider : () -> ScheduleFormatter {
    override fun invoke(): ScheduleFormatter {
        return ScheduleFormatter(
            CoreServiceLocator.getOrderedExecutor(),
            NorlaVoServiceLocator.mCams(),
            NorlaVoServiceLocator.tilesScoped(),
        )
    }
}
