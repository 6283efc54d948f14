/*
 * Express and message counts as ints; MsgCountCallback stores both and their sum.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class MsgExpressCountResponse extends BaseResponse
{
	public int expressCount;
	public int messageCount;

}
