package com.cyvito.kekeapp.module.city.model;

/**
 * A city of the picker. code is the weather city id (mojiId); pinyin is the index letter group the
 * list is sorted and indexed by. area (a district shown instead of the name), tipsCode (the weather
 * tips of its last weather answer) and query (the search text that found it) are filled in later.
 */
public class City {
    private String name;
    private String province;
    /**
     * A null pinyin sorts as empty, ahead of all other cities, and no index letter scrolls to it.
     */
    private String pinyin;
    private String code;
    private String allName;
    private String area;
    private String query;
    /**
     * It is filled from the city's last weather answer; until then it is null.
     */
    private String[] tipsCode;

    /**
     * allName stays null, so the picker list shows name.
     */
    public City(String name, String province, String pinyin, String code) {
        this(name, province, pinyin, code, null);
    }

    public City(String name, String province, String pinyin, String code, String allName) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
        this.allName = allName;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getAllName() { return allName; }
    public void setAllName(String allName) { this.allName = allName; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    /**
     * This returns the stored array itself, so changing its elements changes this city.
     */
    public String[] getTipsCode() { return tipsCode; }
    public void setTipsCode(String[] tipsCode) { this.tipsCode = tipsCode; }
}
