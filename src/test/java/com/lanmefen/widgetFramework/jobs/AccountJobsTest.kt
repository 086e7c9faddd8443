package com.lanmefen.widgetFramework.jobs

import com.lanmefen.widgetFramework.RunningApp
import com.lanmefen.widgetFramework.RunningApp.awaitScreen
import com.lanmefen.widgetFramework.managers.WidgetUserManager
import com.lanmefen.widgetFramework.ui.manage3rdPartyAccounts.Manage3rdPartyAccountsFragment
import com.lanmefen.widgetFramework.ui.partners.PartnersFragment
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.StubServer

/**
 * Job 17: partners and third-party accounts, for the stand-in server's user
 * (stubs/data/identity/users.json) and menus (stubs/data/VenueFwk/v2/menu).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-hdpi")
class AccountJobsTest {

    @After
    fun signOut() {
        WidgetUserManager.profileDataFlow.value = null
        StubServer.reset()
    }

    @Test
    fun partnersLinkListsThePartnersMenu() {
        val activity = RunningApp.launch("hawks://partners")

        assertNotNull(RunningApp.texts(activity).toString(), activity.awaitScreen<PartnersFragment>("Coastal Air"))
    }

    @Test
    fun thirdPartyAccountsLinkOpensTheAccountsScreenForTheSignedInUser() {
        val activity = RunningApp.launchSignedIn("hawks://manageThirdPartyAccounts")

        assertNotNull(RunningApp.texts(activity).toString(), activity.awaitScreen<Manage3rdPartyAccountsFragment>(""))
    }
}
