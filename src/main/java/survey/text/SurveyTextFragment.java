/*
 * Fragment for a survey text question. newInstance puts the question and the height flag into its
 * arguments under fixed keys and attaches the listener before returning it.
 */
package survey.text;

import android.os.Bundle;

import com.instabug.survey.models.Survey;
import com.instabug.survey.ui.SurveyActivity;

import gj.b_2;

import ti.c_2;

import ui.i_2;

import app.survey.ui.n_2;

public class SurveyTextFragment extends b_2 {

    public static SurveyTextFragment newInstance(boolean shouldChangeContainerHeight
            , com.instabug.survey.models.b_2 question, n_2 listener) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("question", question);
        bundle.putBoolean("should_change_container_height", shouldChangeContainerHeight);
        SurveyTextFragment f = new SurveyTextFragment();
        f.setArguments(bundle);
        f.X5(listener);
        return f;
    }

    @Override
    public String getInstabugName() {
        return "com.instabug.survey.ui.survey.text.customized.a";
    }

    /**
     * Forwards the survey only when the host activity is a SurveyActivity; any other host, or
     * none, ignores it.
     */
    @Override
    public void b6(Survey survey) {
        if (getActivity() != null && getActivity() instanceof SurveyActivity) {

            ((SurveyActivity) getActivity()).P(survey);
        }
    }

    @Override
    public void g() {
        // Does nothing while i is null. Otherwise c_2.r() chooses between passing null to d and
        // then calling P, or calling M, and both need an i_2 host.
        if (i==null)return;
        if (c_2.r()) {
            if (getActivity() instanceof i_2) {
                if (d!=null)
                    d.a((String) null);
                ((i_2) getActivity()).P(i);
            }

        } else {
            if (getActivity() instanceof i_2) {
                ((i_2) getActivity()).M(i);
            }
        }
    }
}
