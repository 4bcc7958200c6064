package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Where the identity SDK's background requests run.
 */
object AppSchedulers {
    @JvmStatic
    fun background(): Scheduler = Schedulers.io()
}
