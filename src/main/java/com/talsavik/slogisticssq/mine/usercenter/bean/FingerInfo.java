/*
 * Holds one fingerprint record as plain strings; FingerQueryParser fills these from the
 * fingerPrintList array, and isChecked starts false.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import java.io.Serializable;

public class FingerInfo implements Serializable {
    public String fingerPrintID;
    public String fingerPrintName;
    public String regDate;
    public String terminalName;
    public boolean isChecked;

    public FingerInfo() {
        isChecked = false;
    }

}
