/*
 * View contract for a survey announcement screen: progress, submit state and current question.
 */
package survey.announcement;

import ui.base.c_2;

public interface SurveyAnnouncementView extends c_2 {

    void setProgress(int progress);

    void setSubmitEnabled(boolean enabled);

    void setCurrentQuestion(int question);
}
