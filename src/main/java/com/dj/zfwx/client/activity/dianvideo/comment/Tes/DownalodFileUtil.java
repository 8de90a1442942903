/*
 * Declares an empty public class; it has no fields or methods.
 */
package com.dj.zfwx.client.activity.dianvideo.comment.Tes;

public class DownalodFileUtil  {
}
