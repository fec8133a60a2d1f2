/*
 * Starts with a saved relay system and stored tokens, which opens volume control, and checks both
 * answers to the disconnect dialog. Cancelling keeps the screen, the system and the tokens.
 * Confirming clears the system and tokens and lands on Landing with nothing behind it.
 */
package com.dortedex.aar

import android.content.DialogInterface
import com.dortedex.aar.tokens.AuthenticationStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Disconnect asks first, then forgets the system and the tokens and starts again on Landing. */
class DisconnectTest : AppTest() {
    @Test
    fun asksForConfirmationThenClearsTheSystemAndTokensAndReturnsToLandingWithNothingBehind() {
        Systems.save(Systems.relay())
        AuthenticationStorage.instance.apply { accessToken = "access"; refreshToken = "refresh"; proxyUrl = "https://proxy" }
        start(wifi = true)
        assertEquals(R.id.volumeControlFragment, nav.currentDestination?.id)

        click(R.id.disconnect_button)
        assertEquals(listOf(R.string.disconnect_dialog_title, R.string.disconnect_dialog_message, R.string.disconnect_dialog_cancel,
                R.string.disconnect_dialog_confirm).map { activity.getString(it) }.sorted(), dialogTexts().sorted())
        // The dialog's texts are compared sorted, so their order on screen does not matter.
        dialogButton(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(dialogTexts().isEmpty())
        assertEquals(R.id.volumeControlFragment, nav.currentDestination?.id)
        assertEquals(Systems.relay(), Systems.saved())
        assertEquals("access", AuthenticationStorage.instance.accessToken)

        click(R.id.disconnect_button)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        awaitDestination(R.id.landingFragment)
        assertNull(Systems.saved())
        // Dropping the singletons makes AuthenticationStorage read its file again, so the empty
        // strings show what was written rather than a value held in memory.
        Host.forgetSingletons()
        AuthenticationStorage.instance.apply { assertEquals(listOf("", "", ""), listOf(accessToken, refreshToken, proxyUrl)) }
        assertNull(nav.previousBackStackEntry)

        assertFalse(activity.isFinishing)
        // With no back stack entry behind Landing, back finishes the activity instead of returning
        // to volume control.
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle()
        assertTrue(activity.isFinishing)
    }
}
