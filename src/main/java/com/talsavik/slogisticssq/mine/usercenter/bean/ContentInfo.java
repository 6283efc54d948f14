/*
 * Holds one title and body text pair; UsHelpParser builds a list of these from the InfoList array
 * of its JSON reply.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import java.io.Serializable;

public class ContentInfo implements Serializable {

    public String titleContent;//  标题内容
    public String detailContent;// 详细的内容

    public ContentInfo() {
    }

    @Override
    public String toString() {
        // Prints both fields as they are, so an absent body shows as ContentInfo [titleContent=A,
        // detailContent=null].
        return "ContentInfo [titleContent=" + titleContent + ", detailContent=" + detailContent + "]";
    }

}
