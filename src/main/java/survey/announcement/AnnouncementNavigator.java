/*
 * Static helpers that put an announcement on screen and open its redirect link. showAnnouncement
 * reads the announcement's type code and picks either the animated path or the survey path. Both
 * paths take the first entry of the announcement's list and swap it into the shared fragment
 * container through replaceFragment. openRedirectUrl passes the link through a helper, then starts
 * a view intent for it, and shows an error toast when that cannot happen.
 */
package survey.announcement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.instabug.survey.R;
import com.instabug.survey.announcements.models.a_2;
import com.instabug.survey.announcements.models.c_2;

import announcements.d_2;

import app.device.k0_2;
import app.device.w_2;

import ji.e_2;

public abstract class AnnouncementNavigator {

    public static void openRedirectUrl(Context context, String url) {

        // A null context ends the call with no intent and no toast.
        if (context != null) {
            url = k0_2.a(url);
            // A null result from the helper skips the intent and goes straight to the error toast.
            if (url != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                // Checking for a handling activity first avoids starting an intent no installed
                // app can take; when none is found, control falls through to the toast.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                    return;
                }
            }
            showToast(context, w_2.b(ge.c_2.w(context), R.string.ib_announcement_redirect_error, context));
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment,
                                @AnimRes int animIn, @AnimRes int animOut) {

        // Runs one fragment transaction that is given the two animation ids, the container id with
        // the fragment, and is then finished.
        fragmentManager
                .beginTransaction()
                .u(animIn, animOut)
                .s(R.id.instabug_fragment_container, fragment)
                .j();
    }

    public static void showAnnouncement(FragmentManager fragmentManager, a_2 announcement) {

        // Codes other than 100 and 101 match no case, so nothing is shown.
        switch (announcement.p()) {
            case 100:
                AnnouncementNavigator.showAnnouncementWithAnimation(fragmentManager,
                        announcement, R.anim.instabug_anim_flyin_from_bottom,
                        R.anim.instabug_anim_flyout_to_bottom);
                break;
            case 101:
                AnnouncementNavigator.showSurveyAnnouncement(fragmentManager, announcement);
                break;

        }
    }

    private static void showAnnouncementWithAnimation(FragmentManager fragmentManager,
                                                      a_2 announcement,
                                                      @AnimRes int animIn,
                                                      @AnimRes int animOut) {

        // Only the first element of the list is shown, and a null list shows nothing.
        if (announcement.c() != null) {
            replaceFragment(fragmentManager,
                    d_2.W5((c_2) announcement.c().get(0)),
                    animIn, animOut);
        }

    }

    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Works like the animated path but passes 0 for both animation ids.
     */
    private static void showSurveyAnnouncement(FragmentManager fragmentManager, a_2 announcement) {

        if (announcement.c() != null) {
            AnnouncementNavigator.replaceFragment(fragmentManager,
                    e_2.U5((c_2) announcement.c().get(0)),
                    0, 0);
        }

    }
}
