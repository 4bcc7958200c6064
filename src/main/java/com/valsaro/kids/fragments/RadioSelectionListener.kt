/*
 * Declares six no-argument option callbacks plus onCheckedChanged, which receives a RadioGroup and
 * a checked id.
 */
package com.valsaro.kids.fragments

import android.widget.RadioGroup

interface RadioSelectionListener {
    fun onOptionOne()
    fun onOptionTwo()
    fun onOptionThree()
    fun onOptionFour()
    fun onCheckedChanged(group: RadioGroup, checkedId: Int)
    fun onOptionFive()
    fun onOptionSix()
}
