/*
 * Global layout listener that waits until the screen's content, description, image and button
 * containers all exist. On that pass it checks whether the content layout overflows. If it does,
 * it pins the description to the parent bottom and drops its BELOW rule, pins the image to the
 * parent top, and places the buttons above the submit button. It then unregisters itself. While
 * any container is still null it stays registered and checks again on the next layout pass.
 */
package announcements;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.instabug.survey.R;
import com.instabug.survey.announcements.ui.custom.DynamicRelativeLayout;

class DynamicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The owner's container fields are read directly, so they must be assigned before layout runs
     * for the listener to act.
     */
    final AnnouncementScreen owner;

    DynamicLayoutListener(AnnouncementScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.contentLayout != null && owner.descriptionContainer != null && owner.imageContainer != null && owner.buttonsContainer != null) {
            // The cast assumes contentLayout is a DynamicRelativeLayout.
            if (((DynamicRelativeLayout) owner.contentLayout).isOverflowing()) {
                RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) owner.descriptionContainer.getLayoutParams();
                descLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // removeRule exists only from API 17; before that, setting the BELOW anchor to 0
                // clears the rule.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    descLayoutParams.removeRule(RelativeLayout.BELOW);
                else
                    descLayoutParams.addRule(RelativeLayout.BELOW, 0);

                owner.descriptionContainer.setLayoutParams(descLayoutParams);

                RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) owner.imageContainer.getLayoutParams();
                imgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                owner.imageContainer.setLayoutParams(imgLayoutParams);


                RelativeLayout.LayoutParams buttonsLayoutParams = (RelativeLayout.LayoutParams) owner.buttonsContainer.getLayoutParams();
                buttonsLayoutParams.addRule(RelativeLayout.ABOVE, R.id.instabug_btn_submit);
                owner.buttonsContainer.setLayoutParams(buttonsLayoutParams);
            }

            // removeOnGlobalLayoutListener exists from API 16; older versions use the older method
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                owner.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                owner.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
