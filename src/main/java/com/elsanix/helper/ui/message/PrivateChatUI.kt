/*
 * A one-to-one chat screen that serves as the view for PrivateChatP. The presenter reads the
 * sender id, page, page size, message type, text and image path through the getters, and pushes
 * results back through setResult, sendSuccess and onLoadOver. Text is sent from the keyboard's
 * send action and an image from the gallery picker. Both paths set state and then call
 * savePrivate. A successful send clears the input and reloads page 1, and pulling down fetches
 * older pages, which are put in front of the shown messages.
 */
package com.elsanix.helper.ui.message

import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lidroid.xutils.view.annotation.ContentView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.elsanix.expand.imagepick.PhotoPicker
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PrivateChatAdapter
import com.elsanix.helper.bean.PrivateMessageBean
import com.elsanix.helper.pop.CamerPermissionPopUtil
import com.elsanix.helper.utils.CheckPermissionUtils
import com.elsanix.helper.utils.GlideEngine
import com.elsanix.helper.utils.GlideImageLoader

/**
 * P:用户私信
 */
@ContentView(R.layout.ui_private_chat)
public class PrivateChatUI : BaseUI(),
    PrivateChatP.PrivateChatFace {

    //消息类型，1文本 2图片
    var msgT: String = "1"

    /**
     * Read by the presenter during a send. The image callback sets it to "2" just before
     * savePrivate, and setResult puts it back to "1".
     */
    override fun getMsgType(): String = msgT

    override fun getContent(): String {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return findViewById<EditText>(R.id.et_msg_content).text.trim().toString()
    }

    override fun getImage(): String? = imageUrl

    /**
     * Compressed local path of the picked image, set by the gallery callback and handed to the
     * presenter through getImage.
     */
    var imageUrl: String? = null;
    /**
     * Non-empty imagePath values of the shown messages, in display order, rebuilt on each
     * setResult so the preview can page through every chat image.
     */
    var imageList: ArrayList<String>? = null;
    var privateChatP: PrivateChatP? = null//P层
    var privateChatAdapter: PrivateChatAdapter<PrivateMessageBean>? = null//适配器
    /**
     * 页码index
     */
    public var page: Int = 1
    private var camerPermissionPopUtil: CamerPermissionPopUtil? = null

    /**
     * 返回消息
     */
    override fun back() {
        finish()
    }

    /**
     * 设置控件
     */
    override fun setControlBasis() {
        // Every later presenter call in this class uses a null-safe call, so each one does nothing
        // until this line has run.
        privateChatP = PrivateChatP(this@PrivateChatUI, activity)
        setTitle(intent.getStringExtra("nickName"))
        //消息发送
        findViewById<EditText>(R.id.et_msg_content).setOnEditorActionListener(object :
            TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //发送消息
                    privateChatP?.savePrivate()
                }
                // Returning false leaves any default handling of the action to the editor.
                return false
            }
        })
        //下拉加载更多消息
        findViewById<SwipeRefreshLayout>(R.id.srl_private_chat).setOnRefreshListener {
            // Page 1 holds the newest batch, and each pull asks for the next older one, for
            // example page 2 after the first load. onLoadOver steps the page back if the request
            // fails.
            page++
            privateChatP?.getPrivateDetail()
        }
        //发布图片
        findViewById<ImageView>(R.id.iv_private_chat_img).setOnClickListener {
            // Holds the permissions still missing, so a size of 0 means the gallery can open
            // directly.
            val missingPermissions = CheckPermissionUtils.checkPhotoPermission(this@PrivateChatUI)
            if (missingPermissions.size == 0) {
                // Only one image can be picked, with compression on. The callback reads
                // compressPath from the first result.
                PictureSelector.create(this@PrivateChatUI)
                    .openGallery(PictureMimeType.ofImage()).maxSelectNum(1)
                    .compress(true)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>?) { // 结果回调
                            Log.e("lym", "tup ${result?.size}")
                            imageUrl = result!![0].compressPath
                            //消息类型变为图片
                            msgT = "2"
                            // msgT must already be "2" here, because the presenter reads
                            // getMsgType while sending.
                            privateChatP?.savePrivate()
                        }

                        override fun onCancel() { // 取消

                        }
                    })

            } else {
                // An explanation popup is shown first. The system permission request goes out only
                // when the user taps it, tagged with CheckPermissionUtils.permissionsCode.
                camerPermissionPopUtil =
                    CamerPermissionPopUtil(
                        findViewById<LinearLayout>(R.id.ll_view),
                        activity,
                        R.layout.camer_permisstion_pop
                    )
                camerPermissionPopUtil!!.setTitle("能康小助手需要读取存储空间和相机拍照,照片权限说明用于在上传、发布、分享等场景中读取和写入相册和文件内容")
                camerPermissionPopUtil?.showAtLocation()
                camerPermissionPopUtil?.setOnClickListener {
                    ActivityCompat.requestPermissions(
                        this@PrivateChatUI,
                        missingPermissions,
                        CheckPermissionUtils.permissionsCode
                    )
                    camerPermissionPopUtil?.dismiss()

                }

            }
        }

    }

    /**
     * Called when a page did not arrive: stops the pull-down spinner, and a failed older page is
     * asked for again on the next pull-down.
     */
    override fun onLoadOver() {
        if (page > 1) page--
        findViewById<SwipeRefreshLayout>(R.id.srl_private_chat).setRefreshing(false)
    }

    override fun netWork() {
    }

    /**
     * 准备数据
     */
    override fun prepareData() {
        privateChatAdapter = PrivateChatAdapter()
        privateChatAdapter?.setActivity(activity)
        findViewById<ListView>(R.id.lv_private_chat).setAdapter(privateChatAdapter)
        //请求网络详情
        page = 1
        // The first load always starts at page 1, the newest messages.
        privateChatP?.getPrivateDetail()
        findViewById<ListView>(R.id.lv_private_chat)?.setOnItemLongClickListener(object :
            AdapterView.OnItemLongClickListener {
            override fun onItemLongClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ): Boolean {

                // Long-pressing any message opens a confirm dialog, and confirming it shows a
                // toast.
                XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .isTouchThrough(true)
                    .asConfirm("提示", "确定要举报该用户吗", "取消", "确定",
                        {
                            //举报提示
                            makeText("举报成功,感谢您的反馈")
                        }, null, false)
                    .show();
                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

    }

    public override fun getSenderId(): String? {
        // The chat partner id is passed in the launching intent, and is null if that extra is
        // missing.
        return intent.getStringExtra("senderId")
    }

    /**
     * 页码数
     */
    public override fun getPageNo(): String {
        return page.toString()
    }

    /**
     * Thirty messages per page.
     */
    override fun getPageSize(): String = "30"

    /**
     * Page 1 replaces the list and pins the view to the bottom so the newest message shows. Later
     * pages are inserted at index 0 and the selection jumps to the top. For example, with 30
     * messages shown, page 2's 30 take positions 0–29 and the earlier ones move to 30–59.
     */
    public override fun setResult(list: MutableList<PrivateMessageBean>?) {
        imageList = ArrayList()
        if (page == 1) {
            //实现首次加载在listview的底部,调用两个方法
            findViewById<ListView>(R.id.lv_private_chat).setStackFromBottom(true);
            findViewById<ListView>(R.id.lv_private_chat).setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            privateChatAdapter?.setList(list)
            for (i in list!!.indices) {
                if (!TextUtils.isEmpty(list[i].imagePath)) {
                    imageList!!.add(list[i].imagePath)
                }

            }

        } else {
            privateChatAdapter?.getList()?.addAll(0, list!!)
            privateChatAdapter?.notifyDataSetChanged()
            findViewById<ListView>(R.id.lv_private_chat).setSelection(0)
            // Rebuilt from the whole merged list, not only the new page, so preview indexes follow
            // display order.
            for (i in privateChatAdapter?.getList()?.indices!!) {
                if (!TextUtils.isEmpty(privateChatAdapter?.getList()?.get(i)?.imagePath)) {
                    imageList!!.add(privateChatAdapter?.getList()?.get(i)?.imagePath!!)
                }
            }

        }

        // The click handler is registered again on every result, so it works on the list that is
        // current at that time.
        privateChatAdapter?.addOnClick(object : PrivateChatAdapter.ImageClick {
            override fun onImageClick(position: Int) {
                // The preview start is found by matching the tapped message's imagePath in
                // imageList. With duplicate paths the last match wins, and index stays 0 if
                // nothing matches.
                var index: Int = 0;
                if (page == 1) {
                    for (i in imageList?.indices!!) {
                        if (list?.get(position)?.imagePath == imageList?.get(i)) {
                            index = i
                        }
                    }

                } else {
                    for (i in imageList?.indices!!) {
                        if (privateChatAdapter?.getList()?.get(position)?.imagePath == imageList?.get(i)) {
                            index = i
                        }
                    }
                }

                // The loader is set before the preview is built, because preview then displays the
                // images with it.
                PhotoPicker.init(GlideImageLoader(), null)
                PhotoPicker.preview()
                    .paths(imageList)
                    .currentItem(
                        index
                    )
                    .start(activity)

            }

        })

        //重置消息为文本
        msgT = "1"
        // Stops the pull-down spinner after first loads and older-page loads alike.
        findViewById<SwipeRefreshLayout>(R.id.srl_private_chat).setRefreshing(false)
    }

    public override fun sendSuccess() {

        //清空
        findViewById<EditText>(R.id.et_msg_content).setText("")
        //请求网络详情
        page = 1
        // Reloading page 1 replaces the list, so older pages fetched by pulling down drop out and
        // the view returns to the bottom.
        privateChatP?.getPrivateDetail()
    }
}
