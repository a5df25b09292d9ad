package com.cyvito.kekeapp.module.supervise

import com.cyvito.kekeapp.common.base.LucaBaseActivity

/**
 * 监督 ActivityUI
 */
@Deprecated(message = "不再使用20220616,改为SuperviseSDKActivity::class.java")
class SuperviseActivity : LucaBaseActivity()
