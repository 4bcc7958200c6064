/*
 * Builds SMS compose intents that invite a person to a group. The two public functions differ only
 * in taking an SDK `Invite` or a `GroupInvite`. Each one picks one of two string templates
 * depending on whether `buildMemberNames` yields any text, then fills it with the invitee name,
 * group name, member names, phone number and a parameter string. Each returns an `ACTION_SENDTO`
 * intent addressed to the invite's `msisdn`. The helpers are stateless and share nothing.
 */
package com.valsaro.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.GroupMember
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Invite
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Role
import com.valsaro.core.model.GroupInvite
import com.valsaro.kids.R

object GroupInviteIntentFactory {

    /**
     * String concatenation turns a null operand into the text "null", so a null invite gives "null
     * null" and a missing last name gives e.g. "Ann null".
     */
    private fun getInviteeFullName(invite: Invite?): String {
        return invite?.firstName + " " + invite?.lastName
    }

    /**
     * Produces newline-separated names of non-owner members, with missing name parts replaced by
     * empty text. For example, owner, Ann Lee, Bo Ng gives "Ann Lee\nBo Ng" because the leading
     * owner adds nothing. A null or empty list gives "".
     */
    private fun buildMemberNames(members: List<GroupMember>?): String {
        var memberNames = ""
        members?.forEach { member ->
            if (memberNames.isNotEmpty()) {
                memberNames += "\n"
            }
            // Owners are left out of the names, so a list holding only the owner gives "" and
            // selects the first-member template.
            if (member.role != Role.OWNER) {
                memberNames += member.firstName.orEmpty() + " " + member.lastName.orEmpty()
            }
        }
        return memberNames
    }

    private fun buildInviteParams(prefix: String?, invite: Invite?, group: Group?): String {
        // For example, prefix "p?", invite id 7 and group id 3 give "p?iid=7&gid=3"; a null prefix
        // or id is rendered as "null" by the string template.
        return "${prefix}iid=${invite?.id}&gid=${group?.id}"
    }

    /**
     * Same format as `buildInviteParams`, but the invite id comes from `GroupInvite.inviteId`.
     */
    private fun buildGroupInviteParams(prefix: String?, invite: GroupInvite?, group: Group?): String {
        return "${prefix}iid=${invite?.inviteId}&gid=${group?.id}"
    }

    /**
     * Template arguments are positional, so their order here must match the placeholders in each
     * string resource. The second template has one more argument than the first.
     */
    fun createInviteSmsIntent(context: Context, invite: Invite?,
                              members: List<GroupMember>?, group: Group?, prefix: String?): Intent {
        // No member names (no members, or only the owner) selects the first-member template. The
        // other template takes an extra argument, the member names, in third position.
        val msg = if (buildMemberNames(members).isEmpty()) {
            context.getString(R.string.first_member_invite_message_template,
                getInviteeFullName(invite),
                group?.name, invite?.msisdn, buildInviteParams(prefix, invite, group))
        } else {
            context.getString(
                R.string.member_invite_message_template, getInviteeFullName(invite),
                group?.name, buildMemberNames(members), invite?.msisdn,
                buildInviteParams(prefix, invite, group))
        }

        // The `sms:` URI carries the recipient number as its scheme-specific part, which lets a
        // messaging app open addressed to it. The prepared text goes in the "sms_body" extra.
        return Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", invite?.msisdn, null))
            .putExtra("sms_body", msg)
    }

    /**
     * Mirrors `createInviteSmsIntent`, but the invitee name is read as a single `GroupInvite.name`
     * value and the id comes through `buildGroupInviteParams`.
     */
    fun createGroupInviteSmsIntent(context: Context, invite: GroupInvite?, members: List<GroupMember>?,
                                   group: Group?, prefix: String?): Intent {
        // The branch rule and argument order match `createInviteSmsIntent`, so both entry points
        // produce the same message shape.
        val msg = if (buildMemberNames(members).isEmpty()) {
            context.getString(R.string.first_member_invite_message_template, invite?.name,
                group?.name, invite?.msisdn, buildGroupInviteParams(prefix, invite, group))
        } else {
            context.getString(
                R.string.member_invite_message_template, invite?.name,
                group?.name, buildMemberNames(members), invite?.msisdn,
                buildGroupInviteParams(prefix, invite, group))
        }

        return Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", invite?.msisdn, null))
            .putExtra("sms_body", msg)
    }
}
