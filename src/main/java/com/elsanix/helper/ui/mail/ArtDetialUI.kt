/*
 * Shows an article's attachment images as swipeable full-screen pages. The comma-separated paths
 * from the "attchPath" extra become one page each through the inner PreviewAdapter. Each page's
 * view is created and loaded by the image loader that PhotoPicker was given in setControlBasis.
 * The screen size stored in that same step must be set before any page is built, because
 * getScaledSize reads it to work out the size each image is loaded at.
 */
package com.elsanix.helper.ui.mail

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.elsanix.expand.imagepick.PhotoPicker
import com.elsanix.expand.imagepick.view.HackyViewPager
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.utils.Constant
import com.elsanix.helper.utils.GlideImageLoader

class ArtDetialUI : BaseUI() {
    override fun back() {
        finish()
    }

    protected override fun setControlBasis() {
        title = "文章详情"
        // Registers Glide as PhotoPicker's loader; PreviewAdapter gets its page views and image
        // loading through this instance.
        PhotoPicker.init(GlideImageLoader(), null)
        val displayMetrics = resources.displayMetrics
        screenWidth = displayMetrics.widthPixels
        screenHeight = displayMetrics.heightPixels

    }

    var adapter: PreviewAdapter? = null
    protected override fun prepareData() {
        // A path string such as "a.jpg,b.jpg" becomes two pages; a missing extra throws here.
        val list = intent.getStringExtra("attchPath")!!.split(",")
        adapter = PreviewAdapter(this, list)
        findViewById<HackyViewPager>(R.id.viewPager).adapter = adapter
        // Keeps up to five pages on each side of the current one alive, so nearby images are not
        // reloaded when swiping back.
        findViewById<HackyViewPager>(R.id.viewPager).offscreenPageLimit = 5
    }

    var screenWidth: Int? = null
    var screenHeight: Int? = null

    // Scales the image down to the screen width, keeping its aspect ratio
    private fun getScaledSize(imagePath: String): Point {
        val size = Point()
        val options = BitmapFactory.Options()
        // Reads only the image header, so outWidth and outHeight are filled without allocating
        // pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        var imgWidth = options.outWidth
        var imgHeight = options.outHeight
        if (Constant.compare(
                imgWidth.toLong(),
                screenWidth!!.toLong()
            ) && Constant.compare(imgHeight.toLong(), screenHeight!!.toLong())
        ) {
            // Integer math, height first so the original width is still used: 2160x3840 on a
            // 1080-wide screen gives 3840*1080/2160 = 1920.
            imgHeight = imgHeight * screenWidth!! / imgWidth
            imgWidth = screenWidth!!
        }
        size.set(imgWidth, imgHeight)
        return size
    }

    protected override fun getLayout() = R.layout.ui_art_detial


    protected override fun netWork() {

    }


    inner class PreviewAdapter(private val mCxt: Context, private val paths: List<String>) :
        PagerAdapter() {


        override fun getCount() = paths.size

        override fun instantiateItem(container: ViewGroup, position: Int): View {
            var photoView: ImageView? = null
            if (PhotoPicker.getInstance() != null) {
                photoView = PhotoPicker.getInstance().imageLoader
                    .onCreatePreviewItemView(container.context)
                if (photoView != null) {
                    val size = getScaledSize(paths[position])
                    PhotoPicker.getInstance().imageLoader
                        .loadPreviewItemView(photoView, paths[position], size.x, size.y)
                    // The view itself is returned as the page key, which is why isViewFromObject
                    // compares by identity and destroyItem removes it directly.
                    container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
            }
            return photoView!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Makes the pager rebuild every page whenever the data set is reported changed, rather
            // than keeping existing views.
            return PagerAdapter.POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }


    override fun onLoadOver() {

    }
}
