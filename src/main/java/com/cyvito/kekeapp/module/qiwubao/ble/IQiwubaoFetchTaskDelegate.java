/*
 * Interface that callers use to request either a device data fetch or a device data delete.
 */
package com.cyvito.kekeapp.module.qiwubao.ble;

public interface IQiwubaoFetchTaskDelegate {
    void executeDeleteTask();

    void executeFetchTask();
}
