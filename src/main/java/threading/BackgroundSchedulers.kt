package threading

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The schedulers that work leaves the main thread on: blocking I/O, or computation. */
object BackgroundSchedulers {
    @JvmStatic fun io(): Scheduler = Schedulers.io()
    @JvmStatic fun background(): Scheduler = Schedulers.io()
    @JvmStatic fun subscribeScheduler(): Scheduler = Schedulers.io()
    @JvmStatic fun processingScheduler(): Scheduler = Schedulers.computation()
}
