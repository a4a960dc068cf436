/*
 * Lets the user pick one of two checkable options or type free text, then returns the result to
 * the caller in the "content" extra with RESULT_OK. The text field starts from the "remarks"
 * extra. The two checked-change listeners only restyle the options: the one just checked gets the
 * highlight colour and the true image, and the other is reset. onClick only handles tv_right,
 * which returns the checked option's label in preference to the typed text.
 */
package com.elsanix.helper.ui.mine.signrecord

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import kotlinx.android.synthetic.main.remarks_ui.*

@ContentView(R.layout.remarks_ui)
class RemarksUI:BaseUI() ,View.OnClickListener{


    override fun prepareData() {
        setTitle("选择成果")
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun back() {
        // Back also ends with RESULT_OK, always sending the typed text even when an option is
        // checked.
        var intent= Intent()
        intent.putExtra("content",et_remarks_content.text.toString())
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    override fun setControlBasis() {
        rightVisible("确定")
        et_remarks_content.setText(intent.getStringExtra("remarks"))
        // The two option views are registered too, but onClick has no branch for them; their taps
        // take effect only through the checked-change listeners.
        tv_right.setOnClickListener(this)
        tv_no_reached.setOnClickListener(this)
        tv_reached.setOnClickListener(this)
        tv_no_reached.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                // Only becoming checked restyles; unchecking leaves colours and images as they
                // were.
                if (isChecked) {
                    tv_no_reached.setTextColor(Color.parseColor("#01C672"))
                    tv_reached.setTextColor(Color.parseColor("#000000"))
                    image_no_check.setImageResource(R.drawable.hospatal_true)
                    image_check.setImageResource(R.drawable.hospatal_false)
                }

            }
        })
        tv_reached.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    tv_reached.setTextColor(Color.parseColor("#01C672"))
                    tv_no_reached.setTextColor(Color.parseColor("#000000"))
                    image_check.setImageResource(R.drawable.hospatal_true)
                    image_no_check.setImageResource(R.drawable.hospatal_false)

                }

            }
        })
        
    }

    override fun onClick(v: View?) {
        when(v?.id){
            com.elsanix.nk.helper.R.id.tv_right ->{
                var intent= Intent()
                // Returns the label of the checked option under the same "content" key that back
                // uses. With neither option checked, the text typed in et_remarks_content is sent.
                if (tv_no_reached.isChecked){
                    intent.putExtra("content",tv_no_reached.text.toString())
                }else if (tv_reached.isChecked){
                    intent.putExtra("content",tv_reached.text.toString())

                }else{
                    intent.putExtra("content",et_remarks_content.text.toString())
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            
            }
        }

    }
}
