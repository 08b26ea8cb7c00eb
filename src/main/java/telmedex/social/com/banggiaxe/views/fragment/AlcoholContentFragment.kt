/*
 * A fragment that estimates a blood alcohol value and the hours until it clears from three numeric
 * inputs and a two-state toggle, and shows the results in three text views. onViewCreated looks up
 * the views and registers this fragment as the toggle listener and as the text watcher of all
 * three inputs. Any edit or toggle change reruns calculateResultContent, which reads all three
 * fields again from scratch. The toggle sets the shared ratio r used in that formula, and
 * resetResultData clears the output whenever an input is missing.
 */
package telmedex.social.com.banggiaxe.views.fragment

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.github.programmerr47.navigation.AutoLayoutNavigationBuilder
import com.github.programmerr47.navigation.NavigationBuilder
import com.github.programmerr47.navigation.NavigationIconType

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.views.BaseFragment
import telmedex.social.com.banggiaxe.views.customize.SlidingToggleSwitchView

/**
 * One instance serves as the listener for the toggle and for all three EditTexts, so its callbacks
 * cannot tell which input changed.
 */
class AlcoholContentFragment : BaseFragment() , SlidingToggleSwitchView.OnToggleListener,TextWatcher{

    lateinit var mToggleSwitchView : SlidingToggleSwitchView

    // widget
    lateinit var mEditTextCan : EditText
    lateinit var mEditNongDo : EditText
    lateinit var mEditTheTich : EditText
    lateinit var mTxtAlcoholContent : TextView
    lateinit var mTxtAlcoholDetail : TextView
    lateinit var mTxtAlcoholTime : TextView

    // setting: body water ratio, 0.7 or 0.6 depending on the toggle
    var r = .7

    override fun buildNavigation(): NavigationBuilder<out NavigationBuilder<*>> {

        // The toolbar title comes from a string resource, and the returned builder inflates
        // fragment_alcohol_content with a back-arrow toolbar.
        val toolbarText = context.getString(R.string.cmn_alcohol_content)

        return AutoLayoutNavigationBuilder.navigation(R.layout.fragment_alcohol_content)
            .includeToolbar()
            .toolbarTitle(toolbarText)
            .toolbarNavigationIcon(NavigationIconType.BACK)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mToggleSwitchView = context.findViewById(R.id.switch_button)
        mEditTextCan = context.findViewById(R.id.edt_can)
        mEditNongDo = context.findViewById(R.id.edit_do)
        mEditTheTich = context.findViewById(R.id.edt_thetich)

        mTxtAlcoholContent = context.findViewById(R.id.txt_alcohol_content)
        mTxtAlcoholDetail = context.findViewById(R.id.txt_alcohol_detail)
        mTxtAlcoholTime = context.findViewById(R.id.txt_alcohol_time)

        // Listeners are registered only after every lateinit view is assigned. A callback fired
        // earlier would read an uninitialized property and throw.
        mToggleSwitchView.setListener(this)
        mEditTextCan.addTextChangedListener(this)
        mEditNongDo.addTextChangedListener(this)
        mEditTheTich.addTextChangedListener(this)
    }

    override fun onToggle(result: Int) {
        // A result of 0 selects 0.7, and any other value selects 0.6.
        if (result == 0)
            r = .7
        else
            r = .6

        calculateResultContent()
    }

    /**
     * The editable argument is ignored. All three fields are re-read, so this works no matter
     * which input fired.
     */
    override fun afterTextChanged(editable: Editable) {
        calculateResultContent()
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

    private fun calculateResultContent(){
        // A null, blank or unparsable field yields 0.0f. That zero later sends the flow to
        // resetResultData rather than dividing by zero.
        val canNang = if (mEditTextCan.editableText != null){
            if ((mEditTextCan.editableText).toString().isEmpty()) 0.0f
            else (mEditTextCan.editableText).toString().toFloatOrNull() ?: 0.0f
        }
        else 0.0f

        val doCon = if (mEditNongDo.editableText != null) {
            if ((mEditNongDo.editableText).toString().isEmpty()) 0.0f
            else (mEditNongDo.editableText).toString().toFloatOrNull() ?: 0.0f
        }
        else 0.0f

        val theTich = if (mEditTheTich.editableText != null){
            if ((mEditTheTich.editableText).toString().isEmpty()) 0.0f
            else (mEditTheTich.editableText).toString().toFloatOrNull() ?: 0.0f
        }
        else 0.0f

        // All three inputs must be non-zero. canNang is a divisor, and zero doCon or theTich would
        // yield a meaningless zero result.
        if (canNang != 0.0f && doCon != 0.0f && theTich != 0.0f){
            // Worked example: doCon 5, theTich 330, canNang 60, r 0.7 gives 5*0.8*330/100*1.056 =
            // 13.9392, divided by 420 = about 0.0332.
            val c = doCon*0.8*theTich/100*1.056/(10*canNang*r)
            // With the example c of 0.0332, t = 0.0332/0.015 ≈ 2.21, shown as "2.2h".
            val t = c/0.015
            // The branches test c against thresholds in ascending order, each range including its
            // lower bound and excluding its upper. Anything at or above 0.4 falls to the final
            // text, and the example 0.0332 selects the second text.
            val strDetail = if (c < 0.02) {
                "Đây là mức thấp nhất của nhiễm độc, với một vài tác động lên cơ thể. Cơ thể sẽ cảm thấy thư giãn, tâm trạng hứng khởi. Nhiệt độ toàn thân sẽ ấm lên một chút, và đôi khi có thể đưa ra các đánh giá kém hơn so với lúc tỉnh táo"
            }
            else if (0.02 <= c && c < 0.05) {
                "Giọng nói có thể to hơn, nhiều cử chỉ đi kèm hơn. Việc bị mất kiểm soát có thể xảy ra ở một số các cơ của cơ thể như mắt mất khả năng kiểm soát việc nhìn tập trung." +
                        "Khả năng đánh giá kém đi và sự phối hợp bị suy giảm. Việc theo dõi các đối tượng trực quan trở nên khó khăn và khả năng ứng phó với các tình huống khẩn cấp, như có một vật thể bất ngờ xuất hiện trên đường đang di chuyển cũng sẽ bị giảm. " +
                        "Sự ức chế bị hạ thấp gia tăng khả năng tham gia vào các hành vi nguy hiểm như lái xe khi say rượu."
            }
            else if (0.05 <= c && c < 0.1){
                "Mức độ này làm mất các thao tác phối hợp như mất thăng bằng, mất giọng nói, thời gian phản ứng về 1 sự việc giảm và thậm chí khả năng nghe có thể trở nên tồi tệ. " +
                        "Việc đứng vững, tập trung vào một vị trí nhìn, tránh các chướng ngại vật trở nên khó khăn hơn rất nhiều. Lập luận, phán đoán, tự kiểm soát, khả năng tập trung và trí nhớ sẽ bị suy yếu."
            }
            else if (0.1 <= c && c < 0.15){
                "Các phản xạ và khả năng tự kiểm soát suy yếu. Phát âm không chính xác, nghĩ và xử trí chậm chạp, và sự phối hợp thao tác tay – chân khó khăn."
            }
            else if (0.15 <= c && c < 0.2){
                "Khả năng kiểm soát thăng bằng của bản thân và khả năng kiểm soát cơ bắp giảm mạnh. Các thao tác đi lại và nói rất kém. Có thể tự ngã, tự làm đau bản thân hay nôn."
            }
            else if (0.2 <= c && c < 0.3){
                "Đứng và đi bộ có thể cần sự giúp đỡ, vì sự cân bằng và kiểm soát cơ bắp sẽ suy giảm đáng kể. Cảm giác đau sẽ thay đổi. Cơ thể có thể không cảm nhận thấy đau nếu ngã hay tự làm đau bản thân, và ít có khả năng tránh hay chống lại các hành động đó. Buồn nôn và nôn có khả năng xảy ra, và phản xạ tự bịt miệng sẽ bị suy giảm, điều này có thể gây nghẹt thở hoặc hít vào khi nôn."
            }
            else if (0.3 <= c && c < 0.4){
                "Có thể gây bất tỉnh và làm tăng khả năng tử vong. Cùng với mất khả năng hiểu, mức BAC này cũng sẽ bị tăng nhịp tim một cách nghiêm trọng, nhịp thở không đều và có thể mất kiểm soát cơ bàng quang."
            }
            else{
                "Mức độ này có thể gây hôn mê và tử vong đột ngột, vì khả năng hoạt động của tim và phổi có thể bị ngừng một cách đột ngột."
            }

            // String.format uses the default locale, so the decimal separator may be a comma
            // rather than a dot.
            val doConStr = String.format("%.3f", c)
            val textDoCon = "<font color='black'>Độ cồn trong máu:</font>&emsp;<font color='red'><b><big>" + doConStr + "</big></b></font> <font color='red'><i><small>g/100ml</small></i></font>"
            // The two-argument Html.fromHtml exists only from API 24 (N). Older devices must use
            // the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                mTxtAlcoholContent.setText(Html.fromHtml(textDoCon, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
            }
            else{
                mTxtAlcoholContent.setText(Html.fromHtml(textDoCon), TextView.BufferType.SPANNABLE)
            }

            val timeStr = String.format("%.1f", t)
            val textTime = "<font color='black'>Thời gian hết cồn trong máu:</font>&emsp;<font color='red'><b><big>" + timeStr + "h</big></b></font> <br><i><small>(Thông tin có tính tham khảo)</small></i></font>"
            // The detail text is plain, unlike the other two views, which receive parsed HTML
            // spans.
            mTxtAlcoholDetail.setText(strDetail)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mTxtAlcoholTime.setText(Html.fromHtml(textTime, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
            }
            else{
                mTxtAlcoholTime.setText(Html.fromHtml(textTime), TextView.BufferType.SPANNABLE)
            }
        }
        else {
            resetResultData()
        }
    }

    fun resetResultData(){
        // Blanks all three outputs so a stale result never stays next to an incomplete input.
        listOf(mTxtAlcoholContent, mTxtAlcoholDetail, mTxtAlcoholTime).forEach { it.text = "" }
    }
}
