// Stand-in for Enjin's RPCData: the result of a call: only the members the plug-in calls; it returns what its caller set.
package com.enjin.rpc.mappings.mappings.general;

public class RPCData<T> {
	private final T result;

	public RPCData(T result) {
		this.result = result;
	}

	public T getResult() {
		return result;
	}
}
