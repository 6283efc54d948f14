/*
 * Marker interface with no methods; WholeReceiver holds one as its listener.
 */
package com.talsavik.slogisticssq.receiver;

public interface ReceiverListener {
}
