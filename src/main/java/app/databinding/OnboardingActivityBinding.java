/*
 * Exposes the root ConstraintLayout of the onboarding screen as rootLayout. The class has no
 * binding variables, so it has no setters or getters.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OnboardingActivityBinding extends ViewDataBinding {

    protected OnboardingActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, View circle1, View circle2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
}
