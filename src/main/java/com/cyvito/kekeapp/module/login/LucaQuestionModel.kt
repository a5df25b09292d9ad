/*
 * Groups the option lists for the age, sex, illness and drug questions. Each list starts empty and
 * may hold null items.
 */
package com.cyvito.kekeapp.module.login

class LucaQuestionModel {
    var ages = ArrayList<LucaQuestionItemModel?>()
    var sexs = ArrayList<LucaQuestionItemModel?>()
    var illness = ArrayList<LucaQuestionItemModel?>()
    var drugs = ArrayList<LucaQuestionItemModel?>()
}
