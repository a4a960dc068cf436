/*
 * Shows a two-level list of visit purposes and returns the chosen one to the caller. The presenter
 * loads categories for "8" and delivers them to setListResult, which fills the parent list and
 * shows the first parent's children. Tapping a parent swaps the child list. Tapping a child checks
 * it and copies its ids, names and cost into the public fields. The right title button sends those
 * fields back as the activity result, but only once a child has been tapped.
 */
package com.elsanix.helper.ui.sign

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.ListView
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.ChildAdapter
import com.elsanix.helper.adapter.FatherAdapter
import com.elsanix.helper.bean.CategoryBean
import com.elsanix.helper.bean.CategotySecondeBean
import com.elsanix.helper.search.CategoryChooseP
import java.io.Serializable

/**
 * 签到目的
 */
@ContentView(R.layout.purpose_pop)
class SignPurposeUI : BaseUI(), CategoryChooseP.CategoryChooseFace {
    var fatherName: String? = null
    var childName: String? = null
    var fatherId: String? = null
    var childId: String? = null
    var cost: Int? = null
    /**
     * Stays -1 until a child is tapped, and the confirm button refuses to finish while it is -1.
     */
    private var curPosition: Int = -1

    private var beanFatherAdapter: FatherAdapter<CategoryBean>? = null
    private var beanChildAdapter: ChildAdapter<CategotySecondeBean>? = null
    private var categoryChooseP: CategoryChooseP? = null
    private var listDate: List<CategoryBean>? = null
    override fun back() {
        finish()
    }

    override fun prepareData() {
        setTitle("选择拜访目的")
        rightVisible("确定")
        findViewById<TextView>(R.id.tv_right).setTextColor(Color.parseColor("#01C672"))
    }

    override fun setControlBasis() {
        // The loaded list comes back through setListResult, which this class implements as
        // CategoryChooseFace.
        categoryChooseP = CategoryChooseP(this, activity).apply {
            getLiveCategory("8")
        }
        beanFatherAdapter = FatherAdapter()
        findViewById<ListView>(R.id.lv_father).adapter = beanFatherAdapter

        beanChildAdapter = ChildAdapter()
        findViewById<ListView>(R.id.lv_child).adapter = beanChildAdapter

        beanFatherAdapter?.setOnItemClickListener { parent, view, position, id ->
            if (beanFatherAdapter == null || position != beanFatherAdapter!!.position) {
                beanChildAdapter?.setPosition(0)
                beanChildAdapter?.setList(listDate!![position].children)
            }
            beanFatherAdapter?.setPosition(position)
        }

        beanChildAdapter?.setOnItemClickListener { parent, view, position, id ->
            beanChildAdapter?.setPosition(position)
            curPosition = position
            // Only the tapped child keeps isCheck true. For example, tapping index 2 of four
            // children gives false, false, true, false.
            for (i in beanChildAdapter?.getList()?.indices ?: IntRange.EMPTY) {
                beanChildAdapter?.getList()?.get(i)?.isCheck = i == curPosition
            }
            beanChildAdapter?.notifyDataSetChanged()
            // The child is looked up under the parent adapter's current position, so the values
            // come from the parent whose children are on screen.
            childId = listDate?.get(beanFatherAdapter!!.position)?.children!![position].categoryId
            childName = listDate?.get(beanFatherAdapter!!.position)?.children!![position].categoryName
            cost = listDate?.get(beanFatherAdapter!!.position)?.children!![position].cost
            fatherId = listDate?.get(beanFatherAdapter!!.position)?.categoryId
            fatherName = listDate?.get(beanFatherAdapter!!.position)?.categoryName
            Log.e("lym","****"+fatherId+"**"+fatherName)
        }
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if (curPosition == -1) {
                makeText("请选择签到目的")
            } else {
                val intent = Intent()
                intent.putExtra("fatherId", fatherId)
                // Both names are joined into one extra, for example "A--B".
                intent.putExtra("fatherName", "$fatherName--$childName")
                intent.putExtra("childId", childId)
                // The cast makes the nullable Int go through the putExtra overload that takes a
                // Serializable.
                intent.putExtra("signCost", cost as Serializable?)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun netWork() {}
    override fun onLoadOver() {}
    override fun setListResult(list: List<CategoryBean>) {
        this.listDate = list
        beanFatherAdapter?.setList(listDate)
        // An empty result leaves the child list as it was.
        if (listDate!!.size > 0) {
            beanChildAdapter?.setList(listDate!![0].children)
        }
    }
}
