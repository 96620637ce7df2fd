package com.mirovik.calculatorplus

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README, "Start"): plays the host's part under Robolectric. It creates the
 * manifest's providers, resolves the manifest's MAIN/LAUNCHER activity, starts it in the real
 * CoreApplication, runs the main looper until the app settles, builds each activity the app starts,
 * prints which one is showing and saves a PNG of its window. It launches twice in one go: a first run,
 * then a later run in the same sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class AppLauncher {

    @Test
    fun launch() {
        val host = AppHost()
        val first = host.launch()
        println("First run: showing ${host.showing()}")
        println("Screenshot: ${AppHost.screenshot(first, "first-run")}")
        if (first.javaClass.simpleName == "IntroductionActivity") {
            // The user's part between the runs: paging through the intro to its end.
            AppHost.leaveIntro(first)
            host.settle()
            println("After the intro: showing ${host.showing()}")
        }
        host.close()
        val later = AppHost()
        val second = later.launch()
        println("Second run: showing ${later.showing()}")
        println("Screenshot: ${AppHost.screenshot(second, "second-run")}")
    }
}

/** The host's part: start the process, launch from the manifest, run the looper, build the activities the app starts. */
class AppHost {
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val stopped = HashSet<ActivityController<out Activity>>()

    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        startProcess(app)
        running.add(this)
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        start(main.setClassName(info.packageName, info.name))
        return settle()
    }

    /** Runs the main looper in steps of simulated time until no new activity is started for 10 s. */
    fun settle(): Activity {
        var quiet = 0
        while (quiet < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next == null) quiet++ else { quiet = 0; start(next) }
        }
        return stack.last { !translucent(it.get()) }.get()
    }

    /** The activity in front, and the one seen through it when it is transparent. */
    fun showing(): String {
        val top = stack.last().get()
        val seen = stack.last { !translucent(it.get()) }.get()
        return if (top === seen) top.javaClass.simpleName
        else "${seen.javaClass.simpleName} (under transparent ${top.javaClass.simpleName})"
    }

    /** The user leaves the app and its process ends. */
    fun close() {
        stack.last().pause()
        stack.reversed().forEach { if (stopped.add(it)) it.stop(); it.destroy() }
        stack.clear()
        running.remove(this)
    }

    /** The user presses home and later comes back: the activities in sight stop, then start again. */
    fun leaveAndReturn(): Activity {
        val seen = stack.filter { it !in stopped }
        stack.last().pause()
        seen.reversed().forEach { it.stop() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        seen.forEach { it.restart() }
        stack.last().resume()
        return settle()
    }

    private fun translucent(activity: Activity): Boolean {
        val a = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
        return a.getBoolean(0, false).also { a.recycle() }
    }

    private fun start(intent: Intent) {
        val resolved = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)
        if (intent.component == null && resolved == null) {
            println("Started outside the app (no activity here handles it): $intent")
            return
        }
        if (intent.component == null) intent.setClassName(resolved!!.activityInfo.packageName, resolved.activityInfo.name)
        val previous = stack.lastOrNull()
        previous?.pause()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(cls, intent).setup())
        if (previous == null) return
        val covered = !translucent(stack.last().get())
        for (c in stack.dropLast(1)) {
            if ((covered || c.get().isFinishing) && stopped.add(c)) c.stop()
            if (c.get().isFinishing) { c.destroy(); stack.remove(c) }
        }
    }

    companion object {
        /** The application whose process the host has started, and the hosts with activities open in it. */
        private var process: Application? = null
        private val running = ArrayList<AppHost>()

        /**
         * A device starts the process before any activity: it creates the content providers that the
         * manifest declares (lifecycle-process's starts ProcessLifecycleOwner). Once per application; a
         * new one means the earlier process is gone, so what was left open in it is closed first.
         */
        private fun startProcess(app: Application) {
            if (process === app) return
            running.toList().forEach { it.close() }
            process = app
            forgetEndedProcesses(app)
            val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers ?: return
            for (p in providers) Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider::class.java), p.authority)
        }

        /**
         * Robolectric runs every test in one JVM, so the process lifecycle (a static object) still holds
         * the observers of the applications that earlier tests started. Their processes have ended: they go.
         */
        @Suppress("UNCHECKED_CAST")
        private fun forgetEndedProcesses(app: Application) {
            val registry = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
            val observers = LifecycleRegistry::class.java.getDeclaredField("mObserverMap")
                .apply { isAccessible = true }.get(registry) as Iterable<Map.Entry<LifecycleObserver, *>>
            observers.map { it.key }.filter { observer ->
                observer.javaClass.declaredFields.any { field ->
                    Application::class.java.isAssignableFrom(field.type) && field.apply { isAccessible = true }.get(observer).let { it != null && it !== app }
                }
            }.forEach(registry::removeObserver)
        }

        fun screenshot(activity: Activity, name: String): File {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/$name-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return file.absoluteFile
        }

        fun leaveIntro(intro: Activity) {
            repeat(5) {
                val next = intro.findViewById<android.view.View>(R.id.tvNext)
                (if (next.isShown) next else intro.findViewById(R.id.btnNext)).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
