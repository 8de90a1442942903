/*
 * Its name field is implicitly public static final: one shared constant, not per-object state.
 */
package com.dj.zfwx.client.activity.market.bean.property;

public interface ChildInfo {

    String name="";
}
