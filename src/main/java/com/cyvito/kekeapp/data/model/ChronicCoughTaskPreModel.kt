package com.cyvito.kekeapp.data.model

import java.io.Serializable

/**
 * Implements Serializable so it can be passed whole between screens; every field has a default, so
 * an empty instance means no drug use and no symptom. The nullable fields default to 0, not null.
 */
data class ChronicCoughTaskPreModel(
    var isHospital: Int = 0,//	首次就诊
    var xbkDrugNum: Int =0,//	西布克*	请填写用量，单位：粒/天
    var bdndDrugNum: Int? =0,
    var senDrugNum: Int? =0,//	是否用止咳糖浆(已用或停用1周内):	请填写用量，单位：毫升/天	1表示用，0表示没用
    var amlzDrugNum: Int? =0,//	是否用吸入激素 (已用或停用1周内):	请填写用量，单位：吸/天	1表示用，0表示没用
    var asmDrugNum: Int? =0,//	三甲/糖姿多少片
    var isNoseStuffyItchy: Int? =0,//	鼻塞
    var isClearThroat: Int? =0,//	清口
    var isHiccup: Int? =0,//	打嗝
    var isSourStomachHeartburn: Int? =0,// 酸苦反流<br>
    var isNightCough: Int? =0,//	夜间咳嗽
    var isNothing: Int? = 0//	均无
) : Serializable
