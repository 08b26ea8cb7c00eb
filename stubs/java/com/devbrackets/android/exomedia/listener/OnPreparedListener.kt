// Stand-in for ExoMedia 4's OnPreparedListener (4.x is not served).
package com.devbrackets.android.exomedia.listener

interface OnPreparedListener {
    fun onPrepared()
}
