// Stand-in for Essentials' jails: only the members the plug-in calls; it returns what its caller set.
package com.earth2me.essentials;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Jails {
	private final List<String> jails = new CopyOnWriteArrayList<String>();

	public void setJail(String name) {
		jails.add(name);
	}

	public int getCount() {
		return jails.size();
	}
}
