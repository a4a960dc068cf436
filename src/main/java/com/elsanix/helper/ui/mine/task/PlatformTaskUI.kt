/*
 * Shows a paged, searchable list of platform tasks. PlatformTaskP reads the request parameters
 * back through getPageNo, getPageSize and searchContent. It delivers rows through setList, which
 * replaces the list and ends a pull-to-refresh, or addList, which appends and ends a load-more.
 * The pager field is the shared page state. Refresh, search submission and clearing the search box
 * reset it to 1, and load-more advances it. Tapping a row opens PlatformDetailUI with that row's
 * id as "tagId".
 */
package com.elsanix.helper.ui.mine.task

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PlatformTaskAdapter
import com.elsanix.helper.bean.TaskPlateBean

@ContentView(R.layout.platform_task_ui)
class PlatformTaskUI : BaseUI(), PlatformTaskP.PlatformTaskFace, XRecyclerView.LoadingListener, TextWatcher {
    private var platformTaskP: PlatformTaskP? = null
    private var platformTaskAdapter: PlatformTaskAdapter<TaskPlateBean>? = null
    override fun prepareData() {
        platformTaskP = PlatformTaskP(this, activity)
        // The first page is requested during prepareData, with pager at its initial 1 and the
        // current search text.
        platformTaskP?.getTaskDetailsList()
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        setTitle("平台任务")
        platformTaskAdapter = PlatformTaskAdapter()
        platformTaskAdapter?.setActivity(activity)
        findViewById<XRecyclerView>(R.id.xr_platform_task).layoutManager = LinearLayoutManager(activity)
        findViewById<XRecyclerView>(R.id.xr_platform_task).adapter = platformTaskAdapter
        findViewById<XRecyclerView>(R.id.xr_platform_task).setLoadingListener(this)
        // The row is looked up by position in the adapter's current list. After a refresh has
        // replaced the list, the position refers to the new contents.
        platformTaskAdapter?.setOnItemClickListener { _, position ->
            var intent = Intent(activity, PlatformDetailUI::class.java)
            intent.putExtra("tagId", platformTaskAdapter?.getList()?.get(position)?.id)
            startActivity(intent)
        }
        run {
            // Any editor action restarts from page 1 with the current text. Returning false leaves
            // the event unconsumed, so the system's default handling for the action still runs.
            findViewById<EditText>(R.id.et_include_search2).setOnEditorActionListener { v, actionId, event ->
                pager = 1
                platformTaskP?.getTaskDetailsList()
                false
            }
            findViewById<EditText>(R.id.et_include_search2).addTextChangedListener(this@PlatformTaskUI)
        }
    }

    override fun getTagId(): String {
        return ""
    }

    override fun getPageSize(): String {
        // Fixed page size of 10 rows. Together with pager, page 3 asks for rows 21–30.
        return "10"
    }

    override fun getMaterialsPageNo(): String {
        TODO("Not yet implemented")
    }

    override fun addList(list: List<TaskPlateBean?>?) {
        // Appends a further page and stops the XRecyclerView load-more footer. Without
        // loadMoreComplete the footer would keep spinning.
        platformTaskAdapter?.addList(list)
        findViewById<XRecyclerView>(R.id.xr_platform_task).loadMoreComplete()
    }

    override fun getMaterialsPageSize(): String {
        TODO("Not yet implemented")
    }

    override fun searchContent(): String {
        // Trimmed, so a box holding only spaces searches with no keyword.
        return findViewById<EditText>(R.id.et_include_search2).text.toString().trim()
    }

    override fun taskDetail(bean: TaskPlateBean?) {
        TODO("Not yet implemented")
    }

    override fun setMaterialsList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }

    override fun getPageNo(): String {
        return pager.toString()
    }

    override fun setList(list: List<TaskPlateBean?>?) {
        // Replaces the whole list and stops the pull-to-refresh header, used for page 1 after
        // refresh, search or clearing.
        platformTaskAdapter?.setList(list)
        findViewById<XRecyclerView>(R.id.xr_platform_task).refreshComplete()
    }

    override fun addMaterialsList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }

    /**
     * 1-based page number sent by getPageNo(). Refresh, search and clearing the search reset it
     * to 1; load-more increments it before requesting, so the second load asks for page 2.
     */
    private var pager = 1
    override fun onLoadMore() {
        pager++
        platformTaskP?.getTaskDetailsList()
    }

    override fun onRefresh() {
        // A pull-to-refresh starts again at page 1 so that setList-style replacement, not
        // appending, matches the request.
        pager = 1
        platformTaskP?.getTaskDetailsList()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Clearing the search box reloads the list from page 1 with an empty keyword. Non-empty
        // text waits for the editor action.
        if (TextUtils.isEmpty(s)) {
            pager = 1
            platformTaskP?.getTaskDetailsList()
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }
}
