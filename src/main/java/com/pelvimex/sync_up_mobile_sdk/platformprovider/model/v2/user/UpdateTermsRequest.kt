/*
 * Wraps a list of TermsItem patch steps under applicationProfile.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

class UpdateTermsRequest(
        val applicationProfile : List<TermsItem>
)
