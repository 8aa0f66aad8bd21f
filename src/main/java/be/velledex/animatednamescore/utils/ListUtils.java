/*
 * Copies a list of strings into a new array in list order.
 */
package be.velledex.animatednamescore.utils;

import java.util.List;

/**
 * List helpers
 */
public class ListUtils {
	public static String[] toStringArray(List<String> list) {
		return list.toArray(new String[0]);
	}
}
