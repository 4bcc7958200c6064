/*
 * Gives the conversation screen's view an accessibility description that names the conversation
 * when the owning fragment has a conversationName and falls back to a generic description when it
 * does not.
 */
package imageattachment;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.instabug.chat.R;

class ConversationAccessibilityDelegate extends AccessibilityDelegateCompat {
    final ConversationFragment owner;

    ConversationAccessibilityDelegate(ConversationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        String description;
        // The name is read each time node info is built, so a name set after attachment still
        // appears.
        if (this.owner.conversationName != null) {
            description = this.owner.getString(R.string.ibg_chat_conversation_with_name_content_description, this.owner.conversationName);
        } else {
            description = this.owner.getString(R.string.ibg_chat_conversation_content_description);
        }
        info.c0(description);
    }

}
