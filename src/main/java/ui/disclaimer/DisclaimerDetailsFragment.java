/*
 * Fragment that shows one disclaimer's b() text in full. newInstance stores the item in the
 * argument bundle under "disclaimer", and initView reads it back once the layout is inflated.
 */
package ui.disclaimer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.bug.view.disclaimer.a_2;
import com.instabug.library.R;

import ui.base.BaseFragment2;

public class DisclaimerDetailsFragment extends BaseFragment2 {

    TextView disclaimerText;

    public static DisclaimerDetailsFragment newInstance(a_2 disclaimer) {
        DisclaimerDetailsFragment fragment = new DisclaimerDetailsFragment();

        Bundle arguments = new Bundle();
        // Storing the item in the arguments lets it survive fragment re-creation; the key must
        // match the one read in initView.
        arguments.putSerializable("disclaimer", disclaimer);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.instabug_lyt_disclaimer_details;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        disclaimerText = (TextView) findView(R.id.instabug_disclaimer_details);


        if (getArguments() != null) {
            a_2 disclaimer = (a_2) getArguments().getSerializable("disclaimer");

            // The text stays unset when the arguments, the item or the view are missing.
            if (disclaimer != null && disclaimerText != null) {
                disclaimerText.setText(String.valueOf(disclaimer.b()));
            }
        }
    }

    @Override
    public String getInstabugName() {
        // Name reported for this screen, returned as a fixed class-style string.
        return "com.instabug.bug.view.disclaimer.b";
    }
}
