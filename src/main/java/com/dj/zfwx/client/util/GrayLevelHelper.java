/*
 * Checks whether a feature id is open under gray (staged) release for the current user. The three
 * checks run identical logic: the literal "true" enables at once; otherwise the id must match a
 * "functionid" entry in either the full or the partial gray-release JSON list kept by
 * MyApplication. The constants are ids that callers can pass in.
 */
package com.dj.zfwx.client.util;

/**
 * 检查灰度权限是否开放是功能
 */
public class GrayLevelHelper {
    public static final String CourseV1GrayCode = "90007";
    public static final String voiceV1GrayCode = "9000501";
    public static final String MARKET_V3_GRAY_CODE = "90009";

    /**
     * functionId must not be null, since equals is called on it; e.g. CourseV1GrayCode "90007"
     * returns true if either list holds it as a functionid.
     */
    public static boolean isCourseV1(String functionId) {
        boolean isGray = false;

        if (functionId.equals("true")) {
            isGray = true;
        } else {
            String grayReleaseAllList = MyApplication.getInstance()
                    .getGrayReleaseAllList();
            String grayReleasePartList = MyApplication.getInstance()
                    .getGrayReleasePartList();
            // Both lists must be loaded: if either is null the result stays false, even when the
            // other list holds the id.
            if (grayReleaseAllList != null && grayReleasePartList != null) {
                if (AndroidUtil
                        .findIdInJsonArray(grayReleaseAllList, "functionid", functionId) || AndroidUtil
                        .findIdInJsonArray(grayReleasePartList, "functionid", functionId)) {
                    isGray = true;
                } else {
                    isGray = false;
                }
            }
        }
        return isGray;
    }

    //市场3.0权限
    public static boolean isMarketV3(String functionId) {
        // Same rule as isCourseV1, e.g. with MARKET_V3_GRAY_CODE "90009".
        boolean isGray = false;

        if (functionId.equals("true")) {
            isGray = true;
        } else {
            String grayReleaseAllList = MyApplication.getInstance()
                    .getGrayReleaseAllList();
            String grayReleasePartList = MyApplication.getInstance()
                    .getGrayReleasePartList();
            if (grayReleaseAllList != null && grayReleasePartList != null) {
                if (AndroidUtil
                        .findIdInJsonArray(grayReleaseAllList, "functionid", functionId) || AndroidUtil
                        .findIdInJsonArray(grayReleasePartList, "functionid", functionId)) {
                    isGray = true;
                } else {
                    isGray = false;
                }
            }
        }
        return isGray;
    }

    /**
     * Same rule again, for ids such as voiceV1GrayCode.
     */
    public static boolean isVoiceV1(String functionId) {
        boolean isGray = false;

        if (functionId.equals("true")) {
            isGray = true;
        } else {
            String grayReleaseAllList = MyApplication.getInstance()
                    .getGrayReleaseAllList();
            String grayReleasePartList = MyApplication.getInstance()
                    .getGrayReleasePartList();
            if (grayReleaseAllList != null && grayReleasePartList != null) {
                if (AndroidUtil
                        .findIdInJsonArray(grayReleaseAllList, "functionid", functionId) || AndroidUtil
                        .findIdInJsonArray(grayReleasePartList, "functionid", functionId)) {
                    isGray = true;
                } else {
                    isGray = false;
                }
            }
        }
        return isGray;
    }

}
