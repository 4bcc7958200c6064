/*
 * Converts between the SDK's CommunicationIdentifier types and the raw MRI strings used at the
 * native boundary. toMRI picks a string by identifier type and, for Teams users, by raw id or
 * cloud environment. from goes the other way by matching known prefixes in a fixed order and falls
 * back to UnknownIdentifier. The two list helpers apply these one element at a time and keep the
 * input order.
 */
package com.azure.android.communication.calling;

import com.azure.android.communication.common.CommunicationCloudEnvironment;
import com.azure.android.communication.common.CommunicationIdentifier;
import com.azure.android.communication.common.CommunicationUserIdentifier;
import com.azure.android.communication.common.MicrosoftTeamsUserIdentifier;
import com.azure.android.communication.common.PhoneNumberIdentifier;
import com.azure.android.communication.common.UnknownIdentifier;

import java.util.ArrayList;
import java.util.List;

class IdentifierHelpers {
    static String toMRI(CommunicationIdentifier icsCommunicationIdentifier) {
        if (icsCommunicationIdentifier instanceof CommunicationUserIdentifier) {
            return ((CommunicationUserIdentifier) icsCommunicationIdentifier).getId();
        } else if (icsCommunicationIdentifier instanceof PhoneNumberIdentifier) {
            // Phone numbers get a fixed "4:" prefix, so +100 becomes "4:+100"; from strips exactly
            // two characters to undo this.
            return "4:" + ((PhoneNumberIdentifier) icsCommunicationIdentifier).getPhoneNumber();
        } else if (icsCommunicationIdentifier instanceof MicrosoftTeamsUserIdentifier) {
            MicrosoftTeamsUserIdentifier teamsUser = (MicrosoftTeamsUserIdentifier) icsCommunicationIdentifier;
            // A raw id that already starts with the Skype MRI prefix is passed through unchanged;
            // otherwise the MRI is rebuilt from the user id with a prefix chosen by cloud
            // environment.
            if (teamsUser.getRawId() != null && !teamsUser.getRawId().isEmpty() && teamsUser.getRawId().startsWith(Constants.SKYPE_MRI_PREFIX)) {
                return teamsUser.getRawId();
            } else {
                if (CommunicationCloudEnvironment.PUBLIC.equals(teamsUser.getCloudEnvironment())) {
                    return Constants.TEAMS_PUBLIC_CLOUD_MRI_PREFIX + ((MicrosoftTeamsUserIdentifier) icsCommunicationIdentifier).getUserId();
                } else if (CommunicationCloudEnvironment.DOD.equals(teamsUser.getCloudEnvironment())) {
                    return Constants.TEAMS_DOD_CLOUD_MRI_PREFIX + ((MicrosoftTeamsUserIdentifier) icsCommunicationIdentifier).getUserId();
                } else if (CommunicationCloudEnvironment.GCCH.equals(teamsUser.getCloudEnvironment())) {
                    return Constants.TEAMS_GCCH_CLOUD_MRI_PREFIX + ((MicrosoftTeamsUserIdentifier) icsCommunicationIdentifier).getUserId();
                } else {
                    // Any environment other than PUBLIC, DOD or GCCH, including null, takes the
                    // anonymous prefix.
                    return Constants.TEAMS_ANONYMOUS_MRI_PREFIX + ((MicrosoftTeamsUserIdentifier) icsCommunicationIdentifier).getUserId();
                }
            }
        } else {
            // Every identifier not matched above is cast to UnknownIdentifier, so any other
            // subclass throws ClassCastException here.
            return ((UnknownIdentifier) icsCommunicationIdentifier).getId();
        }
    }

    static CommunicationIdentifier from(String mri) {
        // Prefixes are tested in this order and the first match wins; a null mri throws
        // NullPointerException at this first startsWith.
        if (mri.startsWith(Constants.PHONE_MRI_PREFIX)) {
            // substring(2) removes two characters, matching the "4:" added by toMRI, so "4:+100"
            // yields a PhoneNumberIdentifier for "+100".
            return new PhoneNumberIdentifier(mri.substring(2));
        } else if (mri.startsWith(Constants.TEAMS_PUBLIC_CLOUD_MRI_PREFIX)) {
            return new MicrosoftTeamsUserIdentifier(mri.substring(Constants.TEAMS_PUBLIC_CLOUD_MRI_PREFIX.length()), false)
                    .setCloudEnvironment(CommunicationCloudEnvironment.PUBLIC);
        } else if (mri.startsWith(Constants.TEAMS_DOD_CLOUD_MRI_PREFIX)) {
            return new MicrosoftTeamsUserIdentifier(mri.substring(Constants.TEAMS_DOD_CLOUD_MRI_PREFIX.length()), false)
                    .setCloudEnvironment(CommunicationCloudEnvironment.DOD);
        } else if (mri.startsWith(Constants.TEAMS_GCCH_CLOUD_MRI_PREFIX)) {
            return new MicrosoftTeamsUserIdentifier(mri.substring(Constants.TEAMS_GCCH_CLOUD_MRI_PREFIX.length()), false)
                    .setCloudEnvironment(CommunicationCloudEnvironment.GCCH);
        } else if (mri.startsWith(Constants.TEAMS_ANONYMOUS_MRI_PREFIX)) {
            // Only this branch marks the Teams user as anonymous, and it sets no cloud
            // environment.
            return new MicrosoftTeamsUserIdentifier(mri.substring(Constants.TEAMS_ANONYMOUS_MRI_PREFIX.length()), true)
                    .setCloudEnvironment(null);
        } else if (mri.startsWith(Constants.ACS_PUBLIC_MRI_PREFIX)
                    || mri.startsWith(Constants.ACS_PUBLIC_LEGACY_MRI_PREFIX)
                    || mri.startsWith(Constants.ACS_DOD_MRI_PREFIX)
                    || mri.startsWith(Constants.ACS_GCCH_MRI_PREFIX)
                    || mri.startsWith(Constants.ACS_AG08_MRI_PREFIX)
                    || mri.startsWith(Constants.ACS_AG09_MRI_PREFIX)) {
            // Communication user MRIs keep the whole string, prefix included, as the id; the Teams
            // branches strip theirs instead.
            return new CommunicationUserIdentifier(mri);
        }

        // An empty string becomes an UnknownIdentifier whose id is the literal "empty"; any other
        // unmatched string is kept verbatim.
        if (mri.isEmpty()) {
            return new UnknownIdentifier("empty");
        } else {
            return new UnknownIdentifier(mri);
        }
    }

    static String[] convertIdentifiersToMris(Iterable<CommunicationIdentifier> participants) {
        ArrayList<String> all = new ArrayList<>();
        for (CommunicationIdentifier identifier : participants) {
            all.add(IdentifierHelpers.toMRI(identifier));
        }

        // The array is sized exactly to the list, giving one MRI per input identifier in iteration
        // order.
        return all.toArray(new String[all.size()]);
    }

    static List<CommunicationIdentifier> convertMrisToIdentifiers(String[] mris) {
        ArrayList<CommunicationIdentifier> participants = new ArrayList<>();
        // A null mris array makes this loop throw NullPointerException; an empty one yields an
        // empty list.
        for (String mri : mris) {
            participants.add((CommunicationIdentifier) IdentifierHelpers.from(mri));
        }

        return participants;
    }
}
