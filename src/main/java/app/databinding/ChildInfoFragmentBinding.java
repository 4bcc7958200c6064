/*
 * Drives a child-info screen from a dashboard view model. Five observable booleans and one plain
 * Boolean set the visibility of a highlight button, a refresh image, a progress bar and a loading
 * view, and pick content descriptions for two controls. Four click listeners, each built with its
 * own id, lead to onItemClick, which reads mFragment at click time and calls one
 * KidInfoPageCallbacks method per id. Setters and onFieldChange only set dirty bits and request a
 * rebind. executeBindings takes the bits, reads only what they require, registers each observable
 * in its slot and writes only the affected views; the getRefreshing() observable is registered
 * twice, in slots 0 and 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.valsaro.kids.fragments.KidInfoPageCallbacks;
import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.viewModel.KidsDashboardViewModel;

import app.listeners.PositionClickListener;

/**
 * Binds the child-info screen's two image buttons and two images to a KidInfoPageCallbacks and a
 * KidsDashboardViewModel. Dirty bits: 0x1 to 0x10 mark changes in observable slots 0 to 4, 0x20 a new
 * fragment, 0x40 a new view model, 0x80 a full rebind. Every visibility and description mask below
 * includes 0x80 and 0x40, so either one refreshes all of them.
 */
public class ChildInfoFragmentBinding extends FragmentContainerBinding implements PositionClickListener.PositionClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 0 to 4 are the tagged views read in the constructor; these three id-only views take
     * 5 to 7, so mapBindings sizes the array at 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.valsaro.kids.R.id.progressBar_refresh, 5);
        sViewsWithIds.put(com.valsaro.kids.R.id.loading_spinner, 6);
        sViewsWithIds.put(com.valsaro.kids.R.id.fragmentContainerView_childInfo, 7);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback3;
    /**
     * Ids and views: id 3 is on mFirstButton and calls onTutorialClicked; id 4 is on
     * buttonHighLights and calls onPageUpdated; id 1 is on mFirstImage and calls onPageRefreshed;
     * id 2 is on mSecondImage and calls onPageClosed.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback4;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ChildInfoFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ChildInfoFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots, one for each onChange handler below.
        super(bindingComponent, root, 5
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[4]
            , (FragmentContainerView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[6]
            , (View) bindings[5]
            );
        // Clears the mapping tags on the four tagged views and on the root layout.
        this.mFirstButton.setTag(null);
        this.buttonHighLights.setTag(null);
        this.mFirstImage.setTag(null);
        this.mSecondImage.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback2 = new PositionClickListener(this, 1);
        mCallback1 = new PositionClickListener(this, 4);
        mCallback4 = new PositionClickListener(this, 2);
        // Replaces the initial all-ones flags with 0x80, so the first pass attaches the listeners
        // and reads everything.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs; 0x80 is also the only bit that reattaches the click listeners and
     * the fixed refresh description.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateRegistration: slots 0 and 3 both hold
     * getRefreshing(), slot 1 holds the repository's loadingState(), slot 2 holds
     * isTutorialRegularMode() and slot 4 holds getShowEmpty().
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsRefreshing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsError((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsEmpty((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which only the tutorial description mask 0xc4 tests. As in every handler
     * here, fieldId 0 is the whole-value notice and other ids are ignored.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which only mask 0xc8 tests, so it refreshes mFirstImage's description but
     * not the visibilities that slot 0 drives from the same observable.
     */
    private boolean onChangeIsEmpty(androidx.databinding.ObservableBoolean IsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 sets 0x1, which is in both 0xc1 and 0xc3, so it recomputes the highlight button, the
     * refresh image and the progress bar together.
     */
    private boolean onChangeIsRefreshing(androidx.databinding.ObservableBoolean IsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which mask 0xd0 tests for the loading view.
     */
    private boolean onChangeIsVisible(androidx.databinding.ObservableBoolean IsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which only 0xc3 tests, so the highlight button is not recomputed.
     */
    private boolean onChangeIsError(androidx.databinding.ObservableBoolean IsError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 is outside 0xdf and every view mask, so a new handler changes no view; clicks pick
     * it up from mFragment directly. 28 is the variable id that setVariable routes here.
     */
    @Override
    public void setHandler(KidInfoPageCallbacks Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is tested by every observable read, so a new model moves all five registrations to
     * itself.
     */
    @Override
    public void setViewModel(KidsDashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Each case copies mFragment once and skips the call when it is null; an id outside 1 to 4
     * does nothing.
     */
    @Override
    public final void onItemClick(int id, View view) {
        switch(id) {
            case 1: {
                KidInfoPageCallbacks fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPageRefreshed();
                }
                break;
            }
            case 2: {
                KidInfoPageCallbacks fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPageClosed();
                }
                break;
            }
            case 3: {
                KidInfoPageCallbacks fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onTutorialClicked();
                }
                break;
            }
            case 4: {
                KidInfoPageCallbacks fragment = mFragment;

                boolean fragmentJavaLangObjectNull = false;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {

                    fragment.onPageUpdated();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and cleared under the lock, so changes made during this pass queue a fresh one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        KidsDashboardViewModel viewModel = mViewModel;
        int refreshImageVisibility = 0;
        boolean secondButtonEnabled;
        boolean isRefreshing;
        boolean notRefreshing;
        String tutorialDescription;
        String toggleDescription;
        int loadingVisibility;

        // 0xdf is every bit except 0x20. The else branch fills placeholders that no view receives,
        // because each view write below tests the same mask that guards its computation.
        if ((dirtyFlags & 0xdfL) != 0L) {
            // loadHighlight() is not observable, so a change to it shows only after a full rebind,
            // a new model or a slot 0 change.
            long secondButtonFlags = dirtyFlags & 0xc1L;
            if (secondButtonFlags != 0L) {
                // loadHighlight() yields a Boolean; safeUnbox turns null, including the null from
                // a missing view model, into false.
                secondButtonEnabled = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.loadHighlight() : null);
                if (secondButtonFlags != 0L) {
                    // The bits 0x2000, 0x8000 and 0x2000000 set in this block record that a later
                    // && needs its right operand; together they form mask 0x200a000, which decides
                    // whether slot 0 is read.
                    dirtyFlags |= secondButtonEnabled ? 8192L : 4096L;
                }
            } else {
                secondButtonEnabled = false;
            }
            long refreshFlags = dirtyFlags & 0xc3L;
            if (refreshFlags != 0L) {
                ThingRepository repository;
                if (viewModel != null) {
                    repository = viewModel.getThingRepository();
                } else {
                    repository = null;
                }
                ObservableBoolean refreshingObservable;
                if (repository != null) {
                    // Read through the repository, not the view model; a null model or repository
                    // leaves isRefreshing false and clears slot 1.
                    refreshingObservable = repository.loadingState();
                } else {
                    refreshingObservable = null;
                }
                updateRegistration(1, refreshingObservable);
                if (refreshingObservable != null) {
                    isRefreshing = refreshingObservable.get();
                } else {
                    isRefreshing = false;
                }
                if (refreshFlags != 0L) {
                    dirtyFlags |= isRefreshing ? 33554432L : 16777216L;
                }
                // Exactly one of isRefreshing and notRefreshing is true, so whenever 0xc3 is
                // dirty, one of 0x2000000 or 0x8000 is set and slot 0 will be read.
                notRefreshing = !isRefreshing;
                if ((dirtyFlags & 0xc3L) != 0L) {
                    dirtyFlags |= notRefreshing ? 32768L : 16384L;
                }
            } else {
                notRefreshing = false;
                isRefreshing = false;
            }
            long tutorialFlags = dirtyFlags & 0xc4L;
            if (tutorialFlags != 0L) {
                ObservableBoolean tutorialObservable;
                if (viewModel != null) {
                    tutorialObservable = viewModel.isTutorialRegularMode();
                } else {
                    tutorialObservable = null;
                }
                updateRegistration(2, tutorialObservable);
                boolean tutorialViewed;
                if (tutorialObservable != null) {
                    tutorialViewed = tutorialObservable.get();
                } else {
                    tutorialViewed = false;
                }
                if (tutorialFlags != 0L) {
                    dirtyFlags |= tutorialViewed ? 2048L : 1024L;
                }
                // Example: isTutorialRegularMode() true picks tutorial_image_content_description;
                // false or absent picks the new_ variant.
                tutorialDescription = mFirstButton.getResources().getString(tutorialViewed
                        ? com.valsaro.kids.R.string.tutorial_image_content_description
                        : com.valsaro.kids.R.string.new_tutorial_image_content_description);
            } else {
                tutorialDescription = null;
            }
            long toggleFlags = dirtyFlags & 0xc8L;
            if (toggleFlags != 0L) {
                ObservableBoolean toggleObservable;
                if (viewModel != null) {
                    toggleObservable = viewModel.getRefreshing();
                } else {
                    toggleObservable = null;
                }
                updateRegistration(3, toggleObservable);
                boolean listSelected;
                if (toggleObservable != null) {
                    listSelected = toggleObservable.get();
                } else {
                    listSelected = false;
                }
                if (toggleFlags != 0L) {
                    dirtyFlags |= listSelected ? 131072L : 65536L;
                }
                // This getRefreshing() value picks only the description; the visibilities read the
                // same observable again through slot 0.
                toggleDescription = mFirstImage.getResources().getString(listSelected
                        ? com.valsaro.kids.R.string.toggle_listview_selected
                        : com.valsaro.kids.R.string.toggle_mapview_selected);
            } else {
                toggleDescription = null;
            }
            // Reads getShowEmpty() into slot 4; the result feeds mLoadingView.
            long loadingFlags = dirtyFlags & 0xd0L;
            if (loadingFlags != 0L) {
                ObservableBoolean loadingObservable;
                if (viewModel != null) {
                    loadingObservable = viewModel.getShowEmpty();
                } else {
                    loadingObservable = null;
                }
                updateRegistration(4, loadingObservable);
                boolean isLoading;
                if (loadingObservable != null) {
                    isLoading = loadingObservable.get();
                } else {
                    isLoading = false;
                }
                if (loadingFlags != 0L) {
                    dirtyFlags |= isLoading ? 524288L : 262144L;
                }
                // Loading view: VISIBLE only when getShowEmpty() is true, otherwise GONE.
                loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
            } else {
                loadingVisibility = View.VISIBLE;
            }
        } else {
            notRefreshing = false;
            loadingVisibility = View.VISIBLE;
            isRefreshing = false;
            secondButtonEnabled = false;
            toggleDescription = null;
            tutorialDescription = null;
        }
        boolean listViewSelected;
        // Read only when an earlier result needs it. If none of those bits is set, both 0xc1 and
        // 0xc3 are clean, because 0xc1 being dirty implies 0xc3 is dirty, so the false default is
        // never used.
        if ((dirtyFlags & 0x200a000L) != 0L) {
            ObservableBoolean listViewObservable = viewModel != null ? viewModel.getRefreshing() : null;
            updateRegistration(0, listViewObservable);
            if (listViewObservable != null) {
                listViewSelected = listViewObservable.get();
            } else {
                listViewSelected = false;
            }
        } else {
            listViewSelected = false;
        }
        long secondButtonVisibilityFlags = dirtyFlags & 0xc1L;
        int secondButtonVisibility;
        // Example: loadHighlight() true and getRefreshing() true give VISIBLE; either one false
        // gives GONE.
        if (secondButtonVisibilityFlags != 0L) {
            boolean showSecondButton;
            if (secondButtonEnabled) {
                showSecondButton = listViewSelected;
            } else {
                showSecondButton = false;
            }
            if (secondButtonVisibilityFlags != 0L) {
                dirtyFlags |= showSecondButton ? 2097152L : 1048576L;
            }
            secondButtonVisibility = showSecondButton ? View.VISIBLE : View.GONE;
        } else {
            secondButtonVisibility = View.VISIBLE;
        }
        long refreshVisibilityFlags = dirtyFlags & 0xc3L;
        int progressVisibility;
        // Example: loadingState() false with getRefreshing() true shows the refresh image and
        // hides the bar (GONE); loadingState() true makes the image INVISIBLE, keeping its space,
        // and shows the bar; getRefreshing() false hides both.
        if (refreshVisibilityFlags != 0L) {
            boolean showRefreshImage;
            if (notRefreshing) {
                showRefreshImage = listViewSelected;
            } else {
                showRefreshImage = false;
            }
            boolean showProgress = listViewSelected;
            if (!isRefreshing) {
                showProgress = false;
            }
            if (refreshVisibilityFlags != 0L) {
                dirtyFlags |= showRefreshImage ? 512L : 256L;
            }
            if ((dirtyFlags & 0xc3L) != 0L) {
                dirtyFlags |= showProgress ? 8388608L : 4194304L;
            }
            refreshImageVisibility = showRefreshImage ? View.VISIBLE : View.INVISIBLE;
            progressVisibility = showProgress ? View.VISIBLE : View.GONE;
        } else {
            progressVisibility = View.VISIBLE;
        }
        // first binding only: click listeners and the fixed refresh description
        if ((dirtyFlags & 0x80L) != 0L) {
                this.mFirstButton.setOnClickListener(mCallback3);
                this.buttonHighLights.setOnClickListener(mCallback1);
                this.mFirstImage.setOnClickListener(mCallback2);
                this.mSecondImage.setOnClickListener(mCallback4);
                // Descriptions are set only when getBuildSdkInt() is 4 or more; the same test
                // guards the two dynamic descriptions below.
                if (ViewDataBinding.getBuildSdkInt() >= 4) {
                        this.mSecondImage.setContentDescription(mSecondImage.getResources().getString(com.valsaro.kids.R.string.refresh_image_content_description));
                }
        }
        if ((dirtyFlags & 0xc4L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mFirstButton.setContentDescription(tutorialDescription);
        }
        if ((dirtyFlags & 0xc1L) != 0L) {
                this.buttonHighLights.setVisibility(secondButtonVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
                this.mFirstImage.setContentDescription(toggleDescription);
        }
        // Both refresh views are written together, from the same pair of flags.
        if ((dirtyFlags & 0xc3L) != 0L) {
                this.mSecondImage.setVisibility(refreshImageVisibility);
                this.progressBarRefresh.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xd0L) != 0L) {
                this.mLoadingView.setVisibility(loadingVisibility);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable 28 goes to setHandler and 58 goes to setViewModel; false tells the caller this
     * layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 28) {
            setHandler((KidInfoPageCallbacks) variable);
        } else if (variableId == 58) {
            setViewModel((KidsDashboardViewModel) variable);
        } else {
            return false;
        }
        return true;
    }
}
