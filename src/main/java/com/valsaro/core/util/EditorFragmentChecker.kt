/*
 * Reports whether a fragment counts as an editor screen by checking its runtime type against
 * sixteen fixed fragment classes from the core and kids packages. It returns true for any of them
 * and false otherwise. It keeps no state, so it can be called from anywhere with the currently
 * visible fragment.
 */
package com.valsaro.core.util

import androidx.fragment.app.Fragment

import com.valsaro.core.fragments.AddContactFragment
import com.valsaro.core.fragments.AdminInfoFragment
import com.valsaro.core.fragments.AvatarGalleryFragment
import com.valsaro.core.fragments.ChooseAvatarTypeFragment
import com.valsaro.core.fragments.EditContactFragment
import com.valsaro.kids.fragments.AddAlarmFragment
import com.valsaro.kids.fragments.AddChildFragment
import com.valsaro.kids.fragments.AddSchoolModeFragment
import com.valsaro.kids.fragments.AddTaskDetailsFragment
import com.valsaro.kids.fragments.AddTaskFragment
import com.valsaro.kids.fragments.AddVirtualBoundaryLocationRadiusFragment
import com.valsaro.kids.fragments.AddVirtualBoundaryNameFragment
import com.valsaro.kids.fragments.EditPresetMessageFragment
import com.valsaro.kids.fragments.EditTaskDetailsFragment
import com.valsaro.kids.fragments.PresetMessagesFragment
import com.valsaro.kids.fragments.SetTaskScheduleFragment

object EditorFragmentChecker {
    fun isEditorFragment(currentVisibleFragment: Fragment): Boolean {
        // Each `is` test also matches subclasses, so a fragment extending a listed class yields
        // true as well. A new editor screen is only recognised once its class is added to this
        // branch; branch order does not matter because every listed case gives the same result.
        return when (currentVisibleFragment) {
            is AddSchoolModeFragment,
            is AddTaskFragment,
            is AddTaskDetailsFragment,
            is SetTaskScheduleFragment,
            is EditTaskDetailsFragment,
            is AddAlarmFragment,
            is AddVirtualBoundaryNameFragment,
            is AddVirtualBoundaryLocationRadiusFragment,
            is AddContactFragment,
            is EditContactFragment,
            is PresetMessagesFragment,
            is EditPresetMessageFragment,
            is AddChildFragment,
            is AdminInfoFragment,
            is ChooseAvatarTypeFragment,
            is AvatarGalleryFragment -> true

            else -> false
        }
    }
}
