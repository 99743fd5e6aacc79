/*
 * Stand-in for the app framework's format checks (com.zcx.helper): a mainland mobile number is 11
 * digits starting with 1.
 */
package com.zcx.helper.util;

public class UtilMatches {

    public static boolean checkMobile(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
