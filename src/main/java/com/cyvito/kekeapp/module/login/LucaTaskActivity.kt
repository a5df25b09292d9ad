/*
 * Deprecated, empty activity; its annotation names SuperviseActivity as the replacement.
 */
package com.cyvito.kekeapp.module.login

import com.cyvito.kekeapp.common.base.LucaBaseActivity

@Deprecated("不再使用,使用SuperviseActivity.kt替代,在Pixel 3XL上即使不启用也会导致崩溃")
class LucaTaskActivity: LucaBaseActivity() {
}
