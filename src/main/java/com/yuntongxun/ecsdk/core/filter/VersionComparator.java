/*
 * Orders versions ascending by Integer natural order, so delInvalidSyncMsg can take the last
 * element as the highest.
 */
package com.yuntongxun.ecsdk.core.filter;

import java.util.Comparator;

class VersionComparator implements Comparator<Integer> {

	final OfflineMessageDelivery delivery;

	VersionComparator(OfflineMessageDelivery delivery) {
		this.delivery = delivery;
	}

	@Override
	public int compare(Integer lhs, Integer rhs) {

		return lhs.compareTo(rhs);

	}
}
