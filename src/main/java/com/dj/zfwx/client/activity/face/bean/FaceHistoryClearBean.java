/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.dj.zfwx.client.activity.face.bean;

public class FaceHistoryClearBean {
}
