// Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask): the user always agrees, and the same
// target_id always gets the same Alipay user id
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String target = "";
        for (String pair : authInfo.split("&")) {
            if (pair.startsWith("target_id=")) target = pair.substring(10);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        // No auth_code, unlike the SDK; user_id is 2088 plus twelve hash digits.
        result.put("result", "success=true&result_code=200&user_id=2088" + String.format("%012d", Math.floorMod(target.hashCode(), 1000000000000L)));
        return result;
    }
}
