/*
 * Hook that the response parsers call when the server returns code 403; by default it does
 * nothing.
 */
package com.cyvito.basesdk

interface BaseCallback {


    fun  onLogout() {}

}
