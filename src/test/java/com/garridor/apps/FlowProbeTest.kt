package com.garridor.apps

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.garridor.apps.frases.bonitas.R
import com.garridor.apps.ui.activities.language.LanguageActivity
import org.junit.Test

class FlowProbeTest : AppTest() {
    @Test
    fun flow() {
        val language = launch(LanguageActivity::class.java)
        language.findViewById<android.view.View>(R.id.languageEn).performClick()
        language.findViewById<Button>(R.id.confirmLanguageButton).apply { isPressed = true; performClick() }
        val main = follow(language)
        val list = main.findViewById<RecyclerView>(R.id.mainRecyclerView)
        waitFor("rows") { list.adapter!!.itemCount > 0 }
        list.measure(0,0); list.layout(0,0,1080,2000)
        println("rows " + list.adapter!!.itemCount + " children " + list.childCount)
        val row = list.getChildAt(0)
        println(row.findViewById<TextView>(R.id.bodyTextView).text.toString() + " | " + row.findViewById<TextView>(R.id.authorTextView).text)
        Thread.sleep(500); waitFor("x") { true }
        println("pings " + backend.pings)
    }
}
