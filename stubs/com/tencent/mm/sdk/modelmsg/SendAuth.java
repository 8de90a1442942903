// Stand-in for the WeChat open SDK (not served by any registry): sign-in request/response.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public int getType() { return 1; }
    }
}
