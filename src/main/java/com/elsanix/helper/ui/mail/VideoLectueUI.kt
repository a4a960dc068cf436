/*
 * Shows a one-column, pageable list of video lectures that DynamicP fetches with the type and
 * doctorId extras, a fixed page size and the current pager value. A refresh resets the pager and
 * replaces the list, while load-more advances it and appends. Tapping an item opens
 * PlayHomeVideoUI with that item's replay URL and cover.
 */
package com.elsanix.helper.ui.mail

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.VideoLectueAdapter
import com.elsanix.helper.bean.LiveBean
import com.elsanix.helper.bean.MomentBean
import kotlinx.android.synthetic.main.ui_home_video.*

@ContentView(R.layout.ui_home_video)
class VideoLectueUI : BaseUI(), XRecyclerView.LoadingListener, DynamicP.HomeSubFace {
    // Page numbers start at 1. onRefresh resets to 1 and onLoadMore increments before requesting;
    // onLoadOver takes back the page of a failed request.
    var pager = 1
    var videoLectueAdapter: VideoLectueAdapter<LiveBean>? = null
    var dynamicP: DynamicP? = null
    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("视频讲座")
    }

    override fun netWork() {

    }

    override fun prepareData() {
        // The first request goes out here with pager still 1.
        dynamicP = DynamicP(this, activity)
        dynamicP?.getCensusVideoDetails()
        videoLectueAdapter = VideoLectueAdapter()
        videoLectueAdapter?.setActivity(activity)
        // A grid with a span of 1 lays items out as a single column.
        rv_video.layoutManager = GridLayoutManager(activity, 1)
        rv_video.adapter = videoLectueAdapter
        rv_video.setLoadingListener(this)
        videoLectueAdapter?.setOnItemClickListener { view, position ->
            startActivity(Intent(activity, PlayHomeVideoUI::class.java).apply {
                // Reads the clicked item's fields and passes them as the "path" and "cover"
                // extras.
                putExtra("path", videoLectueAdapter?.list?.get(position)?.replayUrl)
                putExtra("cover", videoLectueAdapter?.list?.get(position)?.coverPath)
            })
        }
    }

    override fun onLoadOver() {
        // For example, if a load-more for page 3 ends here, pager drops back to 2 and the next
        // onLoadMore asks for 3 again. Both spinners are stopped because either one may be
        // running.
        if (pager > 1) pager--
        rv_video.refreshComplete()
        rv_video.loadMoreComplete()
    }

    // Taken from the launching Intent and null when that extra is absent.
    override fun getType(): String? {
        return intent.getStringExtra("type")
    }

    override fun getDoctorId(): String? {
        return intent.getStringExtra("doctorId")
    }

    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun getPageSize(): String {
        // Each page holds at most 10 items, as sent to the request.
        return "10"
    }

    override fun onLoadMore() {
        // After the first page, pager goes from 1 to 2 before the request.
        pager++
        dynamicP?.getCensusVideoDetails()
    }

    override fun onRefresh() {
        pager = 1
        dynamicP?.getCensusVideoDetails()
    }

    override fun addDetailBean(result: MutableList<MomentBean>) {
        TODO("not implemented")
    }

    override fun setDetailBean(result: MutableList<MomentBean>) {
        TODO("not implemented")
    }

    override fun addVideoDetailBean(result: MutableList<LiveBean>) {
        // Appends the next page and ends the load-more spinner, while setVideoDetailBean replaces
        // the list and ends refresh.
        videoLectueAdapter?.addList(result)
        rv_video.loadMoreComplete()
    }

    override fun setVideoDetailBean(result: MutableList<LiveBean>) {
        // The list is replaced, not merged, so a refresh discards the pages loaded earlier.
        videoLectueAdapter?.setList(result)
        rv_video.refreshComplete()
    }

}
