/*
 * Supplies the texts and flags that the o_2 base class asks for in feedback mode. Two methods take
 * a default string from the s_2 view held weakly in the inherited field b and let CustomTextUtils
 * replace it with a custom placeholder text. One method returns a fixed mode tag, and r checks
 * BugSettings for extra fields or an extended report state.
 */
package feedback;

import com.instabug.bug.view.reporting.o_2;
import com.instabug.bug.view.reporting.s_2;
import com.instabug.library.InstabugCustomTextPlaceHolder;

import java.lang.ref.WeakReference;

import bugsettings.BugSettings;
import app.device.CustomTextUtils;

public class FeedbackTextProvider extends o_2 {
    FeedbackTextProvider(s_2 reportingView) {
        super(reportingView);
    }

    @Override // com.instabug.bug.view.reporting.o_2
    public String a() {
        String string;
        WeakReference weakReference = this.b;
        // The view is held weakly, so a cleared reference or a missing view falls back to an empty
        // default instead of failing.
        if (weakReference != null) {
            s_2 reportingView = (s_2) weakReference.get();
            string = reportingView != null ? reportingView.t() : "";
        } else {
            string = "";
        }
        return CustomTextUtils.getTextOrDefault(InstabugCustomTextPlaceHolder.Key.COMMENT_FIELD_HINT_FOR_FEEDBACK, string);
    }

    @Override // com.instabug.bug.view.reporting.o_2
    protected String a0() {
        return "feedback";
    }

    @Override // com.instabug.bug.view.reporting.o_2
    public String q() {
        String string;
        WeakReference weakReference = this.b;
        if (weakReference != null) {
            s_2 reportingView = (s_2) weakReference.get();
            string = reportingView != null ? reportingView.v() : "";
        } else {
            string = "";
        }
        return CustomTextUtils.getTextOrDefault(InstabugCustomTextPlaceHolder.Key.REPORT_FEEDBACK, string);
    }

    @Override // com.instabug.bug.view.reporting.o_2
    public boolean r() {
        // True when at least one extra report field is configured, or when the extended report
        // state is anything but DISABLED. Both values come from the BugSettings singleton.
        return !BugSettings.getInstance().getExtraReportFields().isEmpty() || BugSettings.getInstance().getExtendedReportState() != com.instabug.bug.extendedbugreport.a_2.DISABLED;
    }
}
