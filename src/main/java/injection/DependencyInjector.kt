package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * The dialog and bottom-sheet fragments' injection step: the same lookup as [Injector].
 */
object DependencyInjector {
    fun inject(fragment: Fragment) {
        AndroidSupportInjection.inject(fragment)
    }
}
