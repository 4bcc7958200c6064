/*
 * Abstract binding whose public fields give direct access to each view of the kid card, including
 * the nested CircleImageWithProgressBinding header. The watch detail is stored by the concrete
 * subclass's setWatchDetail and returned unchanged by getWatchDetail. Views such as the
 * guidelines, progress bar and loading text are passed to the constructor but not exposed.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.model.KidsWatchDetail;

/**
 * Binding for the tutorial's kid card (tutorial_child_item): pair and unpair buttons, battery,
 * silent mode, steps and tasks icons, and texts for the name, location, last update, battery,
 * tasks, steps, silent mode and setup message. Its only variable is a KidsWatchDetail.
 */
public abstract class TutorialChildItemBinding extends ViewDataBinding {
  @NonNull
  public final Button pairWatchButton;

  @NonNull
  public final Button unpairWatchButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final ImageView silentModeIcon;

  @NonNull
  public final ImageView stepsIcon;

  @NonNull
  public final ImageView tasksIcon;

  /**
   * The loading row, the setup message row and the info area are separate containers, so code can
   * switch the card between states by changing their visibility.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout setupMessageLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  /**
   * A nested binding for the avatar-with-progress header; its own variables are set on this
   * object, not through setWatchDetail.
   */
  @NonNull
  public final CircleImageWithProgressBinding headerLayout;

  @NonNull
  public final TextView batteryText;

  @NonNull
  public final TextView tasksText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView updatedText;

  @NonNull
  public final TextView silentModeText;

  @NonNull
  public final TextView stepsText;

  @NonNull
  public final TextView setupMessageText;

  @Bindable
  protected KidsWatchDetail kidsWatchDetail;

  protected TutorialChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button pairWatchButton, Button unpairWatchButton, ConstraintLayout rootLayout, Guideline guidelineAfterBattery,
      Guideline guidelineAfterSteps, Guideline guidelineAfterTask, Guideline guidelineRight,
      ImageView batteryIcon, ImageView silentModeIcon, ImageView stepsIcon, ImageView tasksIcon,
      LinearLayout loadingLayout, LinearLayout setupMessageLayout, ProgressBar progressBar,
      RelativeLayout infoLayout, CircleImageWithProgressBinding headerLayout, TextView batteryText,
      TextView tasksText, TextView locationText, TextView nameText, TextView updatedText,
      TextView loadingText, TextView silentModeText, TextView stepsText, TextView setupMessageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pairWatchButton = pairWatchButton;
    this.unpairWatchButton = unpairWatchButton;
    this.rootLayout = rootLayout;
    this.batteryIcon = batteryIcon;
    this.silentModeIcon = silentModeIcon;
    this.stepsIcon = stepsIcon;
    this.tasksIcon = tasksIcon;
    this.loadingLayout = loadingLayout;
    this.setupMessageLayout = setupMessageLayout;
    this.infoLayout = infoLayout;
    this.headerLayout = headerLayout;
    this.batteryText = batteryText;
    this.tasksText = tasksText;
    this.locationText = locationText;
    this.nameText = nameText;
    this.updatedText = updatedText;
    this.silentModeText = silentModeText;
    this.stepsText = stepsText;
    this.setupMessageText = setupMessageText;
  }

  /**
   * Null is accepted. getWatchDetail returns the kidsWatchDetail field, so the setter and getter
   * go through a field of a different name.
   */
  public abstract void setWatchDetail(@Nullable KidsWatchDetail watchDetail);

  public KidsWatchDetail getWatchDetail() {
    return kidsWatchDetail;
  }
}
