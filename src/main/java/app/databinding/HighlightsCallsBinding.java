/*
 * Abstract binding for the call-highlights screen that exposes a close button and a text view. A
 * close handler and a view model are injected through abstract setters, and the handler is
 * readable through getHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.valsaro.kids.fragments.CloseActions;
import com.valsaro.kids.viewModel.HighlightsCallsViewModel;

public abstract class HighlightsCallsBinding extends ViewDataBinding {
	protected CloseActions fragment;


	public final ImageButton close;
	public final TextView textView;


	/**
	 * The five guidelines and the image view are accepted but not stored; the button parameter
	 * becomes close.
	 */
	protected HighlightsCallsBinding(Object  _bindingComponent, View _root, int _localFieldCount
		, ImageButton button
		, Guideline guideline2
		, Guideline guideline3
		, Guideline guideline4
		, Guideline guideline5
		, Guideline guideline6
		, ImageView imageView2
		, TextView textView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.close = button;
		this.textView = textView;
	}



	public abstract void setHandler(CloseActions handler);

	public CloseActions getHandler() {
		return fragment;
	}
	public abstract void setViewModel(HighlightsCallsViewModel ViewModel);
}
