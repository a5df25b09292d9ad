/*
 * Holds a nullable code and name pair, both null by default, and implements Java Serializable.
 */
package com.cyvito.kekeapp.data.model

import java.io.Serializable

data class DataItem(var code: String? = null, var name: String? = null) : Serializable
