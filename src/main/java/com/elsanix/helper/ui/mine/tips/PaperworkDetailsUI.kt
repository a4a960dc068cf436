/*
 * Shows a comma-separated list of media paths, passed in by the paperwork list screen as the
 * "attchPath" extra, as cells in a grid. All setup happens in setControlBasis: the string is split
 * into mediaPath, and an adapter is built and given that list. mediaPath is shared with the click
 * listener, which copies every path into an ArrayList. It sends that list and the tapped index to
 * SelectPhotoPickUI.
 */
package com.elsanix.helper.ui.mine.tips

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.PaperworkGridViewAdaprer
import com.elsanix.helper.utils.SelectPhotoPickUI
import java.io.Serializable

@ContentView(R.layout.paperwork_details_ui)
class PaperworkDetailsUI : BaseUI() {
    override fun prepareData() {}
    override fun netWork() {}
    override fun back() {
        finish()
    }

    var mediaPath: List<String>? = null
    var adapter: PaperworkGridViewAdaprer<String>? = null
    override fun setControlBasis() {
        setTitle("文案详情")
        // The extra must be present: the !! throws if the screen is opened without "attchPath".
        // The extra is a comma-separated list of paths, one grid cell per entry. An empty string
        // still yields one entry, the empty string.
        mediaPath = intent.getStringExtra("attchPath")!!.split(",")
        adapter = PaperworkGridViewAdaprer<String>()
        findViewById<GridView>(R.id.grid_paper_detail).adapter = adapter
        adapter?.isPay = 1
        adapter?.activity = activity
        // The adapter and the click listener both read this same mediaPath list, so cell positions
        // match list indexes.
        adapter?.list = mediaPath
        val itemListener: AdapterView.OnItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The paths are copied into an ArrayList so the extra can be stored as
                // Serializable. The copy is empty only if mediaPath is null.
                var list = ArrayList<String>()
                if(mediaPath!=null){
                    for (data in mediaPath!!) {
                        list.add(data);
                    }
                }
                val intent = Intent(
                    activity,
                    SelectPhotoPickUI::class.java
                )
                intent.putExtra("images", list as Serializable)
                // The tapped cell's index goes along with the full list, so the next screen gets
                // every image, not just the one tapped.
                intent.putExtra("position", position)
                startActivity(intent)
            }

        }
        findViewById<GridView>(R.id.grid_paper_detail)?.onItemClickListener = itemListener

    }

    override fun onLoadOver() {}
}
