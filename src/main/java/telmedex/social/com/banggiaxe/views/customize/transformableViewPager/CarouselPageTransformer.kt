/*
 * Shrinks and fades pages by their distance from center: position 0 stays full size, 0.5 gives
 * 92.5% scale and 75% alpha, and 1 or beyond gives 85% and 50%.
 */
package telmedex.social.com.banggiaxe.views.customize.transformableViewPager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

class CarouselPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = min(1f, abs(position))
        page.scaleX = 1f - 0.15f * offset
        page.scaleY = 1f - 0.15f * offset
        page.alpha = 1f - 0.5f * offset
    }
}
