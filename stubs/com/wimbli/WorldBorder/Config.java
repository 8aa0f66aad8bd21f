// Stand-in for WorldBorder's Config: the running fill and trim tasks: only the members the plug-in calls; it returns what its caller set.
package com.wimbli.WorldBorder;

public class Config {
	public static volatile WorldFillTask fillTask = null;
	public static volatile WorldTrimTask trimTask = null;
}
