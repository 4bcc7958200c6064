/*
 * Binds five LiveData sources of a BioPushViewModel to a status screen: message and title text,
 * progress bar visibility, back image visibility and icon resource. A change in any source, a new
 * view model or invalidateAll sets a bit in dirtyFlags, and executeBindings later reads and clears
 * those bits. Only sources whose bit is set are re-read, and only their views are updated. The
 * onFieldChange ids must match the ids passed to updateLiveDataRegistration, so that each change
 * marks the right bit.
 */
package app.dat2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.databinding.adapters.TextViewBindingAdapter
import com.valsaro.kids.R

/**
 * Passes the slots of bindings on in the order the superclass expects; slot 0 is not passed on and
 * stays here as the root layout.
 */
class DatStatusBinding(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : PushViewBinding(bindingComponent, root, 5, bindings[ 6 ] as ImageView, bindings[ 1 ] as ImageView, bindings[ 5 ] as ProgressBar, bindings[ 8 ] as RelativeLayout, bindings[ 7 ] as RelativeLayout, bindings[ 2 ] as ImageView, bindings[ 4 ] as TextView, bindings[ 3 ] as TextView) {

	/**
	 * Fills a nine-slot array by scanning root; viewIdMap gives the slot for each view that is
	 * looked up by id.
	 */
	constructor(bindingComponent: DataBindingComponent?, root: View): this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap))

	/**
	 * Bits: 0x1 message, 0x2 loading, 0x4 title, 0x8 button visibility, 0x10 icon, 0x20 new view
	 * model, 0x40 full rebind; -1 sets every bit until the first executeBindings.
	 */
	var dirtyFlags: Long = -1L

	private val root_0 = bindings[ 0 ]
			as RelativeLayout

	/**
	 * Clears the tags mapBindings used to find the views, tags root with this binding, then
	 * schedules a full first bind.
	 */
	init {
		iconImage.setTag(null)
		progressBar.setTag(null)
		root_0.setTag(null)
		backImage.setTag(null)
		titleText.setTag(null)
		messageText.setTag(null)
		setRootTag(root)

		invalidateAll()
	}

	/**
	 * The lock matches every writer of dirtyFlags, so a bit set on another thread is seen here.
	 */
	override fun hasPendingBindings(): Boolean {
		synchronized(this) {
			if(dirtyFlags != 0L) {
				return true
			}
		}
		return false
	}

	/**
	 * 64 is 0x40, which every mask in executeBindings includes, so the next pass re-reads all five
	 * sources and updates every view.
	 */
	override fun invalidateAll() {
		synchronized(this) {
			dirtyFlags = 64L
		}
		requestRebind()
	}

	/**
	 * Returning true asks the framework for a rebind; ids other than 0 to 4 return false and
	 * change nothing.
	 */
	override fun onFieldChange(localFieldId: Int, localFieldBase: Any?, localFieldRowId: Int): Boolean {
		when (localFieldId) {
			LOCAL_FIELD_ID_0 -> {
				return onChangeViewModelMessageTextLive(
						localFieldBase as
								androidx.lifecycle.LiveData<Any?>?, localFieldRowId)
			}
			LOCAL_FIELD_ID_1 -> {
				return onChangeViewModelLoadingLive(
						localFieldBase as
								androidx.lifecycle.LiveData<Any?>?, localFieldRowId)
			}
			LOCAL_FIELD_ID_2 -> {
				return onChangeViewModelTitleTextLive(
						localFieldBase as
								androidx.lifecycle.LiveData<Any?>?, localFieldRowId)
			}
			LOCAL_FIELD_ID_3 -> {
				return onChangeViewModelButtonVisibilityLive(
						localFieldBase as
								androidx.lifecycle.LiveData<Any?>?, localFieldRowId)
			}
			LOCAL_FIELD_ID_4 -> {
				return onChangeViewModelIconResLive(
						localFieldBase as
								androidx.lifecycle.LiveData<Any?>?, localFieldRowId)
			}
		}
		return false
	}

	/**
	 * Like the four handlers below, only row 0 counts; it ORs in this source's bit, and any other
	 * row is ignored.
	 */
	private fun onChangeViewModelMessageTextLive(viewModelMessageTextLive: LiveData<Any?>?,
												 localFieldRowId: Int): Boolean {
		when (localFieldRowId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x1L
				}
				return true
			}
		}
		return false
	}

	private fun onChangeViewModelLoadingLive(viewModelLoadingLive: LiveData<Any?>?,
											 localFieldRowId: Int): Boolean {
		when (localFieldRowId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x2L
				}
				return true
			}
		}
		return false
	}

	private fun onChangeViewModelTitleTextLive(viewModelTitleTextLive: LiveData<Any?>?,
											   localFieldRowId: Int): Boolean {
		when (localFieldRowId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x4L
				}
				return true
			}
		}
		return false
	}

	private fun onChangeViewModelButtonVisibilityLive(viewModelButtonVisibilityLive: LiveData<Any?>?,
													  localFieldRowId: Int): Boolean {
		when (localFieldRowId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x8L
				}
				return true
			}
		}
		return false
	}

	private fun onChangeViewModelIconResLive(viewModelIconResLive: LiveData<Any?>?,
											 localFieldRowId: Int): Boolean {
		when (localFieldRowId) {
			0 -> {
				synchronized(this) {
					dirtyFlags = dirtyFlags or 0x10L
				}
				return true
			}
		}
		return false
	}

	override fun setVariable(variableId: Int, variable: Any?): Boolean {
		// The layout's one variable, viewModel (id 2, as setViewModel notifies it).
		if (variableId == 2) {
			setViewModel(variable as BioPushViewModel?)
			return true
		}
		return false
	}

	/**
	 * Bit 0x20 is in every mask, so the next pass re-registers and re-reads all five sources from
	 * the new model.
	 */
	override fun setViewModel( viewModel: BioPushViewModel?) {
		this.mViewModel = viewModel
		synchronized(this) {
			dirtyFlags = dirtyFlags or 0x20L
		}
		notifyPropertyChanged(2)
		super.requestRebind()
	}

	override fun executeBindings() {
		// Snapshot and zero under the lock, so changes that arrive during this pass set fresh bits
		// for the next pass.
		var dirtyFlags = 0L
		synchronized(this) {
			dirtyFlags = this.dirtyFlags
			this.dirtyFlags = 0
		}
		// With a null viewModel these defaults apply: null text, loading GONE, button visibility
		// 0, which is View.VISIBLE, and icon resource 0.
		var messageTextLiveValue: String? = null
		var loadingLiveVisibility = 0
		var titleTextLiveValue: String? = null
		var buttonVisibilityLiveValue = 0
		var iconResLiveValue = 0

		val viewModel = this.mViewModel
		// Each mask is one source bit plus 0x60; for example a title change sets only 0x4, so only
		// the 0x64 blocks run.
		if((dirtyFlags and 0x7fL) != 0L) {
			if((dirtyFlags and 0x61L) != 0L) {
				val viewModelMessageTextLive = viewModel?.demoText
				// Registering again ties id 0 to the LiveData of the current model, so changes on
				// a replaced model's LiveData stop marking bits here.
				updateLiveDataRegistration(0, viewModelMessageTextLive)

				messageTextLiveValue = viewModelMessageTextLive?.value
			}
			if((dirtyFlags and 0x62L) != 0L) {
				val viewModelLoadingLive = viewModel?.getLoading()
				updateLiveDataRegistration(1, viewModelLoadingLive)

				val viewModelLoadingLiveValue =
						ViewDataBinding.safeUnbox(viewModelLoadingLive?.value)
				if((dirtyFlags and 0x62L) != 0L) {
					if(viewModelLoadingLiveValue) {
						dirtyFlags = dirtyFlags or 0x100L
					}
					else {
						dirtyFlags = dirtyFlags or 0x80L
					}
				}


				if (viewModelLoadingLiveValue) {
					loadingLiveVisibility =
							View.VISIBLE
				} else {
					loadingLiveVisibility =
							View.GONE
				}
			}
			if((dirtyFlags and 0x64L) != 0L) {
				val viewModelTitleTextLive = viewModel?.centerText
				updateLiveDataRegistration(2, viewModelTitleTextLive)

				titleTextLiveValue = viewModelTitleTextLive?.value
			}
			if((dirtyFlags and 0x68L) != 0L) {
				val viewModelButtonVisibilityLive = viewModel?.btnVisibilityLiveData
				updateLiveDataRegistration(3, viewModelButtonVisibilityLive)
				buttonVisibilityLiveValue =
						ViewDataBinding.safeUnbox(viewModelButtonVisibilityLive?.value)
			}
			if((dirtyFlags and 0x70L) != 0L) {
				val viewModelIconResLive = viewModel?.imageIcon
				updateLiveDataRegistration(4, viewModelIconResLive)
				iconResLiveValue =
						ViewDataBinding.safeUnbox(viewModelIconResLive?.value)
			}
		}
		// The view updates use the same masks as the reads above, so a view is set only when its
		// value was just read.
		if((dirtyFlags and 0x70L) != 0L) {
			this.iconImage.setImageResource(iconResLiveValue)
		}
		if((dirtyFlags and 0x62L) != 0L) {
			this.progressBar.setVisibility(
					loadingLiveVisibility)
		}
		if((dirtyFlags and 0x68L) != 0L) {
			this.backImage.setVisibility(
					buttonVisibilityLiveValue)
		}
		if((dirtyFlags and 0x61L) != 0L) {
			TextViewBindingAdapter.setText(this.messageText, messageTextLiveValue)
		}
		if((dirtyFlags and 0x64L) != 0L) {
			TextViewBindingAdapter.setText(this.titleText, titleTextLiveValue)
		}
	}
	companion object {
		/**
		 * Must equal the ids passed to updateLiveDataRegistration, or onFieldChange marks the
		 * wrong bit.
		 */
		private val LOCAL_FIELD_ID_0 = 0

		private val LOCAL_FIELD_ID_1 = 1

		private val LOCAL_FIELD_ID_2 = 2

		private val LOCAL_FIELD_ID_3 = 3

		private val LOCAL_FIELD_ID_4 = 4

		@JvmStatic
		private val viewIdMap = SparseIntArray()
		/**
		 * Places these three views in slots 6 to 8, the same slots the constructor passes on.
		 */
		init {
			viewIdMap.put(R.id.background_image, 6)
			viewIdMap.put(R.id.main_layout, 7)
			viewIdMap.put(R.id.header_layout, 8)
		}

	}
}
