/*
 * Declares the callbacks a conversation screen offers its presenter: message list, empty, loading,
 * progress, error and retry states, scrolling, keyboard and attachment opening.
 */
package imageattachment;

import android.net.Uri;

import java.util.List;

import ui.base.HostView;

public interface ConversationView extends HostView {
    void showEmptyState();

    void openAttachment(Uri uri, String str);

    void hideKeyboard();

    void showMessages(List list);

    void showProgress();

    void scrollToBottom();

    void showError();

    void showRetry();

    void showLoading();

    void hideLoading();

    void refresh();
}
