/*
 * Shows the first-run guide as a ViewPager of image pages followed by one entry page, with a row
 * of faint dots and a white point that slides to mark the current page. Page changes go through
 * updatePage, which moves the point and, on the last page, swaps the indicator and skip icon for
 * the entry view. Every exit records a tracking event, starts the next screen and finishes this
 * activity, so back does not return to the guide.
 */
package com.cyvito.kekeapp.module

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cyvito.kekeapp.R
import com.cyvito.kekeapp.common.base.LucaBaseActivity
import com.cyvito.kekeapp.data.tracker.TrackUtil
import com.cyvito.kekeapp.databinding.ActivityNavigationBinding
import com.cyvito.kekeapp.databinding.NavigationFragmentBinding
import com.cyvito.kekeapp.databinding.NavigationFragmentEntryBinding
import com.cyvito.kekeapp.module.couphusage.CouphUsageControllerActivity
import com.cyvito.kekeapp.module.home.HomeActivity

//首次启动引导页：图片页 + 最后一页（进入首页 / 立即体验）
class NavigationActivity : LucaBaseActivity() {
    /**
     * Set in onCreate before initView, which reads it right away.
     */
    private lateinit var binding: ActivityNavigationBinding

    companion object {
        /** 引导图片（占位图），最后一页为入口页 */
        private val PAGE_IMAGES = intArrayOf(R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher)
    }

    /**
     * One more than the number of images, to make room for the entry page. For example, three
     * images give four pages.
     */
    private val pageCount get() = PAGE_IMAGES.size + 1
    /**
     * Worked out on first use from the screen density. For example, 16 dp at density 2.0 is 32 px,
     * and that is the step between dot positions.
     */
    private val pointSpace by lazy { dp(16) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    /**
     * The listener fires only on changes, so the first page's state is applied directly at the
     * end.
     */
    override fun initView() {
        binding.viewpage.adapter = GuideAdapter()
        initPoints()
        binding.viewpage.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePage(position)
            }
        })
        binding.ivSkip.setOnClickListener { gotoHome() }
        binding.btnHome.setOnClickListener { gotoHome() }
        updatePage(0)
    }

    /**
     * Every dot is one dot-size wide with a right margin of pointSpace minus that size. At density
     * 2.0 that is 16 px plus 16 px, so each dot starts 32 px after the one before, matching the
     * white point's step.
     */
    private fun initPoints() {
        val size = dp(8)
        for (i in 0 until pageCount) {
            val point = View(this)
            point.background = pointDrawable(Color.parseColor("#66FFFFFF"))
            val params = LinearLayout.LayoutParams(size, size)
            params.marginEnd = pointSpace - size
            binding.llPointGroup.orientation = LinearLayout.HORIZONTAL
            binding.llPointGroup.addView(point, params)
        }
        // The GradientDrawable is given an explicit size of one dot, so the ImageView can size
        // itself from it.
        binding.ivWhitePoint.setImageDrawable(pointDrawable(Color.WHITE).apply { setSize(size, size) })
    }

    /**
     * Truncates toward zero. For example, 8 dp at density 2.75 is 22.0, which becomes 22 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun pointDrawable(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }

    /**
     * The white point moves over the dots; on the last page the dots and skip give way to the entry.
     */
    private fun updatePage(position: Int) {
        // Page 2 at a 32 px step moves the point 64 px, which puts it over the third dot.
        binding.ivWhitePoint.translationX = (position * pointSpace).toFloat()
        // With four pages, only position 3 counts as the last page.
        val isLast = position == pageCount - 1
        binding.rlProgress.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.llPointGroup.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.ivWhitePoint.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.ivSkip.visibility = if (isLast) View.GONE else View.VISIBLE
        binding.entryView.visibility = if (isLast) View.VISIBLE else View.GONE
        binding.btnHome.visibility = if (isLast) View.VISIBLE else View.GONE
    }

    private fun gotoHome() {
        // The tracking event is recorded before the new screen starts. finish then removes the
        // guide from the back stack.
        TrackUtil.trackSplashButtonHome()
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    private fun gotoTry() {
        TrackUtil.trackSplashButtonTry()
        startActivity(Intent(this, CouphUsageControllerActivity::class.java))
        finish()
    }

    private inner class GuideAdapter : PagerAdapter() {
        override fun getCount(): Int = pageCount

        /**
         * Each page's view is the key object that instantiateItem returns.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Positions below the image count show images, and the single remaining position shows
            // the entry page with its own home and try buttons.
            val page: View = if (position < PAGE_IMAGES.size) {
                NavigationFragmentBinding.inflate(layoutInflater, container, false).apply {
                    iv.setImageResource(PAGE_IMAGES[position])
                }.root
            } else {
                NavigationFragmentEntryBinding.inflate(layoutInflater, container, false).apply {
                    iv.setImageResource(R.mipmap.ic_launcher)
                    btnHome.setOnClickListener { gotoHome() }
                    btnTry.setOnClickListener { gotoTry() }
                }.root
            }
            // The pager expects instantiateItem to add the page to the container itself.
            // destroyItem takes it out again.
            container.addView(page)
            return page
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
