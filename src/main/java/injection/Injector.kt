package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Hands a fragment to the injector of its parent fragment, its activity or the application
 * (whichever first implements HasAndroidInjector), which fills its @Inject fields.
 */
object Injector {
    fun inject(fragment: Fragment) {
        AndroidSupportInjection.inject(fragment)
    }
}
