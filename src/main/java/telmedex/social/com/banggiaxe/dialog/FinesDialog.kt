/*
 * Shows one fine entry in a dialog: onCreate fills four text views from the Fines object given to
 * the constructor, and the close icon dismisses the dialog.
 */
package telmedex.social.com.banggiaxe.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import telmedex.social.com.banggiaxe.R
import telmedex.social.com.banggiaxe.repository.Fines

class FinesDialog(context: Context, private val fines: Fines) : BaseDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fines_dialog)


        val txtObject = findViewById<TextView>(R.id.txt_object)
        // Backticks are needed because object is a Kotlin keyword.
        txtObject.text = "Đối tượng: ${fines.`object`}"

        val txtContent = findViewById<TextView>(R.id.txt_content)
        txtContent.text = fines.name

        val txtFines = findViewById<TextView>(R.id.txt_fines)
        txtFines.text = fines.fines

        val txtAdditional = findViewById<TextView>(R.id.txt_additional_penalty)
        val aP = "${fines.additional_Penalties}\n${fines.other_Penalties}"
        // Additional penalties, other penalties and remedial measures share one view, one per
        // line, in that order.
        txtAdditional.text = "$aP\n${fines.remedial_Measures}"

        val imgClose = findViewById<ImageView>(R.id.imgClose)
        imgClose.setOnClickListener {
            dismiss()
        }

    }

}
