/*
 * Inflates every generated binding class found in the two databinding packages, except those in
 * the unused set, against the app theme so that themed attributes resolve. Each class is loaded by
 * name and its static inflate(LayoutInflater) is called reflectively, so any layout that fails to
 * inflate throws and fails the test.
 */
package com.mirovik.calculatorplus

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    /** Bindings whose layouts nothing in the app inflates at run time (README). */
    private val unused = setOf(
        "ActivityDriveBackupBinding", "CurrencyLayoutBinding", "CustomNavDrawerBinding", "NativeBannerAdsBinding",
        "OutputTextBottomsheetBinding", "SoundTypeBottomsheetBinding", "MyInterAdsBinding"
    )

    @Test
    fun everyUsedBindingInflatesFromTheBuiltResources() {
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        var inflated = 0
        for (pkg in listOf("com.mirovik.calculatorplus.databinding", "com.dortavan.databinding")) {
            // The package is listed as a directory of compiled class files, so File(toURI()) needs
            // the test classes loaded from a directory and not from a jar.
            val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
            for (name in dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }) {
                if (name in unused) continue
                val inflate = Class.forName("$pkg.$name").getMethod("inflate", LayoutInflater::class.java)
                inflate.invoke(null, inflater)
                inflated++
            }
        }
        // The lower bound makes the test fail if the directory listing finds too few classes,
        // rather than passing with nothing inflated.
        assertTrue("bindings inflated: $inflated", inflated >= 56)
    }
}
