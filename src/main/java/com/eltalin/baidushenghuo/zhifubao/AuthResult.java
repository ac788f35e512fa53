/*
 * Copies resultStatus, result and memo from the SDK's map. It then pulls result_code and auth_code
 * out of the result string by splitting it on & and splitting each piece at its first =. A null
 * map leaves every field null, and an empty result leaves both codes null.
 */
package com.eltalin.baidushenghuo.zhifubao;

import android.text.TextUtils;

import java.util.Map;

/**
 * The map the Alipay SDK returns from an authorisation. Its "result" holds pairs such as
 * success="true"&amp;auth_code="x"&amp;result_code="200"; with removeBrackets the quotes are dropped.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int equals = pair.indexOf('=');
            // Pieces without = are skipped. A value may itself contain =, since only the first one
            // splits.
            if (equals < 0) {
                continue;
            }
            String key = pair.substring(0, equals);
            String value = pair.substring(equals + 1);
            // Strips one pair of enclosing quotes: with removeBrackets, result_code="200" yields
            // 200, and without it the quotes stay. The length check stops a lone quote from
            // counting as both ends.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Other keys are ignored, and a repeated key keeps its last value.
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
