/*
 * Shows an AlertDialog built from string resource IDs in which only the yes button runs a
 * callback; the no button just closes the dialog.
 */
package telmedex.social.com.banggiaxe.utilities

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object DialogUtil {
    fun showYesNoDialog(context: Context, message: Int, yes: Int, no: Int, onYes: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(yes, onYes)
            .setNegativeButton(no, null)
            .show()
    }
}
