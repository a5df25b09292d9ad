package com.cyvito.kekeapp.data.model

data class QiwubaoLastDataRecord(
    var date:String?,
    var dataList:List<QiwubaoRecordBean>?)
{
    // Flattens the group into a header row, its body rows and a closing line row
    fun toList(): List<QiwubaoRecordBean> {
        val result = ArrayList<QiwubaoRecordBean>()
        // The header row carries only the date; time, num and type start null before the header
        // type is applied.
        result.add(QiwubaoRecordBean.copyWithGroupHeader(QiwubaoRecordBean(this.date,null,null,null)))
        this.dataList?.forEach {
            result.add(QiwubaoRecordBean.copyWithGroupBody(it))
        }
        // The closing line row is added even when dataList is null or empty, so a group yields at
        // least two rows.
        result.add(QiwubaoRecordBean.copyWithGroupLine(QiwubaoRecordBean(null,null,null,null)))
        return result
    }
}
