/*
 * Describes one row of a grouped record list, whose type marks it as a group header, body row or
 * separator line.
 */
package com.cyvito.kekeapp.data.model

data class QiwubaoRecordBean(
    var title:String?,
    var time:String?,
    var num:String?,
    var type:Int?) {
    companion object {
        const val type_groupheader = 0
        const val type_groupbody = 1
        const val type_groupline = 2

        fun getType_groupheader(): Int {
            return type_groupheader
        }

        fun getType_groupbody(): Int {
            return type_groupbody
        }

        fun getType_groupline(): Int {
            return type_groupline
        }

        /**
         * Builds a new instance rather than changing b, keeping title, time and num and replacing
         * only type; the three helpers below fix type to 0, 1 or 2.
         */
        fun copyWith(b:QiwubaoRecordBean, type:Int): QiwubaoRecordBean {
            return QiwubaoRecordBean(b.title, b.time, b.num, type)
        }

        fun copyWithGroupHeader(b:QiwubaoRecordBean): QiwubaoRecordBean {
            return copyWith(b, type_groupheader)
        }

        fun copyWithGroupBody(b:QiwubaoRecordBean): QiwubaoRecordBean {
            return copyWith(b, type_groupbody)
        }

        fun copyWithGroupLine(b:QiwubaoRecordBean): QiwubaoRecordBean {
            return copyWith(b, type_groupline)
        }
    }
}
