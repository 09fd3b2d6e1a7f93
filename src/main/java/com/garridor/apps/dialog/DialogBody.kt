/*
 * Holds the optional texts for a dialog's title, body and two buttons.
 */
package com.garridor.apps.dialog

data class DialogBody(
        val title: String? = null,
        val body: String? = null,
        val acceptButton: String? = null,
        val cancelButton: String? = null
)
