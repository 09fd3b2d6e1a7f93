/*
 * Wraps an AlertDialog.Builder: the constructor copies the optional DialogBody text and buttons
 * into it, show() builds and shows a new AlertDialog, and dismiss() closes it; the Dialog
 * superclass itself is never shown.
 */
package com.garridor.apps.security

import android.app.Activity
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.garridor.apps.dialog.DialogBody

class ConfirmDialog(context: Context,
                    dialogBody: DialogBody? = null,
                    private val onPositiveClick: (() -> Unit)? = null,
                    private val onNegativeClick: (() -> Unit)? = null,
                    private val cancelable: Boolean): Dialog(context) {

  /**
   * Construction throws ClassCastException unless context is an Activity.
   */
  private val activity = context as Activity
  private var builder = AlertDialog.Builder(context)
  lateinit var dialog: AlertDialog

  init {
    dialogBody?.also { body ->
      body.title?.let { builder.setTitle(it) }
      body.body?.let { builder.setMessage(it) }
      body.cancelButton?.let {
        builder.setNegativeButton(it) { _, _ ->
          onNegativeClick?.invoke()
          dismiss()
        }
      }

      body.acceptButton?.let {
        builder.setPositiveButton(it) { _, _ ->
          onPositiveClick?.invoke()
          dismiss()
        }
      }
    }
    builder.setCancelable(cancelable)
  }

  override fun dismiss() {
    if (!activity.isFinishing) {
      // Skipped when show() never ran or the activity is finishing.
      if (::dialog.isInitialized) {
        dialog.dismiss()
      }
    }
  }

  override fun show() {
    if (!activity.isFinishing) {
      dialog = builder.show()
      // Touching outside never closes it, whatever cancelable says; cancelable then governs only
      // the back button.
      dialog.setCanceledOnTouchOutside(false)
    }
  }


}
