/*
 * Reads device identity through Build and TelephonyManager: the manufacturer string, a phone
 * number normalised to domestic form, and SIM operator details. The telephony methods return null
 * when no manager is available or an exception is thrown. The SIM methods also return null when
 * the SIM is not ready. MANUFACTURER_CODES is a shared mutable map of three-letter codes whose
 * keys are case-sensitive and mixed case.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

public class DeviceUtils {
    public static HashMap<String, String> MANUFACTURER_CODES = new HashMap<String, String>() {{
        put("samsung", "SEC");
        put("lge", "LGE");
        put("pantech", "SKY");
        put("foxconn", "FOX");
        put("TCL", "TCL");
        put("Xiaomi", "XIA");
        put("Chinoe", "CHI");
        put("ALT", "ALT");
    }};
    /**
     * 제조사 구분
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneNumber(Context _context) {
        if (_context == null)
            return null;

        TelephonyManager pm = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);

        if (pm == null)
            return null;

        try {
            String phoneNumber = pm.getLine1Number();

            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = phoneNumber.trim().replaceAll("-", "");

                // Drops a leading 82 country code found within the first three characters and
                // restores the domestic 0: +82-10-1234-5678 becomes +821012345678, then
                // 1012345678, then 01012345678.
                int index = phoneNumber.indexOf("82");
                if (index != -1) {
                    if (index < 3)
                        phoneNumber = phoneNumber.substring(index + 2);
                }
                if (phoneNumber.startsWith("1"))
                    phoneNumber = "0" + phoneNumber;
            }


            return phoneNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getSimOperator(Context _context) {
        String nOperator = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }

            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                nOperator = telephonyManager.getSimOperator();
            }
        } catch (Exception e) {
        }

        return nOperator;
    }

    public static String getSimOperatorName(Context _context) {
        String sOperator = null;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return null;
            }

            if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                // The value comes from getNetworkOperatorName and is read only while the SIM is
                // ready.
                sOperator = telephonyManager.getNetworkOperatorName();
            }
        } catch (Exception e) {
        }

        return sOperator;
    }
}
