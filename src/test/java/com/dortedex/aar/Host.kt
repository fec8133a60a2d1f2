package com.dortedex.aar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.configuration.Credentials
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.util.OneParamSingletonHolder
import com.dortedex.aar.configuration.Host as Address
import com.dortedex.stubs.StandIns
import com.dortedex.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The host side, what Android and the device would do around the app under Robolectric: the stand-ins
 * started, the keystore provider installed, the manifest's provider created, Wi-Fi reported, the
 * launcher activity started from the manifest.
 */
object Host {
    val app: AarApplication get() = RuntimeEnvironment.getApplication() as AarApplication

    /** Before the app's first screen: what Android sets up for a process. Wi-Fi starts off. */
    fun boot() {
        StandIns.start()
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "${app.packageName}.lifecycle-process")
        wifi(false)
    }

    /** The Wi-Fi network comes or goes; with it, WifiManager reports 127.0.0.1, so discovery stays on loopback. */
    fun wifi(on: Boolean) {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val wifiNetwork = ShadowNetwork.newInstance(1)
        val network = if (on) wifiNetwork else ShadowNetwork.newInstance(2)
        val wifiInfo = ShadowWifiInfo.newInstance()
        if (on) shadowOf(wifiInfo).setInetAddress(InetAddress.getByName("127.0.0.1"))
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                if (on) ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        connectivity.clearAllNetworks()
        connectivity.addNetwork(network, info)
        connectivity.setActiveNetworkInfo(info)
        connectivity.setNetworkCapabilities(network, capabilities)
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(wifiInfo)
        connectivity.networkCallbacks.forEach { if (on) it.onAvailable(wifiNetwork) else it.onLost(wifiNetwork) }
        idle()
    }

    /** Starts the launcher activity as Android would, and lets it reach its first screen. */
    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    /** The process dies: the storages are read again from their files by the next start. */
    fun forgetSingletons() {
        listOf("configuration.ConfigurationHelper", "tokens.AuthenticationStorage", "services.security.FingerprintStorage",
                "services.center.internal.ClaudioAPIKeyStorage").forEach {
            val holder = Class.forName("com.dortedex.aar.$it\$Companion\$SingletonHolder").getField("INSTANCE")
            (holder.apply { isAccessible = true }.get(null) as OneParamSingletonHolder<*, *>).setInstance(null)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds: the app's work runs on other threads and posts back. */
    fun await(what: String, seconds: Long = 20, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (true) {
            idle()
            if (done()) return
            check(System.nanoTime() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The texts that a person sees on the screen, top to bottom. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the window into a PNG under target/screens. */
    fun screenshot(view: View, name: String): File {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return File("target/screens/$name.png").apply {
            parentFile.mkdirs()
            outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    fun prefs(name: String) = app.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/**
 * A test of the running app: the host boots before each test, as a new process would; the app's own
 * storages start empty; the activity is closed after it, so the process lifecycle reaches ON_STOP.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private var controller: ActivityController<MainActivity>? = null
    val activity: MainActivity get() = controller!!.get()
    val nav: NavController get() = activity.findNavController(R.id.nav_host_fragment)
    val screen: View get() = activity.window.decorView

    @Before
    fun bootHost() {
        Host.boot()
        Host.forgetSingletons()
    }

    @After
    fun closeApp() {
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    /** Starts the app from its launcher activity, with or without Wi-Fi. */
    fun start(wifi: Boolean = false): MainActivity {
        Host.wifi(wifi)
        controller = Host.launch()
        return activity
    }

    /** The app goes to the background and comes back, as when the user switches apps. */
    fun background(then: () -> Unit = {}) {
        controller!!.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        then()
        controller!!.restart().resume()
        Host.idle()
    }

    fun texts() = Host.texts(screen)

    fun awaitDestination(id: Int) = Host.await("destination ${activity.resources.getResourceEntryName(id)}") {
        nav.currentDestination?.id == id
    }

    fun awaitText(text: String) = Host.await("text '$text' on screen, which shows ${texts()}") { text in texts() }

    fun click(id: Int) {
        screen.findViewById<View>(id).performClick()
        Host.idle()
    }

    /** The dialog that is showing, as a person reads it: title, message and buttons. */
    fun dialogTexts(): List<String> = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.let { Host.texts(it.window!!.decorView) } ?: emptyList()

    fun dialogButton(which: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
        Host.idle()
    }
}

/** The systems of the stand-ins' data file, as the app saves them after a login. */
object Systems {
    fun edge() = with(StandIns.data.leader) {
        EdgeConfiguration(macaddress, name, Address(StandIns.LEADER_HOST, 443), Credentials(username, password))
    }

    fun relay() = with(StandIns.data.relay) {
        RelayConfiguration(macaddress, name, Address(StandIns.RELAY_HOST, 443), Credentials(username, password))
    }

    fun save(configuration: Configuration) = ConfigurationHelper.instance.saveConfiguration(configuration)

    fun saved(): Configuration? = ConfigurationHelper.instance.loadConfiguration()
}
