package app.prefs

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPrefsPreferenceTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("test_prefs", Context.MODE_PRIVATE)
    private val factory: PreferenceFactory = SharedPrefsPreferenceFactory(prefs)

    private inner class Settings {
        var launches by factory.createPreference("launches", 0)
        var name by factory.createPreference("name", "none")
        var seen by factory.createPreference("seen", false)
    }

    @Test
    fun valuesAreStoredByTheTypeOfTheirDefaultAndReadBackByAnotherDelegate() {
        val settings = Settings()
        assertEquals(0, settings.launches)
        assertEquals("none", settings.name)
        settings.launches = 3
        settings.name = "Ada"
        settings.seen = true

        assertEquals(3, prefs.getInt("launches", -1))
        assertEquals("Ada", prefs.getString("name", null))
        val again = Settings()
        assertEquals(3, again.launches)
        assertEquals(true, again.seen)
    }

    @Test
    fun theFirstReadIsCachedSoLaterOutsideWritesAreNotSeen() {
        val settings = Settings()
        assertEquals(0, settings.launches)
        prefs.edit().putInt("launches", 7).commit()
        assertEquals(0, settings.launches)
    }

    @Test(expected = UnsupportedOperationException::class)
    fun aTypePreferencesCannotHoldIsRefused() {
        val list by factory.createPreference("list", listOf("a"))
        list.size
    }
}
