/*
 * Holds typed references to views of the push_bio_authentication_fragment layout for data binding
 * and lets a view model be attached. bind casts the ViewDataBinding made for an existing root view
 * to this type, and a concrete subclass supplies the abstract setViewModel.
 */
package app.dat2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.R;

public abstract class PushViewBinding extends ViewDataBinding {

  /*
  closeImage, headerLayout and contentLayout are passed in but not kept as fields
  */
  public PushViewBinding(Object bindingComponent, View root, int localFieldCount,
                            ImageView closeImage,
                            ImageView iconImage,
                            ProgressBar progressBar, RelativeLayout headerLayout,
                            RelativeLayout contentLayout,
                            ImageView backImage,
                            TextView titleText,
                            TextView messageText) {
    super(bindingComponent, root, localFieldCount );
   
    this.iconImage = iconImage;
    this.progressBar = progressBar;
   
    this.backImage = backImage;
    this.titleText = titleText;
    this.messageText = messageText;
  
   }

  /**
   * The cast succeeds only when the binding made for v is a PushViewBinding, which depends on v
   * being the root of push_bio_authentication_fragment.
   */
  public static PushViewBinding bind(View v) {
    return  (PushViewBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(),
        v, R.layout.push_bio_authentication_fragment);
  }

  // fields
    public final ImageView iconImage;
    public final ProgressBar progressBar;
 
    public final ImageView backImage;
    public final TextView titleText;
    public final TextView messageText;


  public abstract void setViewModel( BioPushViewModel viewModel);
  public BioPushViewModel mViewModel;
}
