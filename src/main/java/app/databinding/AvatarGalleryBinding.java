/*
 * Abstract binding for the avatar gallery screen that exposes the list and toolbar views and holds
 * an action listener set through an abstract setter and read back via getListener.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.core.fragments.AvatarGalleryActionListener;
import com.valsaro.core.views.CustomToolbar;

public abstract class AvatarGalleryBinding extends ViewDataBinding {
	protected AvatarGalleryActionListener mFragment;


	public final RecyclerView recyclerView;
	public final CustomToolbar toolbar;


	/**
	 * The title text view is accepted but not stored; the list parameter becomes recyclerView.
	 */
	protected AvatarGalleryBinding(Object  _bindingComponent, View _root, int _localFieldCount
		, RecyclerView list
		, TextView titleText
		, CustomToolbar toolbar
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = list;
		this.toolbar = toolbar;
	}



	public abstract void setListener(AvatarGalleryActionListener listener);

	public AvatarGalleryActionListener getListener() {
		return mFragment;
	}
}
