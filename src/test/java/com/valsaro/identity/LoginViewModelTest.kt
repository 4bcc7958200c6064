package com.valsaro.identity

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import app.auth2.NalLoginViewModel
import auth.AuthConfig
import com.valsaro.nalactivitysdk.controller.NalControllerDatImpl
import com.valsaro.nalactivitysdk.controller.NalControllerImpl
import com.valsaro.ras.model.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.UUID

/** The login screen's view model signs in with a user id and password as NALActivity builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

    @get:Rule val bed = IdentityTestBed.Started()
    private val app = bed.app
    private val params = bed.params

    private fun <T> LiveData<T>.await(): T? {
        val end = System.currentTimeMillis() + 20_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value
    }

    private fun viewModel(): NalLoginViewModel {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val user = UserInfo.getInstanceWithContext(app).setClientId("kids-app").setTransId(UUID.randomUUID().toString())
        return NalLoginViewModel(app, NalControllerImpl(activity, user),
            NalControllerDatImpl(app, user, "STAGING2"), object : AuthConfig {})
    }

    @Test
    fun passwordLoginPostsTheAccessTokenAndAWrongPasswordItsReason() {
        val model = viewModel()
        model.login("parent@example.com", "secret-1", false, params)
        val token = model.accessTokenSuccess.await()
        assertNotNull(token!!.accessToken!!.accessToken)

        model.login("parent@example.com", "wrong-1", false, params)
        assertEquals("The user ID or password is incorrect", model.errorMessage.await())
    }
}
