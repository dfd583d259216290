package com.dalreto.base.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup

/**
 * A RadioGroup whose buttons may also sit inside nested layouts: checking any of them unchecks the
 * others and updates checkedRadioButtonId and the group's listener, as for direct children.
 */
open class NestRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    private val nestedCheckedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        if (isChecked) check(button.id)
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        // Direct RadioButtons are handled by RadioGroup itself.
        if (child is ViewGroup) bindNested(child)
    }

    private fun bindNested(group: ViewGroup) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is RadioButton) {
                if (child.id == View.NO_ID) child.id = View.generateViewId()
                child.setOnCheckedChangeListener(nestedCheckedListener)
                if (child.isChecked) check(child.id)
            } else if (child is ViewGroup) {
                bindNested(child)
            }
        }
    }
}
