/*
 * Describes one display entry of a weather group. build turns a WeatherInfo's levels into a list
 * of these entries. For each fixed key TD, AQI, RH and TA, in that order, it picks one entry from
 * the caller-supplied group with that key and gives it the matching display name.
 */
package com.cyvito.kekeapp.data.model

data class WeatherItemBean(
        var group: String,
        var level: String,
        var colorHex: String,
        var description :String) {
    companion object {
        /**
         * 按 levels 中的等级（从 1 开始）从对应分组里取出条目，并把分组名换成中文名称
         */
        fun build(groups: HashMap<String, List<WeatherItemBean>>, weatherInfo: WeatherInfo?): List<WeatherItemBean> {
            val list = mutableListOf<WeatherItemBean>()
            // Returns an empty list when info or levels is null or empty.
            if (weatherInfo == null || weatherInfo.levels == null || weatherInfo.levels!!.isEmpty()) return list
            val levels = weatherInfo.levels!!
            val rawGroups = listOf("TD", "AQI", "RH", "TA")
            val realGroups = listOf("昼夜温差","空气质量","相对湿度","平均温度")
            val length = rawGroups.size
            for (i in 0 until length) {
                for (key in groups.keys) {
                    if (key == rawGroups[i] && levels[i] != null) {
                        // Levels are 1-based, so a level of 2 picks groups[key][1].
                        val index = levels[i]!! - 1
                        val bean = groups[key]!![index]
                        // This renames the bean inside the caller's map itself, so later reads of
                        // groups see the display name.
                        bean.group = realGroups[i]
                        list.add(bean)
                    }
                }
            }
            return list
        }
    }
}
