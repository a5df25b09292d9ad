/*
 * Groups the string codes the app compares against: push extension types, sex codes and illness
 * codes. Each enum keeps its wire value in a field.
 */
package com.cyvito.kekeapp.data.model

class LucaStatusEnum {
    enum class ENOTIFICATION_EXT_TYPE(val type: String) {
        TYPE_LEARNING("LEARNING"),
        TYPE_MSG("MSG"),
        TYPE_WEATHER("WEATHER"),
        TYPE_WEBVIEW("WEBVIEW"),
        TYPE_DRUGPLAN("DRUGPLAN");
    }
    enum class ESEX_TYPE(val code: String) {
        TYPE_FEMALE("FEMALE"),
        TYPE_MALE("MALE");
    }
    enum class EILLNESS_TYPE(val type: String) {
        TYPE_ASTHMA("ASTHMA"),
        TYPE_COPD("COPD"),
        TYPE_ZERO("0"),
        TYPE_CHRONIC_COUGH("CHRONIC_COUGH");

        /**
         * This is an instance method that ignores its receiver. Any constant scans all values for
         * an exact type match, e.g. TYPE_COPD.getType("ASTHMA") gives TYPE_ASTHMA, and null or
         * unknown input gives null.
         */
        fun getType(type: String?): EILLNESS_TYPE? {
            if (type == null) {
                return null
            }
            for (item in values()) {
                if (item.type == type) {
                    return item
                }
            }
            return null
        }
    }
}
