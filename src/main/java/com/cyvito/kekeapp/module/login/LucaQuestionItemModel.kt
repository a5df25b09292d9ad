/*
 * Holds one answer option: a display name and its code, both empty by default.
 */
package com.cyvito.kekeapp.module.login

class LucaQuestionItemModel {
    var name: String = ""
    var code: String = ""
}
