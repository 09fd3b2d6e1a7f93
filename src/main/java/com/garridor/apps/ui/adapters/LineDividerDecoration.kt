/*
 * Draws the line_divider drawable across the width of the list, inside its horizontal padding,
 * below every visible child. It draws in onDrawOver, so the lines appear on top of the item views.
 */
package com.garridor.apps.ui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garridor.apps.frases.bonitas.R

class LineDividerDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val divider: Drawable? = ContextCompat.getDrawable(context, R.drawable.line_divider)

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Each line starts at the child's bottom plus its bottom margin and is as tall as
                // the drawable's intrinsic height.
                val top: Int = child.bottom + params.bottomMargin

                divider!!.setBounds(left, top, right, top + divider.intrinsicHeight)
                divider.draw(c)
            }
        }
    }
