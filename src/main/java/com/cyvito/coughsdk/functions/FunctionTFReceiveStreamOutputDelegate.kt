/*
 * Callback taking stream output as a list of lists of float arrays.
 */
package com.cyvito.coughsdk.functions

import java.util.ArrayList

interface FunctionTFReceiveStreamOutputDelegate {
    fun onRealtimeStreamOutputReceived(output:ArrayList<ArrayList<FloatArray>>)
}
