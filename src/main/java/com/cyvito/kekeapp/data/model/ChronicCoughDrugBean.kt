package com.cyvito.kekeapp.data.model

//药品信息
data class ChronicCoughDrugBean (
    var name: String? = null,//名称
    var code: String? = null,//编码
    var pyCode: String? = null,//拼音码
    var wbCode: String? = null,//五笔码
    var enName: String? = null,//英文名称
    var genericName: String? = null,//通用名
    var atcCode: String? = null,//标准代码
    var supervisionCode: String? = null,//国家医保编码
    var baseCode: String? = null,//医保目录编码
    var sfda: String? = null,//标准包装数量
    var upc: String? = null,//标准条码
    var drugFormat: String? = null,//规格
    var sort: Int? = null,             //药品  结构单个药品时使用
    var bindFlag: Boolean? = false   //否是选中
) {
    /**
     * Nulls become "" for strings, 0 for sort and false for bindFlag, so every key is always
     * present with a non-null value.
     */
    fun toMap() : Map<String, Any> {
        return mapOf(
            "name" to (name ?: ""),//名称
            "code" to (code ?: ""),//编码
            "pyCode" to (pyCode ?: ""),//拼音码
            "wbCode" to (wbCode ?: ""),//五笔码
            "enName" to (enName ?: ""),//英文名称
            "genericName" to (genericName ?: ""),//通用名
            "atcCode" to (atcCode ?: ""),//标准代码
            "supervisionCode" to (supervisionCode ?: ""),//国家医保编码
            "baseCode" to (baseCode ?: ""),//医保目录编码
            "sfda" to (sfda ?: ""),//标准包装数量
            "upc" to (upc ?: ""),//标准条码
            "drugFormat" to (drugFormat ?: ""),//规格
            "sort" to (sort ?: 0),             //药品  结构单个药品时使用
            "bindFlag" to (bindFlag ?: false)   //否是选中
        );
    };
}
