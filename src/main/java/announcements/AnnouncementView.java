/*
 * View side driven by the presenter: it renders an announcement and reacts to a tap or downward
 * swipe.
 */
package announcements;

import ui.base.HostView;

import com.instabug.survey.announcements.models.Announcement;

public interface AnnouncementView extends HostView {
    void showAnnouncement(Announcement announcements);

    void onClick();
}
