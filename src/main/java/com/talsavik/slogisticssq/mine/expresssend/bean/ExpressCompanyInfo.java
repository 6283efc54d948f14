/*
 * Holds one courier company's code, name and note; toString prints all three in a bracketed form.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

public class ExpressCompanyInfo {

	public String expressCompanyCode;
	public String expressCompanyName;
	public String expressNote;

	@Override
	public String toString() {
		return "ExpressCompanyInfo [expressCompanyCode="
				+ expressCompanyCode + ", expressCompanyName="
				+ expressCompanyName + ", expressNote=" + expressNote + "]";
	}
	
}
