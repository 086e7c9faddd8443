/*
 * Checks how toForceUpgradeDataModel sets newVersionAvailable by comparing the server's version
 * with the installed one.
 */
package com.lanmefen.widgetFramework.ui.widget.forceUpgrade

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForceUpgradeVersionTest {

    private fun serverVersion(version: String?) =
        ForceUpgradeAndroidDto(allowAutoSignIn = null, forceUpgrade = true, message = null, storeurl = null, version = version)

    @Test
    fun newerServerVersionAsksForUpgradePartByPart() {
        // The parts compare as numbers, so 1.10 is newer than 1.9. A trailing zero makes 1.2.0
        // equal to 1.2, and a null server version never asks for an upgrade.
        assertTrue(serverVersion("1.10").toForceUpgradeDataModel("1.9").newVersionAvailable)
        assertFalse(serverVersion("1.9").toForceUpgradeDataModel("1.10.0").newVersionAvailable)
        assertFalse(serverVersion("1.2").toForceUpgradeDataModel("1.2.0").newVersionAvailable)
        assertFalse(serverVersion(null).toForceUpgradeDataModel("1.0").newVersionAvailable)
    }
}
