/*
 * Frame holding a TransformableViewPager with 48dp side margins and child clipping off, which
 * forwards its own touches to the pager.
 */
package telmedex.social.com.banggiaxe.views.customize.transformableViewPager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class PagerContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val viewPager = TransformableViewPager(context)

    init {
        clipChildren = false
        // 48dp in pixels, e.g. 96 at density 2.0.
        val margin = (48 * resources.displayMetrics.density).toInt()
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.setMargins(margin, 0, margin, 0)
        addView(viewPager, params)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Moves the event into the pager's coordinates: with left at 96, a touch at x 150 reaches
        // the pager at x 54.
        ev.offsetLocation(-viewPager.left.toFloat(), 0f)
        return viewPager.onTouchEvent(ev)
    }
}
