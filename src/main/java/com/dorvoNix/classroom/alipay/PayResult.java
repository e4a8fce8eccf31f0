package com.dorvoNix.classroom.alipay;

import java.util.Map;

/**
 * The result map PayTask.payV2 returns: resultStatus ("9000" paid, "8000" being processed, "6001"
 * cancelled by the user, "4000" failed …), result (the signed response) and memo.
 */
public class PayResult {
    // An entry missing from the map reads as "".
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
        memo = valueOf(rawResult, "memo");
    }

    private static String valueOf(Map<String, String> map, String key) {
        String value = map.get(key);
        return value != null ? value : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
