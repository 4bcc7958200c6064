/*
 * Abstract data-binding base for an alarm row: it holds the root layout, two text views and a
 * switch, and keeps the bound Alarm in a protected field that a subclass fills through setAlarm
 * and getAlarm reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm.Alarm;
import com.valsaro.core.views.CustomSwitchMaterial;

public abstract class AlarmBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final TextView timeText;

  public final TextView labelText;

  public final CustomSwitchMaterial enabledSwitch;

  /**
   * The divider view is accepted but not kept, and labelText is filled from the parameter named
   * alarmDateTv.
   */
  protected AlarmBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout, View viewDivider, TextView alarmTimeTv,
      TextView alarmDateTv, CustomSwitchMaterial alarmSwitchSwMaterial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = constraintLayout;
    this.timeText = alarmTimeTv;
    this.labelText = alarmDateTv;
    this.enabledSwitch = alarmSwitchSwMaterial;
  }

  protected Alarm mAlarm;

  public abstract void setAlarm(Alarm alarm);

  public Alarm getAlarm() {
    return mAlarm;
  }
}
