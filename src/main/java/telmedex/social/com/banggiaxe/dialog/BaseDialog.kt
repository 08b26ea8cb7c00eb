/*
 * Opens android.app.Dialog to subclassing under this name without adding any behavior.
 */
package telmedex.social.com.banggiaxe.dialog

import android.app.Dialog
import android.content.Context

open class BaseDialog(context: Context) : Dialog(context)
