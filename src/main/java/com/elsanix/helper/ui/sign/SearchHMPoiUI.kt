/*
 * Provides empty BaseUI hooks; only back does anything, setting the title text.
 */
package com.elsanix.helper.ui.sign

import com.elsanix.helper.BaseUI

class SearchHMPoiUI : BaseUI() {

    override fun prepareData() {
    }

    override fun onLoadOver() {
    }

    override fun setControlBasis() {
    }

    override fun netWork() {
    }

    override fun back() {
        setTitle("返回")
    }


}
