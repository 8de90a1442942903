// Stand-in for Huawei HMS push (not served by any registry): a token result.
package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.entity.push.TokenResp;

public class TokenResult {
    private final TokenResp tokenResp = new TokenResp();

    public TokenResp getTokenRes() {
        return tokenResp;
    }
}
