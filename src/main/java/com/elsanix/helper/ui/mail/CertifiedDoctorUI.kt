/*
 * Form screen for adding a doctor contact or completing an existing one; the "type" intent extra
 * chooses which. prepareData fills the fields from a MailBookBean when one is passed, and
 * setControlBasis then creates the two presenters, wires the click listeners and builds the region
 * picker. Region data loads on the first area tap, and setLocation turns it into the picker's
 * three wheels. Hospital and department come back from other screens through onActivityResult and
 * are kept as ids in fields. On submit, CentifedP reads every value back through the CentifedFace
 * getters below, so those getters and fields are the only path from this screen to the add or
 * update request.
 */
package com.elsanix.helper.ui.mail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.lidroid.mutils.screen.ScreenUtils
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.Authenicationbean
import com.elsanix.helper.bean.MailBookBean
import com.elsanix.helper.bean.Region
import com.elsanix.helper.search.AettionInfoUI
import com.elsanix.helper.search.LocationP
import com.elsanix.helper.search.SearchHosptalUI

/**
 * 完善信息医生界面
 */
@ContentView(R.layout.mail_add_doctor_ui)
class CertifiedDoctorUI : BaseUI(), CentifedP.CentifedFace, View.OnClickListener, LocationP.LocationFace {
    /**
     * Created in setControlBasis; submit is routed through it, and it pulls the form values from
     * this screen through the overridden getters.
     */
    private var centifedP: CentifedP? = null
    private var mailBookBean: MailBookBean? = null
    /**
     * provinces, citys and areas are parallel lists: citys[i] holds the city names of province i,
     * and areas[i][j] holds the district names of city j of province i. The picker wheels index
     * them the same way.
     */
    private var provinces = ArrayList<String>()//获取所有的省
    private val citys = ArrayList<ArrayList<String>>()//获取所有的市
    val areas = arrayListOf<ArrayList<ArrayList<String>>>()//获取所有的区县
    private var locationP: LocationP? = null
    /**
     * Built once in initData and given its data in setLocation; null before setControlBasis runs.
     */
    private var location: OptionsPickerView<String>? = null
    /**
     * Request codes that tell the two startActivityForResult returns apart in onActivityResult.
     */
    private val FOUCS = 13//科室回调
    private val HOSPATAL = 14//医院回调

    /**
     * The region tree that built the picker, kept so that wheel indices can be mapped back to
     * names and codes.
     */
    private var list: List<Region>? = null//地区集合
    private var provinceId: String? = null//省ID
    private var cityId: String? = null//市ID
    private var areaId: String? = null//区县ID
    private var attentInfoFirst: String? = null
    /**
     * Also sent as "cId" when the department screen opens, and returned by getDeptId.
     */
    private var attentInfoSecond: String? = null//科室二级科室Id

    /**
     * Taken from the bean in prepareData or from the hospital search result, and returned by
     * getHospital.
     */
    private var hospital: String? = null//医院ID
    var authenicationbean: Authenicationbean? = null
    var proId: String? = null
    private var deptId: String? = null

    /**
     * A type of "1" prefills the form and may lock it, "2" starts empty, and any other value,
     * including a missing extra, prefills without locking. The area text joins the three names, so
     * "A", "B" and "C" display as "ABC".
     */
    override fun prepareData() {

        if ("1" == intent.getStringExtra("type")) {
            setTitle("完善医生信息")
            mailBookBean = intent.getSerializableExtra("bookBean") as MailBookBean
            if (mailBookBean != null) {
                findViewById<EditText>(R.id.et_doctor_name).setText(mailBookBean?.trueName)
                val result = StringBuilder()
                result.append(mailBookBean?.provinceName)
                        .append(mailBookBean?.cityName)
                        .append(mailBookBean?.areaName)
                findViewById<TextView>(R.id.tv_doctor_area).setText(result.toString())
                findViewById<TextView>(R.id.tv_doctor_hospital).setText(mailBookBean?.hospitalName)
                findViewById<TextView>(R.id.tv_doctor_dept).setText(mailBookBean?.departName)
                findViewById<EditText>(R.id.et_doctor_job).setText(mailBookBean?.jobTitle)
                findViewById<EditText>(R.id.et_doctor_phone).setText(mailBookBean?.mobile)
                findViewById<EditText>(R.id.et_doctor_wx).setText(mailBookBean?.wechat)
                findViewById<EditText>(R.id.et_doctor_mailbox).setText(mailBookBean?.eMail)
                mailBookBean?.apply {
                    // Copies the existing hospital id so that submitting without a new hospital
                    // pick still sends the stored one.
                    this@CertifiedDoctorUI.hospital = this?.getHospital()
                }
            }
            // When the bean's auth flag passes this check, name, job, area, hospital and
            // department are locked. Phone, WeChat, email and submit stay usable.
            if ("1" == mailBookBean?.getIsAuth() || "" == mailBookBean?.getIsAuth()) {
                setNoClick()
            }

        } else if ("2" == intent.getStringExtra("type")) {
            // No bean is read in this mode, so getRelateId, getDoctorId and getUpdateAuth all
            // return null.
            setTitle("添加医生")
        } else {
            setTitle("完善医生信息")
            // The same prefill as type "1", but the form is never locked here.
            mailBookBean = intent.getSerializableExtra("bookBean") as MailBookBean
            if (mailBookBean != null) {
                findViewById<EditText>(R.id.et_doctor_name).setText(mailBookBean?.trueName)
                val result = StringBuilder()
                result.append(mailBookBean?.provinceName)
                        .append(mailBookBean?.cityName)
                        .append(mailBookBean?.areaName)
                findViewById<TextView>(R.id.tv_doctor_area).setText(result.toString())
                findViewById<TextView>(R.id.tv_doctor_hospital).setText(mailBookBean?.hospitalName)
                findViewById<TextView>(R.id.tv_doctor_dept).setText(mailBookBean?.departName)
                findViewById<EditText>(R.id.et_doctor_job).setText(mailBookBean?.jobTitle)
                findViewById<EditText>(R.id.et_doctor_phone).setText(mailBookBean?.mobile)
                findViewById<EditText>(R.id.et_doctor_wx).setText(mailBookBean?.wechat)
                findViewById<EditText>(R.id.et_doctor_mailbox).setText(mailBookBean?.eMail)
                mailBookBean?.apply {
                    this@CertifiedDoctorUI.hospital = this?.getHospital()
                }
            }
        }
    }

    override fun back() {
        finish()
    }

    override fun netWork() {
    }

    /**
     * The presenters are created before the listeners because click handlers call them. The picker
     * is built before any area tap can show it.
     */
    override fun setControlBasis() {
        //初始化
        centifedP = CentifedP(this, getActivity())
        locationP = LocationP(this, getActivity())
        setClickListeners()
        initData()
    }

    fun setClickListeners() {
        findViewById<TextView>(R.id.tv_doctor_hospital).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctor_dept).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_commit).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctor_area).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.tv_doctor_hospital -> {
                // The hospital search is filtered by city, so a region must be chosen first.
                if (TextUtils.isEmpty(findViewById<TextView>(R.id.tv_doctor_area).text.toString())) {
                    makeText("请先选择地区")
                    return
                }
                val intent = Intent(getActivity(), SearchHosptalUI::class.java)
                // If no city was picked in this screen, the city id falls back to
                // authenicationbean.
                if (TextUtils.isEmpty(cityId)) {
                    intent.putExtra("cId", authenicationbean?.getCityId())
                } else {
                    intent.putExtra("cId", cityId)
                }
                startActivityForResult(intent, HOSPATAL)
            }
            com.elsanix.nk.helper.R.id.tv_doctor_dept -> {
                val intent = Intent(getActivity(), AettionInfoUI::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("cId", attentInfoSecond)
                startActivityForResult(intent, FOUCS)
            }
            com.elsanix.nk.helper.R.id.tv_add_commit -> {
                // Types "1" and "2" both send an add request, so completing a type "1" entry adds
                // rather than updates.
                if ("1" == intent.getStringExtra("type") || "2" == intent.getStringExtra("type")) {
                    centifedP?.getAddDoctor()
                } else {
                    centifedP?.getUpdateDoctor()
                }
            }
            com.elsanix.nk.helper.R.id.tv_doctor_area -> {
                // An empty provinces list means the regions have not been loaded. The first tap
                // requests them, and later taps reuse the filled picker.
                if (provinces.size == 0) {
                    locationP?.getRegion()
                } else {
                    location?.show()
                }
            }

        }
    }

    /**
     * 初始化数据及监听器
     */
    private fun initData() {
        /**
         * 选择地区
         */
        location = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, options2, options3, v ->
            val cityTx = list!![options1].regionName!! + (list!![options1]?.getChildren()?.getOrNull(options2)?.regionName ?: "") + (list!![options1]?.getChildren()?.getOrNull(options2)?.getChildren()?.getOrNull(options3)?.regionName ?: "")
            // The text joins the names at the chosen indices, and getOrNull turns a missing level
            // into "". A province with no cities therefore shows only its own name.
            findViewById<TextView>(R.id.tv_doctor_area).setText(cityTx)

            // These ids are read by position from the same list that built the wheels, so they
            // match the text just shown; a province without cities or a city without districts
            // leaves the missing ids null.
            provinceId = list?.get(options1)?.regionCode
            cityId = list?.get(options1)?.getChildren()?.getOrNull(options2)?.regionCode
            areaId = list?.get(options1)?.getChildren()?.getOrNull(options2)?.getChildren()?.getOrNull(options3)?.regionCode
        })
                .setLayoutRes(R.layout.pickerview_region_location) { v ->
                    val tvSubmit = v.findViewById<TextView>(R.id.tv_confirm)
                    val tvCancel = v.findViewById<TextView>(com.elsanix.nk.helper.R.id.tv_cancel)
                    val v_bottom = v.findViewById<TextView>(R.id.v_bottom)

                    // The spacer is sized to the bottom bar height and is adjusted only when the
                    // layout contains it.
                    if (v_bottom != null) {
                        val marginLayoutParams = v_bottom.layoutParams as ViewGroup.MarginLayoutParams
                        marginLayoutParams.height = ScreenUtils.getScreenUtils().getBottomStatusHeight(getActivity()) //状态栏的高度
                        v_bottom.layoutParams = marginLayoutParams
                    }
                    // returnData passes the current wheel positions to the select listener above,
                    // which updates the area text and ids, and the dialog is then dismissed.
                    tvSubmit.setOnClickListener {
                        location?.returnData()
                        location?.dismiss()
                    }

                    tvCancel.setOnClickListener {
                        location?.dismiss()
                    }
                }
                .setDividerColor(Color.parseColor("#999999"))
                .setBgColor(Color.WHITE)
                .setLineSpacingMultiplier(2.0f)
                .isCenterLabel(false)
                .isRestoreItem(true)
                .build<String>()
    }

    /**
     * 界面上所有属性不能点击
     */
    fun setNoClick() {
        // Name and job lose focus and the three picker rows lose their listeners, so their current
        // values are the ones submitted.
        findViewById<EditText>(R.id.et_doctor_name).setFocusable(false)
        findViewById<EditText>(R.id.et_doctor_job).setFocusable(false)
        findViewById<TextView>(R.id.tv_doctor_area).setOnClickListener(null)
        findViewById<TextView>(R.id.tv_doctor_hospital).setOnClickListener(null)
        findViewById<TextView>(R.id.tv_doctor_dept).setOnClickListener(null)

    }

    override fun getAuth(): String? {
        // Returns the raw type extra, so the presenter sees exactly the value prepareData branched
        // on.
        return intent.getStringExtra("type")
    }

    override fun getUpdateAuth(): String? {
        // Null whenever no bean was passed, as in type "2".
        return mailBookBean?.getIsAuth()
    }

    override fun getRelateId(): String? {
        return mailBookBean?.getRelateId()
    }

    override fun getDoctorId(): String? {
        return mailBookBean?.getDoctorId()
    }

    /**
     * 姓名
     */
    override fun getTrueName(): String {
        // This and the other text getters read the live field text at call time, so the presenter
        // sees the user's latest edits.
        return findViewById<EditText>(R.id.et_doctor_name).text.toString()
    }

    /**
     * 职称
     */
    override fun getJobTitle(): String {
        return findViewById<EditText>(R.id.et_doctor_job).text.toString()
    }

    /**
     * 医院id
     */
    override fun getHospital(): String? {
        // Holds either the bean's hospital id or the id from the last hospital search result.
        return hospital
    }

    /**
     * 科室id
     */
    override fun getDeptId(): String? {
        // prepareData does not fill this from the bean, so it stays null until a department is
        // picked in this screen.
        return attentInfoSecond
    }

    /**
     * 电话
     */
    override fun getMobile(): String {
        return findViewById<EditText>(R.id.et_doctor_phone).text.toString()
    }

    /**
     * 微信
     */
    override fun getWechat(): String {
        return findViewById<EditText>(R.id.et_doctor_wx).text.toString()
    }

    /**
     * 邮箱
     */
    override fun getEmail(): String {
        return findViewById<EditText>(R.id.et_doctor_mailbox).text.toString()
    }

    /**
     * 省Id
     */
    override fun getProvinceId(): String? {
        // The province, city and area ids are set only by the picker's select listener and stay
        // null until the user confirms a region.
        return provinceId
    }

    override fun getCityId(): String? {
        return cityId
    }

    override fun getAreaId(): String? {
        return areaId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are matched by request code. A cancelled screen does not return RESULT_OK, so
        // the stored ids and the displayed text are left unchanged.
        if (requestCode == FOUCS && resultCode == Activity.RESULT_OK) {
            //科室
            attentInfoFirst = data?.getStringExtra("attentInfoFirst")
            attentInfoSecond = data?.getStringExtra("attentInfoSecond")
            findViewById<TextView>(R.id.tv_doctor_dept).setText(data?.getStringExtra("attentInfoSecondName"))

        }
        if (requestCode == HOSPATAL && resultCode == Activity.RESULT_OK) {
            //医院
            hospital = data?.getStringExtra("hosptalId")
            findViewById<TextView>(R.id.tv_doctor_hospital).setText(data?.getStringExtra("hosptalName"))
        }
    }

    /**
     * Flattens the region tree into the parallel lists. For example, P1 with cities C1 (districts
     * D1, D2) and C2 (no districts) gives provinces [P1], citys [[C1, C2]] and areas [[[D1, D2],
     * []]].
     */
    override fun setLocation(list: List<Region>?) {
        list?.let {
            list.forEach { region ->
                provinces.add(region.regionName!!)

                val cityList = ArrayList<String>()//存放城市
                val areaLevelList = ArrayList<ArrayList<String>>()//存放区县
                region.children?.let {
                    region.children!!.forEach { city ->
                        cityList.add(city.regionName!!)
                        val areaList = ArrayList<String>()//存放区县
                        city.children?.let {
                            city.children!!.forEach { area ->
                                areaList.add(area.regionName!!)
                            }
                        }
                        // An empty district list is still added for a city without children, which
                        // keeps the area indices aligned with the city indices.
                        areaLevelList.add(areaList)
                    }
                }

                areas.add(areaLevelList)
                citys.add(cityList)
                // Assigned on each pass, but always with the same list, which the select listener
                // later reads by index.
                this.list = list
            }
        }
        // The picker is shown at once, because loading starts from an area tap. A null list leaves
        // the wheels empty, and the next tap requests the regions again.
        location?.setPicker(provinces, citys, areas)
        location?.show()
    }

    override fun onLoadOver() {
    }
}
