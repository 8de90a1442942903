/*
 * Returns a list's size, with null counting as empty (0).
 */
package app.util;

import java.util.List;

public class ListUtils
{
	public static <V> int sizeOf(List<V> list){
		return list == null ? 0 : list.size();
	}
}
