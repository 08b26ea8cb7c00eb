/*
 * Sets all four margins on a view, which requires its layoutParams to be MarginLayoutParams.
 */
@file:JvmName("UtilsKt")

package ht.qtstudio.cafeland.utilities

import android.view.View
import android.view.ViewGroup

fun View.setMarginExtensionFunction(left: Int, top: Int, right: Int, bottom: Int){
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left, top, right, bottom)
    this.layoutParams = params
}
