/*
 * Stand-in for the 91 platform SDK's local store of statistics records (one for the process).
 */
package com.nd.commplatform.d.c;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class mx {
	private static mx _instance = null;

	private final List<ev> records = new ArrayList<ev>();

	public static synchronized mx a(Context context) {
		if (_instance == null) {
			_instance = new mx();
		}
		return _instance;
	}

	public synchronized void a(ev item) {
		records.add(item);
	}

	public synchronized List<ev> w() {
		return new ArrayList<ev>(records);
	}

	public synchronized void x() {
		records.clear();
	}
}
