/*
 * Empty class with no members; its deprecation notice points to ImplCouphListeningOnceTaskV2.
 */
package com.cyvito.kekeapp.module.couphusage.impl

@Deprecated(message = "不再使用，改为ImplCouphListeningOnceTaskV2")
class ImplCouphListeningOnceTask
{
}
