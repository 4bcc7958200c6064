/*
 * Forwards the close navigation item's click to the fragment's onBackPressed2, which asks for
 * confirmation when any field holds text.
 */
package newfeature;

import com.instabug.featuresrequest.ui.custom.a0_2;

class BackClickListener implements a0_2 {
    final NewFeatureFragment fragment;

    BackClickListener(NewFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.instabug.featuresrequest.ui.custom.a0_2
    public void a() {
        this.fragment.onBackPressed2();
    }
}
