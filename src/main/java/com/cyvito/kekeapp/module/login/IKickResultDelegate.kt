package com.cyvito.kekeapp.module.login

/**
 * Answer of the "continue login on this device?" dialog: the confirm result carries the login
 * data returned by the takeover request, give-up carries nothing.
 */
interface IKickResultDelegate {
    /**
     * Nullable even on confirm, so the login data may be absent.
     */
    fun onKickConfirm(params1: Map<String, *>?)
    fun onKickGiveUp(params1: Any?)
}
