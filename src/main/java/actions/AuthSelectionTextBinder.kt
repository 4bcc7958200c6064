/*
 * Data binding adapters that turn an auth selection item into a masked label for a radio button or
 * a text view, choosing a localized prefix by the item's type and appending a partly hidden value.
 */
package actions

import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.valsaro.actions.R
import com.valsaro.actions.domain.model.AuthSelectionItem

/** Helper class to populate labels for auth selection items. */
object AuthSelectionTextBinder {
  /** Sets label to the radio button item for auth selection screen. */
  @BindingAdapter("radioButtonText")
  @JvmStatic
  fun bindRadioButton(radioButton: RadioButton, item: AuthSelectionItem) {
    val context = radioButton.context
    val resources = context.resources
    val rawValue = item.value
    val type = item.type

    val labelText =
        when (type) {
          "msisdn" -> resources.getString(R.string.auth_selection_option_msisdn) + " (***)***_*${rawValue.takeLast(3)}"

          "email" ->
              resources.getString(R.string.auth_selection_option_email) +
                  rawValue.take(2) +
                  "*****" +
                  rawValue.substring(rawValue.indexOf('@'))

          else -> resources.getString(R.string.auth_selection_option_security_question)
        }

    radioButton.text = labelText
  }

  /** Sets label to the text view for auth selection screen. */
  @BindingAdapter("textViewText")
  @JvmStatic
  fun bindTextView(textView: TextView, item: AuthSelectionItem) {
    val context = textView.context
    val resources = context.resources
    val rawValue = item.value

    // Unlike the radio variant, every type other than msisdn takes the email masking path.
    val labelText =
        when (item.type) {
          "msisdn" -> resources.getString(R.string.auth_selection_label_msisdn) + " (***)***_*${rawValue.takeLast(3)}"

          else ->
              resources.getString(R.string.auth_selection_label_email) +
                  rawValue.take(2) +
                  "*****" +
                  rawValue.substring(rawValue.indexOf('@'))
        }

    textView.text = labelText
  }
}
