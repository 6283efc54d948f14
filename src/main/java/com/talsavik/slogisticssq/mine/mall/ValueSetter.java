/*
 * Declares five setters, for a URL, an alpha level, title text, a count and a name.
 */
package com.talsavik.slogisticssq.mine.mall;

public interface ValueSetter {
 public void setUrl(String value);

 public void setAlphaLevel(int value);

 public void setTitleText(String value);

 public void setCount(int value);

 public void setName(String name);
}
