/*
 * Device response types, each holding the string it passes to the QiwubaoHd callback. find maps
 * such a string back to its constant by linear scan and returns null when nothing matches.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

enum QiwubaoHdType {
    type_handshake("handshake"),
    type_historyNum("historyNum"),
    type_historyData("historyData"),
    type_delete("delete"),
    type_power("power"),
    type_mac("mac"),
    type_unknown("unknown");

    public String type;

    QiwubaoHdType(String type) {
        this.type = type;
    }

    static QiwubaoHdType find(String type) {
        for (QiwubaoHdType item : QiwubaoHdType.values()) {
            if (item.type.equals(type)) {
                return item;
            }
        }
        return null;
    }
}
