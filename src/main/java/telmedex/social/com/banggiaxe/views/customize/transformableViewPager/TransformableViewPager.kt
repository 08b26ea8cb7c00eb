/*
 * A plain ViewPager subclass; @JvmOverloads generates the one- and two-argument constructors that
 * XML inflation calls.
 */
package telmedex.social.com.banggiaxe.views.customize.transformableViewPager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class TransformableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
