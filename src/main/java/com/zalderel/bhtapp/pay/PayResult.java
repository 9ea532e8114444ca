/*
 * Pulls the status code out of the raw result string.
 */
package com.zalderel.bhtapp.pay;

/**
 * The result string of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}": its status code.
 */
public class PayResult {

    private String resultStatus = "";

    /**
     * Splits on ";" and takes the text between the braces of the resultStatus part.
     * "resultStatus={9000};memo={}" gives "9000"; with no such part the status stays empty.
     */
    public PayResult(String rawResult) {
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
