/*
 * Holds the access token plus the user and privacy agreement versions and URLs from one-key login,
 * all optional.
 */
package com.cyvito.kekeapp.data.model

data class OnekeyLoginBean(
    var accessToken: String? = null,
    var userAgreementVersion: String? = null,
    var userAgreementUrl: String? = null,
    var privacyAgreementVersion: String? = null,
    var privacyAgreementUrl: String? = null
)
