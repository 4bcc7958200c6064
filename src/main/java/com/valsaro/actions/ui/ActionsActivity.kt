/*
 * Runs a navigation-graph flow behind a configurable toolbar and returns an ActionsResult to
 * whoever started it. onCreate blocks screenshots and inflates the layout. It then passes the
 * launch extras to the graph as start arguments and wires the toolbar: back pops the graph, close
 * finishes with a cancelled result, and each destination change sets the title. Callers either
 * launch from a ComponentActivity with a ProducerScope that receives one result, or use a launcher
 * built on ActionsActivityResultContract. Both paths write the input under "ACTIONS_INPUT" and
 * read the result from "ACTIONS_INTENT_RESULT", so those keys must match everywhere.
 */
package com.valsaro.actions.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

import com.valsaro.actions.R
import com.valsaro.actions.domain.model.ActionsInput
import com.valsaro.actions.domain.model.ActionsResult
import com.valsaro.commonssdk.models.RunTimeVariables
import com.valsaro.commonssdk.utils.preventScreenshots
import com.valsaro.exceptionhandlersdk.exception.ASDKException
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode

import actions.ToolbarBinding

import kotlinx.coroutines.channels.ProducerScope

class ActionsActivity : AppCompatActivity() {
    /**
     * Read once when the activity is constructed; its color, icons and visibility drive
     * setUpToolbar and onCreateOptionsMenu.
     */
    private val customToolbar = RunTimeVariables.getInstance().customToolbar

    private lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        preventScreenshots()
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.toolbarNavHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        // Passing intent.extras makes "ACTIONS_INPUT" the start destination's arguments; this
        // needs setContentView first so the NavHostFragment exists.
        navController.setGraph(R.navigation.nav_graph, intent.extras)

        setUpToolbar(navController)
    }

    private fun setUpToolbar(navController: NavController) {
        setSupportActionBar(binding.toolbar)
        // customToolbar.color is used as a color resource id and resolved through ContextCompat.
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(this, customToolbar.color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(customToolbar.backIconDrawable)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbar.visibility = if (customToolbar.visibility) View.VISIBLE else View.GONE
        binding.toolbar.setOnMenuItemClickListener { item -> onMenuItemClick(this, item) }
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationClick(navController, this, view) }
        navController.addOnDestinationChangedListener { _, destination, _ -> onDestinationChanged(this, destination) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.actions_menu, menu)
        // Expects actions_menu to hold at least one item; the first item gets the close icon.
        menu.getItem(0).icon = customToolbar.closeIconDrawable
        return true
    }

    companion object {
        @Keep
        @JvmStatic
        fun launchActionsActivity(context: Context, actionsInput: ActionsInput, emitter: ProducerScope<ActionsResult>) {
            val bundle = Bundle().apply {
                putParcelable("ACTIONS_INPUT", actionsInput)
            }
            val intent = Intent(context, ActionsActivity::class.java).apply {
                putExtras(bundle)
            }
            // The screen's result comes back to the launching activity's result registry, read as
            // the contract reads it; the emitter gets it and closes, which ends the caller's flow.
            lateinit var launcher: ActivityResultLauncher<Intent>
            // context must be a ComponentActivity, or the cast throws ClassCastException. The
            // callback unregisters first so the fixed key is free for a later launch.
            launcher = (context as ComponentActivity).activityResultRegistry.register("ACTIONS_INTENT_RESULT", ActivityResultContracts.StartActivityForResult()) { result ->
                launcher.unregister()
                // trySend does not suspend. Routing through parseResult turns a missing result
                // intent into the unknown-error result.
                emitter.trySend(ActionsActivityResultContract().parseResult(result.resultCode, result.data))
                emitter.close()
            }
            launcher.launch(intent)
        }
        @Keep
        @JvmStatic
        fun launchActionsActivity(launcher: ActivityResultLauncher<ActionsInput>, input: ActionsInput) {
            // The caller registers this launcher with ActionsActivityResultContract, which builds
            // the intent and parses the result.
            launcher.launch(input)
        }
    }

    @Keep
    class ActionsActivityResultContract : ActivityResultContract<ActionsInput, ActionsResult>() {
        override fun createIntent(context: Context, input: ActionsInput): Intent {
            val bundle = Bundle().apply {
                putParcelable("ACTIONS_INPUT", input)
            }
            val intent = Intent(context, ActionsActivity::class.java).apply {
                putExtras(bundle)
            }
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): ActionsResult {
            // resultCode is ignored. If the activity finished without setting data, the intent is
            // null and the unknown-error result is returned.
            return intent?.getParcelableExtra<ActionsResult>("ACTIONS_INTENT_RESULT")
                ?: ActionsResult(errorException = ASDKException(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, ExceptionCode.TMO_UNKNOWN_ERROR.errorDescription))
        }
    }

    private fun onDestinationChanged(activity: ActionsActivity, destination: NavDestination) {
        val title = when (destination.id) {
            // Every destination other than these two shows "Confirm".
            R.id.selectIdentityFragment -> "Select"
            R.id.securityQuestionFragment -> activity.getString(R.string.asdk_security_question_header)
            else -> "Confirm"
        }
        activity.binding.toolbar.findViewById<TextView>(R.id.toolbar_title).text = title
    }

    private fun onMenuItemClick(activity: ActionsActivity, item: MenuItem): Boolean {
        if (R.id.toolbar_item_close == item.itemId) {
            // Close reports RESULT_CANCELED with the same TMO_UNKNOWN_ERROR result the contract
            // uses when nothing comes back.
            activity.setResult(RESULT_CANCELED, Intent().putExtra("ACTIONS_INTENT_RESULT", ActionsResult(errorException = ASDKException(ExceptionCode.TMO_UNKNOWN_ERROR.errorCode, ExceptionCode.TMO_UNKNOWN_ERROR.errorDescription))));
            activity.finish()
        }
        // Returns true for any item, so every click counts as handled.
        return true
    }

    private fun onNavigationClick(navController: NavController, activity: ActionsActivity, view: View) {
        // popBackStack returns false when nothing is left to pop, as on the start destination. The
        // arrow then finishes without setting a result, which parseResult maps to the
        // unknown-error result.
        if (!navController.popBackStack()) activity.finish()
    }
}
