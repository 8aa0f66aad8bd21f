// Stand-in for mcMMO's XPGainReason: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.datatypes.experience;

public enum XPGainReason {
	PVP, PVE, COMMAND;
}
