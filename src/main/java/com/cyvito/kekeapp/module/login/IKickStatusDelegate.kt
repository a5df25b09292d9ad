package com.cyvito.kekeapp.module.login

/**
 * Receives the response code of a login-status probe; null when the server gave none.
 */
interface IKickStatusDelegate {
    /**
     * Null means no code was given, not any particular status.
     */
    fun onNext(code: Int?)
}
