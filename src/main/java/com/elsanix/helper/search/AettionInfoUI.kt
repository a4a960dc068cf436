/*
 * Shows a two-level category list for picking "关注科室" and returns the checked second-level
 * categories to the calling screen. setControlBasis creates the presenter and requests the list
 * with "4". setListResult, called with the loaded list, pre-checks children named in the "cId"
 * extra and hands the list to the adapter that prepareData attached. onClick changes the
 * children's isCheck flags in the adapter's list according to type. The confirm button then turns
 * those flags into comma-joined result strings.
 */
package com.elsanix.helper.search

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.widget.ListView
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.CategoryChooseAdapter
import com.elsanix.helper.bean.CategoryBean
import com.elsanix.helper.bean.CategotySecondeBean

/*
* 关注信息界面
* */
@ContentView(R.layout.ui_category_choose)
class AettionInfoUI : BaseUI(), CategoryChooseP.CategoryChooseFace, CategoryChooseAdapter.OnChildClick {

    var categoryChooseP: CategoryChooseP? = null
    var adapter: CategoryChooseAdapter<CategoryBean>? = null
    /**
     * Only single-select clicks update these two positions.
     */
    var curpPosition: Int? = -1
    var curChildPosition: Int? = -1
    var type: Int? = null
    var pId: String? = null


    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        pId = intent.getStringExtra("pId")
        categoryChooseP = CategoryChooseP(this, getActivity())

        // Type 0 labels the right button "完成"; every other value, including null, uses "确定".
        when (type) {
            0 -> rightVisible("完成")
            1 -> rightVisible("确定")
            2 -> rightVisible("确定")
            3 -> rightVisible("确定")
            4 -> rightVisible("确定")
            5 -> rightVisible("确定")
            6 -> rightVisible("确定")
            7 -> rightVisible("确定")
            8 -> rightVisible("确定")
            9 -> rightVisible("确定")
            else -> rightVisible("确定")
        }
        setTitle("关注科室")
        // The loaded list arrives later through setListResult.
        categoryChooseP?.getLiveCategory("4")



    }

    override fun netWork() {
    }

    override fun prepareData() {
        adapter = CategoryChooseAdapter()
        findViewById<ListView>(R.id.lv_category_choose).adapter = adapter
        adapter?.setOnChildClick(this)

        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            var parentIds = ""
            var parentNames = ""
            var childIds = ""
            var childNames = ""
            // Each checked child adds its parent's id and name as well, so a parent repeats once
            // per checked child: two checked children under parent 5 give parentIds "5,5,".
            for (i in adapter!!.list.indices) {
                for (child in adapter?.list?.get(i)?.children.orEmpty()) {
                    if (child.isCheck) {
                        parentIds += adapter?.list?.get(i)?.categoryId.toString() + ","
                        parentNames += adapter?.list?.get(i)?.categoryName.toString() + ","
                        childIds += child.categoryId.toString() + ","
                        childNames += child.categoryName.toString() + ","
                    }
                }
            }
            // A non-empty parentIds means at least one child was checked, so each string ends with a
            // comma that subSequence strips below.
            if (TextUtils.isEmpty(parentIds)) {
                makeText("请选择分类")
                return@setOnClickListener
            }

            val intent = Intent()
            intent.putExtra("attentInfoFirst", parentIds.subSequence(0, parentIds.length - 1))
            intent.putExtra("pName", parentNames.subSequence(0, parentNames.length - 1))
            intent.putExtra("attentInfoSecond", childIds.subSequence(0, childIds.length - 1))
            intent.putExtra("attentInfoSecondName", childNames.subSequence(0, childNames.length - 1))
            // The four extras stay aligned by position, so the nth parent id belongs to the nth
            // child id.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }



    override fun onLoadOver() {
    }

    override fun setListResult(result: List<CategoryBean>?) {
        // cId is a comma-separated id list; each child whose categoryId string equals an entry is
        // checked, in any parent, so "3,7" checks children 3 and 7 before the adapter sees the
        // list.
        var cId = intent.getStringExtra("cId")
        if (!TextUtils.isEmpty(cId)) {
            var cIds = cId!!.split(",")
            for (k in cIds.indices) {
                for (i in result!!.indices) {
                    for (j in result[i].children.indices) if (result[i]
                            .children[j].categoryId!!.toString().equals(cIds.get(k).toString())
                    ) {
                        result[i].children[j].isCheck = true
                    }
                }
            }
        }
        adapter?.setList(result)
    }

    override fun onClick(position: Int, childPosition: Int) {
        when (type) {
            // Types 1, 2 and 3 allow several choices: a checked child is unchecked, otherwise
            // checkNum counts it with the existing checks. With 9 already checked the count is 10
            // and the check goes through; with 10 checked it is 11 and is refused, so at most 10
            // stay checked.
            1, 2, 3 ->
                if (adapter!!.list[position].children[childPosition].isCheck) adapter!!.list[position].children[childPosition].isCheck =
                    false else {
                    var count = checkNum(adapter!!.list)
                    if (count > 10) {
                        makeText("选择不能超过10个")
                    } else {
                        adapter!!.list[position].children[childPosition].isCheck = true
                    }
                }

            else -> {
                // Any other type, including null, is single choice: every child is cleared except
                // the clicked one, even across parents.
                for (i in adapter!!.list.indices) { //单选
                    for (j in adapter!!.list[i].children.indices) {
                        adapter!!.list[i].children[j].isCheck = i == position && j == childPosition
                    }
                }
                curpPosition = position
                curChildPosition = childPosition
            }
        }

        // Flags change inside the adapter's list, so the adapter must be told to redraw.
        adapter?.notifyDataSetChanged()
    }

    // 已选中的子项数量加上本次将要选中的一项
    fun checkNum(list: ArrayList<CategoryBean>): Int {
        var count = 1
        list.forEach {
            it.children.forEach { child ->
                if (child.isCheck) {
                    count++
                }
            }
        }
        return count
    }


}
