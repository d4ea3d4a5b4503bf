/*
 * Checks AppDataBinderMapper under Robolectric, using real layouts inflated in the app theme. The
 * first test covers which views the mapper accepts for a layout id: the matching tag gives that
 * layout's binding class, a foreign or missing tag throws, and two layouts give null. The second
 * test checks that an activity_effect binding fills its fields with the views just inflated.
 */
package com.lorraria

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.lorraria.binding.ActivityEffectBinding
import com.lorraria.binding.ProgressDialogBinding
import com.lorraria.video.editor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDataBinderMapperTest {
    /**
     * Inflating under AppTheme lets theme attributes in the layouts resolve as they do in the app.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val mapper = AppDataBinderMapper()

    /**
     * With no parent, the returned view is the layout's own root.
     */
    private fun inflate(layout: Int) = LayoutInflater.from(context).inflate(layout, null)

    @Test
    fun onlyTheLayoutsOwnTagIsBound() {
        assertEquals(ProgressDialogBinding::class.java, mapper.getDataBinder(null, inflate(R.layout.progress_dialog), R.layout.progress_dialog).javaClass)
        val wrong = inflate(R.layout.progress_dialog).apply { tag = "layout/activity_main_0" }
        // A tag belonging to another layout makes the mapper reject the view.
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, wrong, R.layout.progress_dialog) }
        val untagged = inflate(R.layout.progress_dialog).apply { tag = null }
        // A view with no tag also fails; the test only requires some RuntimeException.
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, untagged, R.layout.progress_dialog) }
        assertNull(mapper.getDataBinder(null, inflate(R.layout.mywork_list), R.layout.mywork_list))
        // Null comes back both for a single root view and for an array of roots.
        assertNull(mapper.getDataBinder(null, arrayOf(inflate(R.layout.activity_main)), R.layout.activity_main))
    }

    @Test
    fun slotsTakeTheRootTheTaggedViewsAndTheNamedIds() {
        val root = inflate(R.layout.activity_effect)
        val binding = mapper.getDataBinder(null, root, R.layout.activity_effect) as ActivityEffectBinding
        assertSame(root, binding.root)
        // The same root view fills both root and the rootLayout field.
        assertSame(root, binding.rootLayout)
        assertEquals(R.id.videoView, binding.videoView.id)
        assertEquals(R.id.playIndicatorView, binding.playIndicatorView.id)
        assertEquals(listOf(R.id.decrease4X, R.id.decrease2X, R.id.normal, R.id.increase2X, R.id.increase4X),
            listOf(binding.decrease4X, binding.decrease2X, binding.normal, binding.increase2X, binding.increase4X).map { it.id })
        assertEquals(listOf(R.id.txtFourX, R.id.txtTwoX, R.id.txtNormal, R.id.txtTwoXPlus, R.id.txtFourXPlus, R.id.save, R.id.bannerContainer),
            listOf(binding.txtFourX, binding.txtTwoX, binding.txtNormal, binding.txtTwoXPlus, binding.txtFourXPlus, binding.save, binding.bannerContainer).map { it.id })
        // After binding, the bound view is left with no tag.
        assertNull(binding.normal.tag)
    }
}
