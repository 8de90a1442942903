// Stand-in for Huawei HMS push (not served by any registry): a token response.
package com.huawei.hms.support.api.entity.push;

public class TokenResp {
    private String token = "";

    public String getToken() {
        return token;
    }
}
