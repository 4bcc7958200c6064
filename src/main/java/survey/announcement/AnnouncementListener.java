/*
 * Callbacks fired when an announcement is shown and when it is dismissed.
 */
package survey.announcement;

import com.instabug.survey.announcements.models.a_2;

public interface AnnouncementListener {
    void onAnnouncementShown(a_2 announcement);

    void onAnnouncementDismissed(a_2 announcement);
}
