/*
 * Declares the preference key "city_auto", the same string CityPickListener writes.
 */
@file:JvmName("HomeActivityKt")

package com.cyvito.kekeapp.module.home

private const val CITY_AUTO = "city_auto"
