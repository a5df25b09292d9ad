/*
 * Maps the alarm switch states to integer codes: 1 is open, 0 is close.
 */
package com.cyvito.kekeapp.data.model

enum class EnumAlarmStatus(val status: Int, val desc:String){


    STATUS_OPEN(1,"open"), //1：开启，0：关闭

    STATUS_CLOSE(0,"close") //1：开启，0：关闭

}
