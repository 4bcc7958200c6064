/*
 * Builds onboarding content for three feature areas, school mode, tasks and virtual boundaries: an
 * ordered list of cards and a header/footer tip map for each. Every call resolves drawables and
 * strings from the application's resources again and returns a new mutable collection, so callers
 * may change what they get without affecting other calls.
 */
package com.valsaro.kids.repository

import android.app.Application
import com.valsaro.kids.R
import app.family.OnboardingCard
import javax.inject.Inject

class TutorialRepository @Inject constructor(private val application: Application) {
    /**
     * Four cards in display order. The third card's text is the literal "TEXT_SPANNABLE" rather
     * than a resolved string, so whatever shows these cards receives that token as-is.
     */
    fun getSchoolModeTutorials(): ArrayList<OnboardingCard> {
        return ArrayList<OnboardingCard>().apply {
            // Every card built in this class passes "" as its third argument.
            add(OnboardingCard(application.getDrawable(R.drawable.ic_open_book), application.getString(R.string.school_mode_one), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_calender_tutorial), application.getString(R.string.school_mode_two), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_pencil), "TEXT_SPANNABLE", ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_pause), application.getString(R.string.school_mode_four), ""))
        }
    }

    /**
     * All three tips methods use the same "HEADER_TEXT" and "FOOTER_TEXT" keys, so one consumer
     * can read any of the maps the same way.
     */
    fun getSchoolModeTips(): HashMap<String, String> {
        return hashMapOf(
            Pair("HEADER_TEXT", application.getString(R.string.tips_for_school_mode)),
            Pair("FOOTER_TEXT", application.getString(R.string.add_school_mode))
        )
    }

    /**
     * Five cards in display order, all with text resolved from resources.
     */
    fun getTaskTutorials(): ArrayList<OnboardingCard> {
        return ArrayList<OnboardingCard>().apply {
            add(OnboardingCard(application.getDrawable(R.drawable.ic_tutorial_school_mode), application.getString(R.string.task_one), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_calender_tutorial), application.getString(R.string.task_two), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_tutorial_message), application.getString(R.string.task_three), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_tutorial_bell), application.getString(R.string.task_four), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_pause), application.getString(R.string.task_five), ""))
        }
    }

    fun getTaskTips(): HashMap<String, String> {
        return hashMapOf(
            Pair("HEADER_TEXT", application.getString(R.string.tips_add_tasks)),
            Pair("FOOTER_TEXT", application.getString(R.string.add_tasks))
        )
    }

    /**
     * Three cards. Like the other lists, this one ends with the ic_pause card, while the calendar
     * card sits second in each.
     */
    fun getVirtualBoundaryTutorials(): ArrayList<OnboardingCard> {
        return ArrayList<OnboardingCard>().apply {
            add(OnboardingCard(application.getDrawable(R.drawable.ic_map_pin), application.getString(R.string.virtual_boundaries_one), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_calender_tutorial), application.getString(R.string.virtual_boundaries_two), ""))
            add(OnboardingCard(application.getDrawable(R.drawable.ic_pause), application.getString(R.string.virtual_boundaries_three), ""))
        }
    }

    /**
     * The same two keys as the other tips maps, filled with the virtual boundary strings.
     */
    fun getVirtualBoundaryTips(): HashMap<String, String> {
        return hashMapOf(
            Pair("HEADER_TEXT", application.getString(R.string.tips_for_virtual_boundaries)),
            Pair("FOOTER_TEXT", application.getString(R.string.add_virtual_boundaries))
        )
    }
}
