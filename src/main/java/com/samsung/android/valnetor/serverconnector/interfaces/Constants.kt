/*
 * Holds shared constants: the prefix every class prepends to its log tag, the directory paths
 * VSETFeature checks to turn test modes on, and staging and production environment strings.
 */
package com.samsung.android.valnetor.serverconnector.interfaces

class Constants {

    companion object {
        //============TAG VALUES=================
        const val TAG_PRE_FIX = "VSET/"
        //============TEST VALUES=================
        var TEMPORARY_TEST_FOLDER = "/sdcard/go_to_vsetcamerasetting.test"
        var TEMPORARY_SERVER_TEST_FOLDER = "/sdcard/go_to_vsetcamerasetting.servertest"
        //============STG, PRD Values=================
        var URL_STG_CN = "stgcn"
        var URL_STG = "stg"
        var URL_PRD_CN = "prdcn"
        var URL_PRD = "prd"
    }
}
