/*
 * Runs three Robolectric checks. The first is that App's onCreate leaves MMKV rooted under
 * filesDir, the load-more view replaced by DefaultLoadMoreView and a memory cache in place. The
 * second is that each binding named in listedBindings can inflate its layout and bind its own
 * root. The third is that MainActivity's bottom bar comes up with its four tab titles in order.
 * The binding check resolves the generated classes by reflection, so the names in listedBindings
 * must match them exactly.
 */
package com.bz.zh

import android.view.LayoutInflater
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bz.zh.ui.main.MainActivity
import com.bz.zh.widget.navigationbar.LottieBarItem
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun appOnCreateConfiguresEveryLibrary() {
        // Robolectric creates the manifest's application class and runs its onCreate before the
        // test body, so this cast succeeds only when App is that class.
        val app = RuntimeEnvironment.getApplication() as App
        // MMKV was given its root under filesDir, and the load-more view is the app's own.
        assertEquals(File(app.filesDir, "mmkv").absolutePath, MMKV.getRootDir())
        assertSame(com.bz.zh.widget.DefaultLoadMoreView::class.java,
            com.chad.library.adapter.base.module.LoadMoreModuleConfig.defLoadMoreView::class.java)
        assertNotNull(App.getMemoryCacheVO())
    }

    @Test
    fun everyListedBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        for (name in listedBindings) {
            // Class.forName throws ClassNotFoundException for any name in listedBindings that
            // matches no generated binding, which fails the test.
            val cls = Class.forName("com.bz.zh.databinding.$name")
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // Calling bind on the freshly inflated root must find every view the binding declares
            // and return a binding over the very same root object; generated bind methods throw
            // when a declared id is missing.
            assertSame(binding.root, (cls.getMethod("bind", android.view.View::class.java).invoke(null, binding.root) as ViewBinding).root)
        }
    }

    @Test
    fun mainActivityLaunchesWithFourTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted to the main thread so that any tab set up that way is in place
        // before the bar is read.
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.findViewById<android.view.ViewGroup>(R.id.bottom_bar)
        // Every child of bottom_bar is cast to LottieBarItem, so any other kind of view in the bar
        // throws here.
        val titles = (0 until bar.childCount).map { (bar.getChildAt(it) as LottieBarItem).tabTitle }
        assertEquals(listOf("首页", "收藏", "订单", "我的"), titles)
    }

    private val listedBindings = setOf(
        "ActivityOrderSuccessBinding", "ActivityRechargeStateBinding", "ActivityRentDetailBinding",
        "ActivitySplashBinding", "DialogAppUpdateBinding", "FragmentBrowseAccountCollectionBinding",
        "FragmentCollectParentBinding", "FragmentHomeTopBinding", "FragmentLoginAccountPwdBinding",
        "FragmentLoginPhoneBinding", "FragmentLoginSmsBinding", "FragmentOrderDetailAccountInfoBinding",
        "FragmentOrderDetailHzHelpBinding", "FragmentOrderDetailNewTopStateBinding",
        "FragmentOrderListBinding", "FragmentPlaceOrderBinding", "FragmentRentAccountCollectionBinding",
        "FragmentRentDetailAccountCommonBinding", "FragmentRentDetailTopAreaBinding",
        "FragmentRentFilterBinding", "FragmentSpecialFilterBinding", "FragmentTabFavoriteBinding",
        "FragmentTabHomeBinding",
    )
}
