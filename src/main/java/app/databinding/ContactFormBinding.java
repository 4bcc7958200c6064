/*
 * Abstract binding for a message form with add-contact, cancel and enter-number buttons, a scroll
 * view and a text input. The view model and timer callback are injected through abstract setters,
 * and the view model can be read back.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valsaro.kids.fragments.TimerCallback;
import com.valsaro.kids.viewModel.RewardMessageViewModel;

public abstract class ContactFormBinding extends ViewDataBinding {
	protected RewardMessageViewModel mViewModel;

	protected TimerCallback mFragment;


	public final Button addContactButton;
	public final Button cancelButton;
	public final Button enterNumberButton;
	public final ScrollView scrollView;
	public final TextInputEditText message;


	/**
	 * Only five of the eleven views are kept; the guidelines, image, input layout and two text
	 * views are not stored. The scroll view and text input are exposed as scrollView and message.
	 */
	protected ContactFormBinding(Object  _bindingComponent, View _root, int _localFieldCount
		, Button addContactButton
		, Button cancelButton
		, Button enterNumberButton
		, Guideline guidelineLeft
		, Guideline guidelineRight
		, ImageView imageView
		, ScrollView rmScrollview
		, TextInputEditText textInput
		, TextInputLayout textInputLayout
		, TextView textView
		, TextView textView3
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.addContactButton = addContactButton;
		this.cancelButton = cancelButton;
		this.enterNumberButton = enterNumberButton;
		this.scrollView = rmScrollview;
		this.message = textInput;
	}



	public abstract void setTimerCallback(TimerCallback TimerCallback);
	public abstract void setViewModel(RewardMessageViewModel ViewModel);

	public RewardMessageViewModel getViewModel() {
		return mViewModel;
	}
}
