package com.lanmefen.widgetFoundation.appcheck

/**
 * Codes follow FB-<area>-<nn> under the section headers. Keep every value unique so each code
 * names one failure.
 */
class FirebaseDatabaseErrorCodes {
    companion object {
        // ----- App Check Errors -----
        const val FB_ACT_01 = "FB-ACT-01"

        const val FB_ACT_02 = "FB-ACT-02"


        // ----- Auth Errors
        const val FB_AUT_01 = "FB-AUT-01"


        // ----- Firebase Initialization Errors
        const val FB_INI_01 = "FB-INI-01"


        // ----- Remote Config Errors -----
        const val FB_RCF_01 = "FB-RCF-01"

        const val FB_RCF_02 = "FB-RCF-02"

        const val FB_RCF_03 = "FB-RCF-03"

        const val FB_RCF_04 = "FB-RCF-04"


        // ----- Realtime Database Errors -----
        const val FB_RDB_01 = "FB-RDB-01"


    }
}
