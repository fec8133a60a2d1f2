package com.dortedex.aar

import android.content.DialogInterface
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.model.DiscoveredLeader
import com.dortedex.stubs.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Login to a system picked from Discovery, and the errors it can meet. */
class LoginTest : AppTest() {
    private val leader get() = StandIns.data.leader
    private val relay get() = StandIns.data.relay
    /**
     * A getter, so the button is looked up on the current screen at each read rather than held
     * from an earlier one.
     */
    private val button get() = screen.findViewById<android.view.View>(R.id.login_button)

    private fun type(field: Int, text: String) {
        screen.findViewById<EditText>(field).setText(text)
        // Idling after setText lets work queued by the text change run before the caller asserts,
        // such as the button's enabled state.
        Host.idle()
    }

    private fun pickToLogin(name: String) {
        start(wifi = true)
        openDiscovery(name)
        row(name).performClick()
        awaitDestination(R.id.loginFragment)
        // The picked name must show on the login screen, which confirms that the row opened the
        // system it names.
        assertTrue(name in texts())
    }

    /**
     * Waits until the resolved message is among the dialog texts. The description lists the
     * dialogs that are showing, so a timeout reports what was there instead.
     */
    private fun awaitDialog(message: Int) =
            Host.await("dialog '${activity.getString(message)}', showing ${dialogTexts()}") { activity.getString(message) in dialogTexts() }

    @Test
    fun logsInToAFoundLeaderWithTheButtonAndOpensTheEdgeFlow() {
        pickToLogin(leader.name)
        assertTrue(screen.findViewById<ImageView>(R.id.login_speaker_icon).shows(R.drawable.ic_site))
        assertFalse(button.isEnabled)
        type(R.id.login_username_input, leader.username)
        // A username alone is not enough: the button needs both fields filled.
        assertFalse(button.isEnabled)
        type(R.id.login_password_input, leader.password)
        assertTrue(button.isEnabled)

        click(R.id.login_button)
        awaitDestination(R.id.zonesFragment)
        // The leader's site has two physical zones, so none is preselected.
        assertEquals(Systems.edge(), (Systems.saved() as EdgeConfiguration).copy(selectedApp = null))
    }

    @Test
    fun logsInToAFoundRelayWithKeyboardDoneAndOpensItsVolumeControl() {
        pickToLogin(relay.name)
        assertTrue(screen.findViewById<ImageView>(R.id.login_speaker_icon).shows(R.drawable.ic_speaker))
        type(R.id.login_username_input, relay.username)
        type(R.id.login_password_input, relay.password)
        // Done on the password keyboard has to submit the login just as the button does.
        screen.findViewById<EditText>(R.id.login_password_input).onEditorAction(EditorInfo.IME_ACTION_DONE)
        awaitDestination(R.id.volumeControlFragment)
        assertEquals(Systems.relay(), Systems.saved())
    }

    @Test
    fun wrongCredentialsThenAChangedCertificateWhichIsTrustedOnConfirm() {
        pickToLogin(leader.name)
        type(R.id.login_username_input, leader.username)
        type(R.id.login_password_input, "wrong-pass")
        click(R.id.login_button)
        awaitDialog(R.string.authentication_error_message)
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // After dismissing the error the app stays on login and has saved nothing.
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        assertNull(Systems.saved())

        // The attempt above pinned the leader's certificate, which now changes.
        StandIns.changeLeaderCertificate()
        // Only the password is retyped; the username from the first attempt is still in its field.
        type(R.id.login_password_input, leader.password)
        click(R.id.login_button)
        awaitDialog(R.string.certificate_dialog_message)
        // The positive button accepts the changed certificate, and the login then goes ahead to
        // Zones.
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        awaitDestination(R.id.zonesFragment)
    }

    @Test
    fun anUnreachableSystemGivesTheNotFoundDialog() {
        start(wifi = true)
        openDiscovery()
        // A leader announced at an address where nothing listens.
        discoveryViewModel().onLeaderSelected(DiscoveredLeader("ACCC8E0A00FF", "127.0.0.3", 443, "Cellar", null, true))
        awaitDestination(R.id.loginFragment)
        type(R.id.login_username_input, leader.username)
        type(R.id.login_password_input, leader.password)
        click(R.id.login_button)
        awaitDialog(R.string.system_not_found_error_message)
        assertNull(Systems.saved())
    }
}
