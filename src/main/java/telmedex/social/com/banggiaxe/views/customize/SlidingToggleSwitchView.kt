/*
 * Two-label toggle, Nam and Nữ, in a LinearLayout. A tap anywhere on it flips the selection
 * between index 0 and 1, paints the selected label light gray and the other transparent, then
 * sends the new index to the listener.
 */
package telmedex.social.com.banggiaxe.views.customize

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class SlidingToggleSwitchView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var state = 0
    private var listener: OnToggleListener? = null
    /**
     * Declared before init, so Kotlin builds and adds both labels before showState first runs.
     */
    private val labels = listOf("Nam", "Nữ").map { label ->
        TextView(context).also {
            it.text = label
            it.setPadding(32, 16, 32, 16)
            addView(it)
        }
    }

    init {
        showState()
        setOnClickListener {
            // 1 - state turns 0 into 1 and 1 into 0.
            state = 1 - state
            showState()
            listener?.onToggle(state)
        }
    }

    private fun showState() = labels.forEachIndexed { i, v ->
        v.setBackgroundColor(if (i == state) Color.LTGRAY else Color.TRANSPARENT)
    }

    fun setListener(l: OnToggleListener) {
        listener = l
    }

    interface OnToggleListener {
        fun onToggle(result: Int)
    }
}
