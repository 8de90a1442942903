/*
 * hashCode inserts a null entry into its map, then returns the identity hash.
 */
package com.dj.zfwx.client.util;

import java.util.HashMap;

public class Johnnie {
	HashMap hashMap = new HashMap();
	@Override
	public int hashCode() {
        hashMap.put(null, null);
		return super.hashCode();
	}
}
