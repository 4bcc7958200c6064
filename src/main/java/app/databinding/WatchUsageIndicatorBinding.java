/*
 * Binds a small usage indicator header whose only live wiring is the close button: every tap on it
 * reaches onItemClick and then the CloseClickListener set at that moment. No observables are
 * registered, so dirtyFlags tracks only the listener setter (bit 1) and a full rebind (bit 4).
 * executeBindings acts on bit 4 alone. The view model setter stores its argument without marking a
 * bit or requesting a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listeners.PositionClickListener;

import com.valsaro.kids.R;
import com.valsaro.kids.fragments.CloseClickListener;
import com.valsaro.kids.viewModel.HighlightsCallMinutesViewModel;

public class WatchUsageIndicatorBinding extends HeaderBinding implements PositionClickListener.PositionClickCallback {
   private static final ViewDataBinding.IncludedLayouts SIN_INCLUDES = null;
   private static final SparseIntArray SIN_VIEWS_WITH_IDS;
   /**
    * Bit 1 for setListener and bit 4 for a full rebind; read and cleared under synchronized(this).
    */
   private long dirtyFlags;
   private final View.OnClickListener backClickListener;
   private final ConstraintLayout rootLayout;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      SIN_VIEWS_WITH_IDS = viewsWithIds;
      viewsWithIds.put(R.id.guideline_left_indicator, 2);
      viewsWithIds.put(R.id.guideline_bottom_indicator, 3);
      viewsWithIds.put(R.id.guideline_top_indicator, 4);
      viewsWithIds.put(R.id.guideline_right_indicator, 5);
      viewsWithIds.put(R.id.guideline_middle_indicator, 6);
      viewsWithIds.put(R.id.textview_total_minutes, 7);
      viewsWithIds.put(R.id.imageview_watch, 8);
   }

   public WatchUsageIndicatorBinding(DataBindingComponent bindingComponent, View root) {
      // Nine slots: the root and the close button are found by tag in slots 0 and 1, and the seven
      // id-table views fill slots 2 to 8.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, SIN_INCLUDES, SIN_VIEWS_WITH_IDS));
   }

   private WatchUsageIndicatorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable slots, which is why onFieldChange never reports a change.
      super(bindingComponent, root, 0, (ImageButton)bindings[1], (Guideline)bindings[3], (Guideline)bindings[2], (Guideline)bindings[6], (Guideline)bindings[5], (Guideline)bindings[4], (ImageView)bindings[8], (TextView)bindings[7]);
      this.dirtyFlags = -1L;
      this.close.setTag(null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      // Position 1 is passed, but onItemClick ignores the position.
      this.backClickListener = new PositionClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void onItemClick(int position, View view) {
      CloseClickListener fragment = this.fragment;
      boolean hasFragment;
      if(fragment != null) {
         hasFragment = true;
      } else {
         hasFragment = false;
      }

      if(hasFragment) {
         fragment.onCloseClick();
      }
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Only a full rebind attaches the listener. backClickListener is final, so once is enough,
      // and later listener changes need no rebind.
      if((dirtyFlags & 4L) != 0L) {
         this.close.setOnClickListener(this.backClickListener);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }

   @Override
   public void setListener(CloseClickListener fragment) {
      this.fragment = fragment;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(28);
      super.requestRebind();
   }

   @Override
   public void setViewModel(HighlightsCallMinutesViewModel viewModel) {
        this.mViewModel = viewModel;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (variableId == 28) {
         setListener((CloseClickListener) variable);
      } else if (variable instanceof HighlightsCallMinutesViewModel) {
         setViewModel((HighlightsCallMinutesViewModel) variable);
      } else {
         return false;
      }
      return true;
   }
}
