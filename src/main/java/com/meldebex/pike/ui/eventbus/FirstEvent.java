/*
 * Wraps a string-to-string HashMap of parameters, returning the same map instance it was given.
 */
package com.meldebex.pike.ui.eventbus;

import java.util.HashMap;

public class FirstEvent {

	private HashMap<String, String> params;

	public FirstEvent(HashMap<String, String> params) {
		super();
		this.params = params;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

}
