/*
 * Wraps a bottom action layout, keeping only its BottomButtonsLayout and an ActionListener that a
 * subclass supplies through setListener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.kids.fragments.ActionListener;

public abstract class BottomActionBinding extends ViewDataBinding {
  public final BottomButtonsLayout bottomButtons;

  protected ActionListener fragment;

  /**
   * The guidelines, icon and four text views are accepted for the layout but dropped after
   * construction.
   */
  protected BottomActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomButtonsLayout bottomButtons, Guideline endGuideline, Guideline guideline,
      ImageView icon, TextView imageName, TextView smallName, TextView textName,
      TextView smallName2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtons = bottomButtons;
  }

  public abstract void setListener(ActionListener listener);

  /**
   * Reads the field named fragment, which holds the listener and stays null until a subclass
   * assigns it.
   */
  public ActionListener getListener() {
    return fragment;
  }
}
