package telmedex.social.com.banggiaxe.views.customize.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ProgressBar

// The loading dialog: a spinner with the message that MainActivity.showLoading sets.
class SpotsDialog {
    class Builder {
        private lateinit var context: Context

        fun setContext(context: Context) = apply { this.context = context }

        fun build(): AlertDialog = AlertDialog.Builder(context)
            .setView(ProgressBar(context))
            .setMessage("")
            .setCancelable(false)
            .create()
    }
}
