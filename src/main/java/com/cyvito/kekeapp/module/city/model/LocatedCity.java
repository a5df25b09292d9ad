package com.cyvito.kekeapp.module.city.model;

/**
 * The city found by locating the phone, shown in the picker's first row.
 */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        // The pinyin is a fixed label rather than a letter group, so no index letter matches it.
        super(name, province, "定位城市", code);
    }
}
