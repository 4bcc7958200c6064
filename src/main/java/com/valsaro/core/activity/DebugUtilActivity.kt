/*
 * Provides a developer screen for switching the build environment, picking a fused location
 * priority, toggling a skipping flag, editing four activity-state intervals and opening the log
 * and network inspectors. onCreate binds the layout to a DeveloperSettingsViewModel, fills each
 * control from it, and then attaches listeners that write changes back. An environment switch runs
 * in two stages: the spinner stores the choice and asks the view model to fetch user data, and
 * when refreshEvent later emits 10 the flavor is switched and the process exits after one second.
 * Both spinners ignore their first selection callback by keeping a separate counter for each
 * spinner.
 */
package com.valsaro.core.activity

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.chuckerteam.chucker.api.Chucker
import com.google.android.gms.location.LocationRequest
import com.pelvimex.background_processing_engine.utils.Utils
import com.pelvimex.background_processing_engine.utils.logdHost
import com.pelvimex.sync_up_logger_sdk.activities.DisplayLogsActivity
import com.valsaro.core.base.BaseActivity
import com.valsaro.core.viewModel.DeveloperSettingsViewModel
import com.valsaro.kids.R
import com.valsaro.kids.util.BuildFlavors
import com.valsaro.phone_location.service.PhoneLocationService
import dagger.android.AndroidInjection
import app.databinding.FormSpinnerBinding
import kotlin.system.exitProcess

class DebugUtilActivity: BaseActivity() {

    private lateinit var binding: FormSpinnerBinding
    private lateinit var environmentSelectorAdapter: ArrayAdapter<String>
    private lateinit var prioritySelectorAdapter: PriorityAdapter
    private lateinit var viewModel: DeveloperSettingsViewModel
    /**
     * These count onItemSelected callbacks for each spinner, and only counts above 1 are treated
     * as user choices; they are never reset, so every later selection counts.
     */
    private var environmentSelectionCount = 0
    private var prioritySelectionCount = 0
    /**
     * Holds the environment picked in the spinner between changeEnvironment and the later
     * refreshEvent result that applies it; it stays empty until the user picks one.
     */
    private var selectedEnvironment: String = ""
    /**
     * Lateinit, so initProgressDialog must run before the environment listener can call show on
     * it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * The order matters: setupPrioritySpinner maps each priority to positions 0 to 3 in this same
     * order, so reordering the list without changing that mapping would preselect the wrong row.
     */
    private fun createPriorityList(): MutableList<Int> {

        return mutableListOf(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
            LocationRequest.PRIORITY_LOW_POWER,
            LocationRequest.PRIORITY_NO_POWER
        )
    }

    companion object {
        private fun createIntent(context: Context): Intent =
            Intent(context, DebugUtilActivity::class.java)

        /**
         * Other screens open this one through start, which builds an explicit intent to this
         * activity.
         */
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    private fun openNetworkInspector(view: View) {
        startActivity(Chucker.getLaunchIntent(this))
    }

    private fun openDisplayLogs(view: View) {
        DisplayLogsActivity.open(this, "com.valsaro.kids.FileProvider")
    }

    /**
     * The clear-data button only calls viewModel.logToken; any further effect lives in the view
     * model.
     */
    private fun onClearDataClicked(view: View) {
        viewModel.logToken()
    }


    private fun onDebugCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // Reads the checkbox directly instead of using the checked parameter; both hold the same
        // state inside this listener. The service start follows every toggle, whether on or off.
        val isChecked = binding.checkBox.isChecked
        viewModel.developerModeSkipping = isChecked
        PhoneLocationService.startService(this)
    }


    private fun setupEnvironmentSpinner() {
        environmentSelectorAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, BuildFlavors.flavors)
        binding.firstSpinner.adapter = environmentSelectorAdapter
        // Positions 0, 1 and 2 are hard-coded for these names, so the order of
        // BuildFlavors.flavors must match for the right entry to appear; an unknown setting falls
        // back to position 0.
        when(viewModel.userSetting){
            "staging"->binding.firstSpinner.setSelection(0)
            "dev" -> binding.firstSpinner.setSelection(1)
            "prod" ->binding.firstSpinner.setSelection(2)
            else -> binding.firstSpinner.setSelection(0)
        }

        binding.firstSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first callback comes from the initial selection, not from the user
                environmentSelectionCount++;
                if (environmentSelectionCount > 1) {
                    progressDialog.show()
                    // The item text is passed on, and the dialog stays up until restartApp
                    // dismisses it.
                    changeEnvironment(parent?.getItemAtPosition(position).toString())

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }


    private fun setupPrioritySpinner(){
        prioritySelectorAdapter = PriorityAdapter(this, createPriorityList())
        binding.secondSpinner.adapter = prioritySelectorAdapter
        // Any stored value outside the four known priorities falls back to row 0, which is high
        // accuracy.
        when(viewModel.fusedLocationProviderPriority){
            LocationRequest.PRIORITY_HIGH_ACCURACY ->binding.secondSpinner.setSelection(0)
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> binding.secondSpinner.setSelection(1)
            LocationRequest.PRIORITY_LOW_POWER ->binding.secondSpinner.setSelection(2)
            LocationRequest.PRIORITY_NO_POWER ->binding.secondSpinner.setSelection(3)
            else -> binding.secondSpinner.setSelection(0)
        }

        binding.secondSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first callback comes from the initial selection, not from the user
                prioritySelectionCount++;

                if(prioritySelectionCount > 1) {

                    // The adapter holds Int priorities, so the item is cast back to Int. For
                    // example, picking row 2 stores LocationRequest.PRIORITY_LOW_POWER in the view
                    // model.
                    val selectedPriority: Int = parent?.getItemAtPosition(position) as Int
                    logdHost("DebugUtilActivity", "Selected priority: $selectedPriority ${Utils.getPriorityString(selectedPriority)}", javaClass)
                    viewModel.fusedLocationProviderPriority = selectedPriority
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun initProgressDialog() {
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Please wait")
        // Not cancelable, so a back press does not dismiss it while the switch is pending.
        progressDialog.setCancelable(false)
    }

    private fun observeViewModel() {
        // Because the activity is the lifecycle owner, events are delivered only while this screen
        // is active.
        viewModel.refreshEvent.observe(this, Observer<Int> {
            onViewModelResult(it)
        })
    }

    private fun onViewModelResult(result: Int?) {
        if (result == null) {
            return
        }
        // Only the value 10 triggers the switch, and every other value is ignored;
        // selectedEnvironment must already have been set by changeEnvironment.
        if (result == 10) {
            viewModel.switchFlavor(selectedEnvironment)
            // The restart is posted on the spinner's view, so it runs on the main thread one
            // second after switchFlavor returns.
            binding.firstSpinner.postDelayed(Runnable { restartApp() }, 1000)
        }
    }

    private fun restartApp() {
        // finishAffinity closes the activities in this task, and the dialog is dismissed before
        // exitProcess(0) ends the whole process.
        finishAffinity()
        progressDialog.dismiss()
        exitProcess(0)
    }


    fun changeEnvironment(environment: String) {
        // Must be set before fetchUserData, because the result handler reads it when refreshEvent
        // fires.
        selectedEnvironment = environment
        viewModel.fetchUserData()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // dagger-android requires injection before super.onCreate, so that injected members such
        // as viewModelFactory are ready when the view model is created.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_debug_util)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DeveloperSettingsViewModel::class.java)
        binding.setViewModel(viewModel)
        // The dialog and the view model must both exist before setupEnvironmentSpinner, whose
        // listener shows the dialog and reads userSetting.
        initProgressDialog()
        setupEnvironmentSpinner()
        observeViewModel()
        setupPrioritySpinner()
        binding.thirdButton.setOnClickListener{ openNetworkInspector(it) }
        binding.firstButton.setOnClickListener{ openDisplayLogs(it) }
        binding.clearDataButton.setOnClickListener{ onClearDataClicked(it) }
        // The stored value is applied before the listener is attached, so filling in the checkbox
        // does not start the location service.
        binding.checkBox.isChecked = viewModel.developerModeSkipping

        binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            onDebugCheckedChanged(buttonView, isChecked)
        }
        // The texts are filled in before the watchers are added, so the initial values are not
        // written back to the view model.
        binding.fourthInputLayout.editText?.setText(viewModel.walkingStateInterval)
        binding.secondInputLayout.editText?.setText(viewModel.runningStateInterval)
        binding.firstInputLayout.editText?.setText(viewModel.onBicycleStateInterval)
        binding.thirdInputLayout.editText?.setText(viewModel.inVehicleStateInterval)

        binding.fourthInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString().trim()
                // Blank input saves the default of 90, while non-numeric input such as "9a"
                // returns without saving. For example, " 45 " trims to 45 and is saved.
                val value = if (inputText.isNotEmpty()) (inputText.toIntOrNull() ?: return) else 90
                viewModel.setWalkingStateInterval(value)
            }
        })

        binding.secondInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString().trim()
                // Same rule as the walking field, but with a default of 60 for blank input.
                val value = if (inputText.isNotEmpty()) (inputText.toIntOrNull() ?: return) else 60
                viewModel.setRunningStateInterval(value)
            }
        })

        binding.firstInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()
                val trimmedText = inputText.trim()
                // Blank input saves 30, and text that cannot be parsed leaves the last saved value
                // unchanged.
                val value = if (trimmedText.isNotEmpty()) (trimmedText.toIntOrNull() ?: return) else 30
                viewModel.setOnBicycleStateInterval(value)
            }
        })

        binding.thirdInputLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    
            }
    
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    
            }
    
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()
                val trimmedText = inputText.trim()
                // Blank input saves 10, and text that cannot be parsed leaves the last saved value
                // unchanged.
                val value = if (trimmedText.isNotEmpty()) (trimmedText.toIntOrNull() ?: return) else 10
                viewModel.setInVehicleStateInterval(value)
            }
        })

    }

    /**
     * Returns null to the base class, so this screen supplies no ConstraintLayout.
     */
    override fun getConstraintLayout(): ConstraintLayout? {
        return null
    }


    /**
     * Shows each priority through Utils.getPriorityString instead of the Int's toString, which
     * ArrayAdapter would show by default.
     */
    private class PriorityAdapter(private val context: Context, private val priorities: MutableList<Int>) : ArrayAdapter<Int>(context, android.R.layout.simple_spinner_dropdown_item, priorities) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(convertView, parent, position)
        }

        /**
         * The dropdown rows and the closed spinner share one row layout and the same label text.
         */
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            return createItemView(convertView, parent, position)
        }

        /**
         * A recycled view is reused, and its label is set for the current position.
         */
        private fun createItemView(convertView: View?, parent: ViewGroup, position: Int): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
            val textView = view.findViewById<TextView>(android.R.id.text1)
            val priority = priorities[position]
            textView.text = Utils.getPriorityString(priority)
            return view
        }
    }
}
