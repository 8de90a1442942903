// Stand-in for the WeChat open SDK (not served by any registry): a web page message body.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
