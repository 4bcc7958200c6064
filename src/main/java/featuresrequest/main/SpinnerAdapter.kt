/*
 * Backs a spinner with string items, showing each item as a text view in the closed spinner and as
 * a radio button row in the open dropdown. The checked radio button follows selectedPosition,
 * which callers set themselves. getView and getDropDownView each reuse the row they are given or
 * inflate their own layout resource.
 */
package featuresrequest.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView
import com.instabug.featuresrequest.R

/**
 * Custom Adapter for a Spinner.
 *
 * This adapter populates the Spinner with custom views for the given items.
 */
class SpinnerAdapter(context: Context, itemLayoutRes: Int, dropDownLayoutRes: Int, items: ArrayList<String>) : ArrayAdapter<String>(context,itemLayoutRes,items) {

    private val context: Context
    /**
     * Starts at 0, so the first row shows as checked until a caller sets another position; nothing
     * here links it to the spinner's own selection.
     */
    private var selectedPosition = 0
    private val items: ArrayList<String>
    private val itemLayoutRes: Int
    private val dropDownLayoutRes: Int

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Only stores the value; rows already drawn keep their old checked state until the adapter
     * binds them again.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Returns the view of the dropdown items.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflating with attachToRoot false gives back the row itself, and the dropdown list adds
        // it to the parent.
        val view: View? = convertView
                ?: LayoutInflater.from(context)
                    .inflate(dropDownLayoutRes, parent, false)

        // If the layout has no radio button with this id, the row is returned unchanged, with no
        // text and no checked state.
        val radioButton = view?.findViewById<RadioButton>(R.id.spinnerDropDownItemRadioButton)

        if (radioButton != null) {
            radioButton.text = items[position]
            radioButton.isChecked = position == getSelectedPosition() // Check RadioButton based on selection
        }

        return view ?: super.getView(position, null, parent)
    }

    /**
     * Returns the view shown in the Spinner itself.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View? = convertView ?: LayoutInflater.from(context).inflate(itemLayoutRes,parent,false)

        val spinnerItemTextView = view?.findViewById<TextView>(R.id.spinnerItemTextView)

        if (spinnerItemTextView != null) {
            spinnerItemTextView.text = items[position]
        }

        return view ?: super.getView(position, null, parent)
    }

    init {
        this.context = context
        this.itemLayoutRes = itemLayoutRes
        this.dropDownLayoutRes = dropDownLayoutRes
        this.items = items
    }
}
