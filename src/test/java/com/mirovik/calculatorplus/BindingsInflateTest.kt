package com.mirovik.calculatorplus

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.mirovik.calculatorplus.databinding.ActivitySplashBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)

class BindingsInflateTest {
    @Test
    fun committedBindingsInflateFromTheBuiltResources() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        assertNotNull(ActivitySplashBinding.inflate(inflater).root)
    }
}
