/*
 * Abstract data-binding base for a layout with two buttons, a message and a clickable text; the
 * constructor keeps five of the six views it receives as public final fields and holds no bound
 * variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.CustomButtonForCustomLayout;
import com.valsaro.core.views.CustomTextViewForCustomLayout;

public abstract class BottomButtonsCustomLayoutBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final CustomButtonForCustomLayout firstButton;

  public final CustomButtonForCustomLayout secondButton;

  public final TextView messageText;

  public final CustomTextViewForCustomLayout clickableText;


  /**
   * The scroll view is passed but not stored, and clickableText takes the view from the parameter
   * named txtTitle.
   */
  protected BottomButtonsCustomLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout imageTextLl, CustomButtonForCustomLayout actionButton, ScrollView scrollviewMain,
      CustomButtonForCustomLayout secondaryButton, TextView txtMessage,
      CustomTextViewForCustomLayout txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = imageTextLl;
    this.firstButton = actionButton;
    this.secondButton = secondaryButton;
    this.messageText = txtMessage;
    this.clickableText = txtTitle;
  }
}
