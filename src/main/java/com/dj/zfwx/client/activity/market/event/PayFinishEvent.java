/*
 * Carries no data, so receivers can only react to its type.
 */
package com.dj.zfwx.client.activity.market.event;

public class PayFinishEvent {
}
