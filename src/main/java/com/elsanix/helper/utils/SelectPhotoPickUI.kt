/*
 * Shows a swipeable pager of the image paths passed in the "images" extra, opening at the
 * "position" extra, with a one-based counter as the title. Of the BaseUI hooks, only
 * setControlBasis does work: it reads the intent, wires PhotoPagerAdapter and registers the page
 * listener.
 */
package com.elsanix.helper.utils

import androidx.viewpager.widget.ViewPager
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PhotoPagerAdapter
import kotlinx.android.synthetic.main.select_photo_ui.*

@ContentView(R.layout.select_photo_ui)
class SelectPhotoPickUI : BaseUI() {
    var resultSuccess: String? = null
    private var paths: ArrayList<String>? = null
    private var hasAnim = false
    private var currentItem = 0
    var photoPagerAdapter: PhotoPagerAdapter? = null
    override fun back() {
        finish()
    }

    override fun netWork() {}

    override fun setControlBasis() {
        paths = intent.getStringArrayListExtra("images")
        currentItem = intent.getIntExtra("position", 0)
        photoPagerAdapter = PhotoPagerAdapter(paths)
        pick_view_page.adapter = photoPagerAdapter
        pick_view_page.currentItem = currentItem
        // ViewPager keeps up to five pages on each side of the current one alive, so nearby images
        // are not rebuilt on every swipe.
        pick_view_page.offscreenPageLimit = 5
        // With five paths opened at position 2 this reads "3/5"; a missing "images" extra throws
        // at paths!!.
        setTitle("" + (currentItem + 1) + "/" + paths!!.size)
        pick_view_page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // currentItem keeps its start value, so this is true only when the selected page
                // is the one first opened.
                hasAnim = currentItem == position
                setTitle("" + (position + 1) + "/" + paths!!.size)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onLoadOver() {}
    override fun prepareData() {}
}
