/*
 * Runnable that opens the area picker of the given AddressDetailFragment each time it is run, and
 * does nothing until then.
 */
package com.talsavik.slogisticssq.mine.usercenter;

final class AddressDetailRefreshTask implements Runnable {
    final AddressDetailFragment fragment;
    
	AddressDetailRefreshTask(AddressDetailFragment addressDetailFragment) {
		fragment = addressDetailFragment;
	}

	@Override
	public final void run() {
		AddressDetailFragment.openAreaPicker(fragment);
	}
}
