/*
 * Holds one parsed upgrade decision: the matching factory sets exactly one of the three kind flags
 * and fills description from the JSON entry passed in. The same line splitting is also used on its
 * own for another version's entry, whose lines are attached as targetDescription through the
 * chained setters, together with targetVersion.
 */
package com.cyvito.kekeapp.data.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Upgrade info for one app version. "upgrade" in the version's JSON is
 * "0" (normal, no dialog), "1" (soft upgrade) or "2" (forced upgrade).
 */
public class DialogUpgradeBean {
    /**
     * The raw JSON entry the bean was built from, or null when built without one.
     */
    public Object params;
    public boolean isForced = false;
    public boolean isSoft = false;
    public boolean isNormal = false;
    public String targetVersion;
    /**
     * Lines for the target version, set separately; description holds the lines of the params
     * entry itself.
     */
    public List<String> targetDescription;
    public List<String> description;

    public DialogUpgradeBean setTargetVersion(String targetVersion) {
        this.targetVersion = targetVersion;
        return this;
    }

    public DialogUpgradeBean setTargetDescription(List<String> targetDescription) {
        this.targetDescription = targetDescription;
        return this;
    }

    /**
     * Turns each literal backslash followed by n in "description" into a real line break, then
     * splits on breaks; for example the text a\nb with a literal backslash yields ["a", "b"]. Null
     * or non-JSONObject params, or a missing key, give an empty list. A list from Arrays.asList is
     * fixed-size, so adding to it throws.
     */
    public static List<String> buildUpgradeDescriptions(Object params) {
        try {
            if (params instanceof JSONObject) {
                JSONObject effectParams = (JSONObject) params;
                String description = effectParams.getString("description");
                description = description.replaceAll("\\\\n", "\n");
                return Arrays.asList(description.split("\n"));
            }
            return new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    //normal upgrade
    public static DialogUpgradeBean buildNormal(Object params) {
        // All three factories differ only in which flag is true; params may be null, which gives
        // an empty description list.
        DialogUpgradeBean bean = new DialogUpgradeBean();
        bean.isForced = false;
        bean.isSoft = false;
        bean.isNormal = true;
        bean.params = params;
        bean.description = buildUpgradeDescriptions(params);
        return bean;
    }

    //forced upgrade
    public static DialogUpgradeBean buildForced(Object params) {
        DialogUpgradeBean bean = new DialogUpgradeBean();
        bean.isForced = true;
        bean.isSoft = false;
        bean.isNormal = false;
        bean.params = params;
        bean.description = buildUpgradeDescriptions(params);
        return bean;
    }

    //soft upgrade
    public static DialogUpgradeBean buildSoft(Object params) {
        DialogUpgradeBean bean = new DialogUpgradeBean();
        bean.isForced = false;
        bean.isSoft = true;
        bean.isNormal = false;
        bean.params = params;
        bean.description = buildUpgradeDescriptions(params);
        return bean;
    }
}
