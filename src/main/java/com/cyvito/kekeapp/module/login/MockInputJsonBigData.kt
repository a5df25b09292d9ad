/*
 * Builds sample input of 4,250 identical sound-clip records, one for each value in the inclusive
 * range 0..4249. Every record shares the same file name, time, gender and level, for exercising
 * large JSON payloads.
 */
package com.cyvito.kekeapp.module.login

// 拼接大量数据的模拟输入
class MockInputJsonBigData {

    companion object {
        fun build(): ArrayList<Map<String, Any>> {
            val arr = arrayListOf<Map<String, Any>>()
            for (i in 0..4249) {
                val item = mapOf(
                    "name" to "1690356456048.wav",
                    "time" to 1690356456,
                    "gender" to "f",
                    "level" to "0.593018"
                )
                arr.add(item)
            }
            return arr
        }
    }

}
