/*
 * Shows the training material for a task as a GridView of attachment paths taken from the
 * comma-separated "attahPath" extra, and tapping an item opens SelectPhotoPickUI at that position
 * with the whole list. It also asks PlatformTaskP for pages of material for the task id, supplying
 * the page number and a fixed size of 10 through the PlatformTaskFace getters. SmartRefreshLayout
 * callbacks reset or advance the shared pager before requesting again. Results come back through
 * setMaterialsList and addMaterialsList into TrainMaterialsAdapter.
 */
package com.elsanix.helper.ui.mine.task

import android.content.Intent
import android.widget.GridView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PaperworkGridViewAdaprer
import com.elsanix.helper.adapter.TrainMaterialsAdapter
import com.elsanix.helper.bean.TaskPlateBean
import com.elsanix.helper.utils.SelectPhotoPickUI
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

@ContentView(R.layout.train_materials_ui)
class TrainMaterialsUI : BaseUI(), PlatformTaskP.PlatformTaskFace, OnRefreshLoadMoreListener{

    override fun netWork() {
    }

    override fun prepareData() {
        setTitle("培训资料")
        platformTaskP = PlatformTaskP(this, getActivity())
        platformTaskP?.getTaskMaterials()
        // The !! throws if the extra is absent, and a value such as "a.jpg,b.jpg" becomes two grid
        // entries.
        mediaPath = intent.getStringExtra("attahPath")!!.split(",")

        adapter = PaperworkGridViewAdaprer()
        findViewById<GridView>(R.id.grid_paper_detail)!!.adapter = adapter
        adapter?.activity = getActivity()
        if (mediaPath!!.isNotEmpty()) {
            adapter?.setList(mediaPath)
        }

        findViewById<GridView>(R.id.grid_paper_detail)?.setOnItemClickListener { _, _, i, _ ->
            val list = ArrayList<String>()
            mediaPath?.forEach {
                list.add(it)
            }
            startActivity(Intent(getActivity(), SelectPhotoPickUI::class.java).apply {
                putExtra("images", list as Serializable)
                putExtra("position", i)
            })
        }

    }

    override fun setControlBasis() {
        trainMaterialsAdapter = TrainMaterialsAdapter()
        trainMaterialsAdapter?.activity = getActivity()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(this)
    }

    override fun onLoadOver() {
    }

    override fun back() {
        finish()
    }

    override fun getMaterialsPageNo(): String = pager.toString()

    override fun getMaterialsPageSize(): String="10"

    /**
     * Load-more pages are appended and refresh pages replace the list, and each call also ends the
     * matching SmartRefreshLayout animation.
     */
    override fun addMaterialsList(list: MutableList<TaskPlateBean>?) {
        trainMaterialsAdapter?.addList(list)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
    }

    override fun setMaterialsList(list: MutableList<TaskPlateBean>?) {
        trainMaterialsAdapter?.setList(list)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
    }

    /**
     * The task id is read from the intent on every call rather than cached.
     */
    override fun getTagId(): String? = intent.getStringExtra("taskId")

    override fun searchContent(): String {
        TODO("Not yet implemented")
    }

    override fun getPageNo(): String = ""

    override fun getPageSize(): String = ""

    override fun setList(list: MutableList<TaskPlateBean>?) {
        TODO("Not yet implemented")
    }

    override fun addList(list: MutableList<TaskPlateBean>?) {
        TODO("Not yet implemented")
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pager = 1
        platformTaskP?.getTaskMaterials()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pager++
        platformTaskP?.getTaskMaterials()
    }

    override fun taskDetail(bean: TaskPlateBean?) {
        TODO("Not yet implemented")
    }

    private var trainMaterialsAdapter: TrainMaterialsAdapter<TaskPlateBean>? = null
    private var platformTaskP: PlatformTaskP? = null
    var mediaPath: List<String>? = null
    var adapter: PaperworkGridViewAdaprer<String>? = null
    /**
     * Shared page counter that starts at 1, is reset to 1 on refresh and is incremented on
     * load-more.
     */
    private  var pager=1
}
