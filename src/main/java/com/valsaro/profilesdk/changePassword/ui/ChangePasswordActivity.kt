/*
 * Runs a change-password screen: three text inputs are re-validated through
 * ChangePasswordViewModel on every edit and submitted on Save. Results come back from the view
 * model as flows collected while the screen is STARTED: form validity, a final ProfileResponse, a
 * server action URL and alert messages. The outcome goes to the ProducerScope stored by
 * startUpdatePasswordActivity, so that method must run before the activity is created. Closing the
 * screen sends a canceled response, and destroying it while finishing closes the channel.
 * Forgot-password, action-flow and ActionsActivity results are handed to the view model.
 */
package com.valsaro.profilesdk.changePassword.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.textfield.TextInputEditText
import com.valsaro.actions.ActionsCallbackListener
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.actions.ui.ActionsActivity
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.ntp.NetworkTime
import com.valsaro.commonssdk.sessionaction.SessionAction
import com.valsaro.commonssdk.utils.AppLifeCycle
import com.valsaro.commonssdk.utils.ProgressSpinner
import com.valsaro.commonssdk.utils.ValueHolder
import com.valsaro.commonssdk.utils.preventScreenshots
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException
import com.valsaro.pr.analyticssdk.sdk.event.schemabuilders.TmoAnalytics
import com.valsaro.profilesdk.ProfileIds
import com.valsaro.profilesdk.ProfileMessages
import com.valsaro.profilesdk.model.ProfileResponse
import com.valsaro.ras.utils.RasPrefs
import com.valsaro.remmodule.RemReportManager
import app.profile.ui.ProfileBinding
import auth.AuthManager
import forgotpassword.agent.ForgotPasswordCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class ChangePasswordActivity : AppCompatActivity(), ForgotPasswordCallback, ActionsCallbackListener {
    /**
     * The factory receives the intent extras built in startUpdatePasswordActivity (TOKEN,
     * OAUTH_PARAMS, USER_UUID, ISAUTHCODE). viewModels is lazy, so the model is created on first
     * access.
     */
    private val viewModel by viewModels<ChangePasswordViewModel> { ChangePasswordViewModel.create(this, intent.extras) }
    private lateinit var binding: ProfileBinding // Using ViewBinding
    private lateinit var progressSpinner: ProgressSpinner

    /**
     * Registering in init makes sure the contract is set up before the activity reaches STARTED,
     * which registerForActivityResult requires. Results from ActionsActivity are passed to the
     * view model unchanged.
     */
    init {
        registerForActivityResult(ActionsActivity.ActionsActivityResultContract()) { actionsResult ->
            viewModel.handleActionsResult(actionsResult)
        }
    }

    /**
     * Every session action is filed under the "update_profile" flow, the same flow
     * stopActionTracking reads. Its timestamp comes from NetworkTime, not directly from the device
     * clock.
     */
    private fun sendSessionAction(action: String) {
        // Records a session action for the update_profile flow
        val sessionAction = SessionAction.Builder()
            .addExtraAction(Pair("actionName", action))
            .addTimestamp("actionStartTime", NetworkTime.getInstance().getSystemOrCachedTime())
            .build()

        RemReportManager.recordAction(applicationContext, sessionAction, "update_profile")
    }

    /**
     * Empties the same three inputs that validateForm and saveButtonClicked read. It runs after
     * the password-changed alert and the generic error alert, but not after the two password-rule
     * errors, so the user can correct what they typed.
     */
    private fun clearPasswordFields() {
        binding.lastNameInput.text?.clear()
        binding.emailInput.text?.clear()
        binding.firstNameInput.text?.clear()
    }

    private fun setupListeners() {
        binding.rememberCheckBox.setOnCheckedChangeListener { button, isChecked ->
            onShowPasswordToggled(button, isChecked)
        }

        binding.closeButton.setOnClickListener { onCloseClicked(it) }

        // One watcher instance is shared by all three inputs. Any edit re-validates all three
        // trimmed values, and the verdict returns through viewModel.formValid, which enables or
        // disables the submit button.
        val focusChangeListener = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.validateForm(binding.lastNameInput.text.toString().trim(),binding.emailInput.text.toString().trim(),binding.firstNameInput.text.toString().trim())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        findViewById<TextInputEditText>(ProfileIds.current_password_input).addTextChangedListener(focusChangeListener)
        findViewById<TextInputEditText>(ProfileIds.new_password_input).addTextChangedListener(focusChangeListener)
        findViewById<TextInputEditText>(ProfileIds.confirm_password_input).addTextChangedListener(focusChangeListener)

        binding.submitButton.setOnClickListener { onSaveClicked(it) }
        binding.errorText.setOnClickListener { onForgotPasswordClicked(it) }
    }

    /**
     * An analytics event records the new checkbox state. The same transformation is then applied
     * to all three inputs so they stay in step.
     */
    private fun onShowPasswordToggled(checkBox: CompoundButton, isChecked: Boolean) {
        TmoAnalytics.switchClickEvent("check_box", "ShowPassword",
            "page", isChecked, "ChangePassword")
            .componentId(javaClass.name)
            .build()

        if (isChecked) {
            // HideReturnsTransformationMethod shows the characters in plain text, while
            // PasswordTransformationMethod in the else branch masks them.
            binding.lastNameInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.emailInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
            binding.firstNameInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            binding.lastNameInput.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.emailInput.transformationMethod = PasswordTransformationMethod.getInstance()
            binding.firstNameInput.transformationMethod = PasswordTransformationMethod.getInstance()
        }

    }

    /**
     * The steps run in this order: analytics, the "close_ui" session action, then a failure reason
     * marked on the flow. After that the canceled response is sent to the caller and the screen
     * finishes.
     */
    private fun onCloseClicked(closeButton: View) {
        TmoAnalytics.iconClickEvent("Close", "page",
            "ChangePassword").iconId("Close").action("close").build()
        sendSessionAction("close_ui")
        stopActionTracking()

        // The send is launched before finish(). onDestroy closes the channel only once the
        // activity is finishing, so the cancel response is queued first.
        lifecycleScope.launch {
            responseEmitter.channel.send(cancelResponse)
        }
        progressSpinner.dismiss()
        finish()
    }

    /**
     * The spinner stays visible until the passwordErrors collector hides it or a profileResponse
     * dismisses it.
     */
    private fun onSaveClicked(saveButton: View) {
        progressSpinner.show()
        TmoAnalytics.buttonClickEvent("Save",
            "page", "ChangePassword")
            .componentId(ChangePasswordActivity::class.java.name).build()
        viewModel.saveButtonClicked(binding.lastNameInput.text.toString().trim(), binding.emailInput.text.toString().trim(), binding.firstNameInput.text.toString().trim())
    }

    private fun onForgotPasswordClicked(forgotLink: View) {
        TmoAnalytics.buttonClickEvent("ForgotPassword",
            "page", "ChangePassword")
            .componentId(javaClass.name).build()
            // The activity is passed twice, once as the context and once as the
            // ForgotPasswordCallback that receives onError.
            viewModel.forgotPassword(this, this)
    }
    private fun handleActionUrl(actionUrl: String) {
        viewModel.startServerActionFlow(this, this, actionUrl)
    }

    /**
     * The failure reason is only filled in when none is recorded yet, so a reason stored earlier
     * in the flow is kept.
     */
    private fun stopActionTracking() {
        val sessionDto = RemReportManager.getFlowDetails("update_profile")

        if (sessionDto.failureReason.isNullOrEmpty()) {
            sessionDto.failureReason = "User terminated app"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Screenshots are blocked before any content is inflated.
        preventScreenshots(this)

        binding = ProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sendSessionAction("update_password_render")
        val appLifeCycle = AppLifeCycle()
        appLifeCycle.initialize()

        TmoAnalytics.activityLaunch(ChangePasswordActivity::class.java.simpleName)
            .componentId(ChangePasswordActivity::class.java.name).build()

        // A single non-cancelable builder is reused for every alert. Each branch below resets the
        // title, message and positive button so that nothing carries over from an earlier alert.
        // This is why the password-changed branch sets the message to null explicitly.
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setCancelable(false)


        progressSpinner = ProgressSpinner(this, true)
        setupListeners()

        // Register for view model data using lifecycleScope
        lifecycleScope.launch {
            // repeatOnLifecycle cancels these collectors when the screen stops and relaunches them
            // on start. That way the UI is never touched while it is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect toggle state
                launch {
                    viewModel.formValid.collect { isEnabled ->
                        binding.submitButton.isEnabled = isEnabled
                    }
                }
                launch {
                    // A null response is ignored. A non-null one is forwarded to the caller, and
                    // the screen then closes.
                    viewModel.profileResponse.collect { response ->
                        response?.let {
                            responseEmitter.channel.send(it)
                            progressSpinner.dismiss()
                            finish()
                        }
                    }
                }
                launch {
                    viewModel.actionResult.collect { url ->
                        url?.let { handleActionUrl(it) }
                    }
                }

                // Collect alert messages from ViewModel
                launch {
                    // alertMessage is either the decimal string of a ProfileMessages resource id
                    // or free text. The first two branches match it against the ids' toString()
                    // and turn it back into an id with toInt() to look up the text.
                    viewModel.passwordErrors.collect { alertMessage ->
                        progressSpinner.hide()
                        val bodyText: String?
                        val buttonText: String

                        // For both password-rule errors, the title is try_again and the body is
                        // the resolved text. OK only dismisses the dialog, and the inputs are
                        // kept.
                        if (alertMessage == ProfileMessages.password_error.toString() || alertMessage == ProfileMessages.password_rule_error.toString()) {
                            buttonText = getString(alertMessage.toInt())
                            alertBuilder.setTitle(ProfileMessages.try_again)
                            bodyText = buttonText
                            alertBuilder.setMessage(bodyText)
                            alertBuilder.setPositiveButton(ProfileMessages.ok) { dialog, _ -> dialog.dismiss() }
                        } else if ((alertMessage == ProfileMessages.password_changed.toString())) {
                            bodyText = getString(alertMessage.toInt())
                            buttonText = bodyText
                            alertBuilder.setTitle(buttonText)
                            alertBuilder.setMessage(null)
                            alertBuilder.setPositiveButton(ProfileMessages.ok) { _, _ -> viewModel.restoreProfileResponse() }
                            clearPasswordFields()
                        } else {
                            var alertHeader = getString(ProfileMessages.try_again)
                            var alertContent: String? = alertMessage
                            if (alertMessage == ExceptionCode.NO_NETWORK.errorCode) {
                                alertHeader = getString(ProfileMessages.no_network_title)
                                alertContent = getString(ProfileMessages.no_network_description)
                            }

                            buttonText = alertHeader
                            bodyText = alertContent
                            alertBuilder.setTitle(buttonText)
                            alertBuilder.setMessage(bodyText)
                            // OK restores the profile response only when the view model reports
                            // termsAccepted; otherwise the dialog just closes.
                            alertBuilder.setPositiveButton(ProfileMessages.ok) { dialog, _ ->
                                if (viewModel.termsAccepted) {
                                    viewModel.restoreProfileResponse()
                                } else {
                                    dialog.dismiss()
                                }
                            }
                            clearPasswordFields()
                        }
                        // bodyText is null for the password-changed alert, so that analytics event
                        // carries no message.
                        TmoAnalytics.alertView(ProfileMessages.try_again.toString()).alertMessage(bodyText)
                            .setPageId("ChangePassword").build()
                        alertBuilder.show()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TmoAnalytics.activityDestroy(ChangePasswordActivity::class.java.simpleName)
            .componentId(ChangePasswordActivity::class.java.name).build()
        // The channel is left open when the activity is recreated (for example after a
        // configuration change), because the new instance still needs to send the result.
        if (isFinishing) {
            responseEmitter.channel.close()
        }

    }

    /**
     * This is the ForgotPasswordCallback error path. The code, message and fail URL are passed on
     * unchanged.
     */
    override fun onError(errorCode: Int, message: String, failUrl: String) {
        viewModel.onForgotPasswordError(errorCode, message, failUrl)
    }

    override fun onPause() {
        super.onPause()
        TmoAnalytics.pageViewStop("True Native", "ChangePassword")
            .componentId(ChangePasswordActivity::class.java.name).build()
    }
    override fun onResume() {
        super.onResume()
        TmoAnalytics.pageViewStart("True Native", "ChangePassword")
            .componentId(ChangePasswordActivity::class.java.name).build()
        TmoAnalytics.pageViewAdobe("True Native", "ChangePassword")
            .componentId(ChangePasswordActivity::class.java.name).build()
    }

    /**
     * This is the ActionsCallbackListener path started by handleActionUrl. Success and exceptions
     * both go to the view model.
     */
    override fun onSuccess(response: ValueHolder<*>) {
        viewModel.onActionResponse(response)
    }

    override fun onError(ex: Exception) {
        viewModel.onException(ex)
    }

    companion object {
        /**
         * The emitter is static and shared by every instance. Reading it before
         * startUpdatePasswordActivity has assigned it throws UninitializedPropertyAccessException.
         */
        lateinit var responseEmitter: ProducerScope<ProfileResponse>
        /**
         * Built once from the USER_CLOSED_UI code. It carries success false, that code's
         * description, and a RequestCanceledException.
         */
        private val cancelResponse: ProfileResponse =
            ExceptionCode.USER_CLOSED_UI.run {
                val sdkException = CustomException.RequestCanceledException(errorCode, errorDescription)
                ProfileResponse(false, errorDescription, sdkException)
            }

        fun startUpdatePasswordActivity(
            context: Context,
            oAuthParams: Map<String, String>,
            token: String,
            isAuthCode : Boolean,
            emitter: ProducerScope<ProfileResponse>
        ) {
            responseEmitter = emitter
            val runTime = RunTimeVariables.getInstance()
            // A "not me" user takes its UUID and login_hint from RunTimeVariables. Otherwise
            // AuthManager supplies the UUID and RasPrefs supplies the stored user id.
            val uuid = if (runTime.isNotMeUser()) {
                runTime.getNotMeUUID()
            } else {
                AuthManager.getInstance().getUuid(context)
            }
            // The caller's map is copied into a HashMap, so adding login_hint leaves it unchanged
            // and the result can be stored with putSerializable.
            val params = HashMap<String, String>(oAuthParams)

            if (runTime.isNotMeUser()) {
                // A missing user id becomes an empty login_hint rather than leaving the key out.
                params["login_hint"] = runTime.getNotMeUserId() ?: ""
            } else {
                params["login_hint"] = RasPrefs.getInstance().readString("com.valsaro.userId") ?: ""
            }

            val bundle: Bundle = Bundle().apply {
                putString("TOKEN", token)
                putSerializable("OAUTH_PARAMS", params)
                putSerializable("USER_UUID", uuid)
                putBoolean("ISAUTHCODE",isAuthCode)
            }

            val intent =
                Intent(context, ChangePasswordActivity::class.java).putExtras(bundle)

            // An Activity that is finishing or destroyed cannot start the screen. In that case the
            // caller immediately gets the canceled response on a Main.immediate scope instead.
            if (context is Activity) {
                if (!context.isFinishing && !context.isDestroyed) {
                    context.startActivity(intent)
                } else {
                    CoroutineScope(Dispatchers.Main.immediate).launch {
                        responseEmitter.channel.send(cancelResponse)
                    }
                }
            } else {
                // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or Android
                // refuses to start the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
