/*
 * Binds one communication log row to a CommunicationLogs object, exposing two layouts, an icon, a
 * nested TextPanelBinding and five text views. The divider argument is not kept, and setLog is
 * left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.CommunicationLogs;

public abstract class CommunicationLogItemBinding extends ViewDataBinding {
  public final ConstraintLayout firstLayout;

  public final ConstraintLayout secondLayout;

  public final ImageView icon;

  public final TextPanelBinding itemBinding;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  protected CommunicationLogs log;

  protected CommunicationLogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout firstLayout, ConstraintLayout secondLayout, ImageView icon,
      TextPanelBinding itemBinding, TextView titleText, TextView typeText, TextView subText,
      TextView subTextHow, TextView dateText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.icon = icon;
    this.itemBinding = itemBinding;
    // The text arguments map in order: title goes to firstText, type to secondText, sub text to
    // thirdText, the "how" text to fourthText, and the date to fifthText. Keep this order when
    // editing the parameter list.
    this.firstText = titleText;
    this.secondText = typeText;
    this.thirdText = subText;
    this.fourthText = subTextHow;
    this.fifthText = dateText;
  }

  public abstract void setLog(CommunicationLogs log);

  /**
   * Returns null until a subclass's setLog stores a log.
   */
  public CommunicationLogs getLog() {
    return log;
  }
}
