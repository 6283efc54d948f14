/*
 * Reply listing terminals by id and name. checkStatus is a selection flag that starts false;
 * AddAddressForOrderFragment sets it to mark the chosen terminal.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class TerminalResponse extends BaseResponse {
    public List<Terminal> terminals;

    public static class Terminal {
        public String terminal_id;
        public String terminal_name;
        public Boolean checkStatus = false;
    }
}
