/*
 * Outcome listener for one send: it gets a result map on a response, or a bare notice on timeout.
 */
package com.torrelia.framwork.request;

import java.util.Map;

public interface RequestCallback {

	void onTimeout();
		
	void onResponse(Map resultMap);
}
