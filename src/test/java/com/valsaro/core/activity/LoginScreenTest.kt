package com.valsaro.core.activity

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.StatusBarBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The sign-in screen shows: LoginActivity sets its layout through DataBindingUtil and the app's binding mapper. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    @Test
    fun theSignInScreenInflatesItsLayoutThroughItsBinding() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(root)
        assertTrue(binding is StatusBarBinding)
        assertEquals(root, binding!!.root)
    }
}
