/*
 * Declares the abstract data-binding class for the add-contact screen. The constructor receives
 * the laid-out views, keeps six of them as public final fields, and passes the binding component,
 * root and observed-field count to ViewDataBinding. A concrete subclass implements the abstract
 * setters for the listener, fragment owner and view model; only the listener can be read back
 * here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.core.fragments.PhoneContactListener;
import com.valsaro.core.fragments.ToggleController;
import com.valsaro.core.viewModel.AddContactViewModel;
import com.valsaro.core.views.BottomButtonsLayout;
import com.valsaro.core.views.ContactFormView;
import com.valsaro.core.views.CustomConstraintLayout;
import com.valsaro.core.views.CustomTextView;

public abstract class AddContactFragmentBinding extends ViewDataBinding {
	protected PhoneContactListener mFragment;

	protected ToggleController mFragmentOwner;

	public final CustomTextView pageTitle;
	public final ContactFormView contactForm;
	public final CustomConstraintLayout containerImportContact;
	public final BottomButtonsLayout bottomButtons;
	public final CheckableItemBinding viewDescription;

	public final ConstraintLayout parentLayout;


	/**
	 * Only six of the received views are stored. The guideline, image, scroll view and two text
	 * views are accepted but kept in no field, so code using this binding cannot reach them.
	 * parentLayout is filled from the parameter named layout.
	 */
	protected AddContactFragmentBinding(Object  _bindingComponent, View _root, int _localFieldCount
		, CustomTextView pageTitle
		, ConstraintLayout layout
		, ContactFormView contactFormView
		, CustomConstraintLayout contactFormHolder
		, BottomButtonsLayout bottomButtons
		, Guideline guidelineLeft
		, ImageView mainView
		, CheckableItemBinding viewDescription
		, ScrollView scrollView
		, TextView pageDescriptionText
		, TextView textView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.parentLayout = layout;
		this.pageTitle = pageTitle;
		this.contactForm = contactFormView;
		this.containerImportContact = contactFormHolder;
		this.bottomButtons = bottomButtons;
		this.viewDescription = viewDescription;
	}



	public abstract void setListener(PhoneContactListener listener);

	/**
	 * Returns mFragment, which nothing in this class assigns, so it stays null until a subclass
	 * sets it.
	 */
	public PhoneContactListener getListener() {
		return mFragment;
	}
	public abstract void setFragmentOwner(ToggleController FragmentOwner);
	public abstract void setViewModel(AddContactViewModel ViewModel);
}
