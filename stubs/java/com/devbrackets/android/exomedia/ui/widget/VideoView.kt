// Stand-in for ExoMedia 4's VideoView (4.x is not served): hands on to android.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import com.devbrackets.android.exomedia.listener.OnPreparedListener

class VideoView(context: Context, attrs: AttributeSet?) : android.widget.VideoView(context, attrs) {
    fun setOnPreparedListener(listener: OnPreparedListener) =
        setOnPreparedListener(MediaPlayer.OnPreparedListener { listener.onPrepared() })
}
