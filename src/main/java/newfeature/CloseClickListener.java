/*
 * Forwards the submit action's click to presenter f() through the fragment's inherited field b, so
 * clicks before d6 assigns b do nothing.
 */
package newfeature;

import com.instabug.featuresrequest.ui.custom.a0_2;

class CloseClickListener implements a0_2 {
    final NewFeatureFragment fragment;

    CloseClickListener(NewFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.instabug.featuresrequest.ui.custom.a0_2
    public void a() {
        if (this.fragment.b != null) {
            ((FeedbackPresenter) this.fragment.b).f();
        }
    }
}
