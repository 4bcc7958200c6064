/*
 * Turns kid watch highlight records from HighlightRepository into display strings, counts and
 * onboarding slides. At construction it takes the repository's highlight list and picks one
 * highlight for the selected kid. Most getters then read either that single highlight or totals
 * across the whole list, depending on a repository preference that is checked on every access. The
 * summary text, days text and name map are cached in LiveData after their first non-empty result.
 * buildStats calls getDaysText and several stat getters to build seven slides in a fixed order.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valsaro.core.util.ScheduleDateTimeUtils
import com.valsaro.kids.R
import com.valsaro.kids.model.HighlightDetail
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.util.KidsWatchHelper
import app.family.OnboardingSlide
import java.util.Locale

/**
 * Open so subclasses can reuse the getters; thingRepository is read only once, in init, to find
 * the selected kid.
 */
open class BaseHighlightViewModel constructor(
    app: Application,
    private val highlightRepository: HighlightRepository,
    thingRepository: ThingRepository
) :
    AndroidViewModel(app) {

    /**
     * Kept so the getters can resolve string and drawable resources.
     */
    private val application: Application
    /**
     * Caches for getSummaryText, getDaysText and nameMap; each is recomputed only while its value
     * is null or empty.
     */
    private val summary: MutableLiveData<String>
    private val daysText: MutableLiveData<String>
    private val namesByIndex: MutableLiveData<HashMap<Int, String?>>
    /**
     * The list reference is taken once at construction; later getters never query the repository
     * for highlights again.
     */
    private var highlights: List<HighlightDetail>?
    private var highlight: HighlightDetail?

    init {
        summary = MutableLiveData<String>()
        daysText = MutableLiveData<String>()
        namesByIndex = MutableLiveData<HashMap<Int, String?>>()
        highlights = highlightRepository.highlights
        // The matcher receives a new mutable copy of the list, not the list stored in highlights.
        highlight = highlightRepository.findHighlightForWatch(
            thingRepository.selectedKid,
            highlightRepository.highlights?.toMutableList()
        )
        this.application = app
    }

    /**
     * Single mode gives "Ann's". List mode gives "Ann's" for one item, "Ann and Ben's" for two,
     * and "Ann, Ben" plus the and_others text for three or more, with no possessive. A null or
     * empty source gives "".
     */
    val possessiveNames: String
        get() = if (isSingleHighlight()) {
            highlight?.let { "${it.name}'s" }
                ?: ""
        } else {
            highlights?.let { items ->
                if (items.isNotEmpty()) {
                    when (highlights?.size) {
                        1 -> "${items[0].name}'s"
                        2 -> "${items[0].name} ${application.resources.getString(R.string.and)} ${items[1].name}'s"
                        else -> "${items[0].name}, ${items[1].name} ${application.resources.getString(R.string.and_others)}"
                    }
                } else {
                    ""
                }
            }
                ?: ""
        }

    /**
     * Uses getMinutesComponent on each timeSpent; list mode adds them up, so 20 and 25 give "45"
     * followed by the minutes text. A null source counts as 0.
     */
    val totalMinutes: Any
        get() = ((if (isSingleHighlight()) {
            highlight?.let { ScheduleDateTimeUtils.instance.getMinutesComponent(it.timeSpent).toInt() }
        } else {
            highlights?.sumOf { ScheduleDateTimeUtils.instance.getMinutesComponent(it.timeSpent).toInt() }
        })
                ?: 0)
            .toString() + " " + application.getString(R.string.minutes)

    /**
     * toString runs on a nullable value, so a missing highlight or count yields the text "null".
     */
    val countText: String
        get() = highlight?.tasksCompleted
            ?.let { it.toInt() }.toString()

    val tertiaryValue: String
        get() = highlight?.tertiaryValue
            ?.let { it.toInt() }.toString()

    val secondaryValue: String
        get() = highlight?.secondaryValue
            ?.let { it.toInt() }.toString()

    /**
     * The !! throws NullPointerException if any consulted callsMade is null. An Int is returned,
     * not a String.
     */
    val callsToLovedOnes: Any
        get() = (if (isSingleHighlight()) {
            highlight?.let { it.callsMade!! }
        } else {
            highlights?.sumOf { it.callsMade!! }
        })
                ?: 0

    val callsFromLovedOnes: Any
        get() = (if (isSingleHighlight()) {
            highlight?.let { it.callsReceived!! }
        } else {
            highlights?.sumOf { it.callsReceived!! }
        })
                ?: 0

    val messagesSent: Any
        get() = ((if (isSingleHighlight()) {
            highlight?.let { it.messagesSent!! }
        } else {
            highlights?.sumOf { it.messagesSent!! }
        })
                ?: 0)
            .toString()

    val messagesReceived: Any
        get() = ((if (isSingleHighlight()) {
            highlight?.let { it.messagesReceived!! }
        } else {
            highlights?.sumOf { it.messagesReceived!! }
        })
                ?: 0)
            .toString()

    /**
     * Always reads the single highlight, even in list mode, and adds calls received to calls made.
     */
    val totalCalls: Any
        get() = (highlight?.let { it.callsReceived!! + it.callsMade!! } ?: 0)
            .toString() + " " + application.resources.getString(R.string.calls)

    /**
     * Single mode formats the highlight's joining date. A list of exactly two goes through
     * formatDateRange with the first and second joined dates; any other non-empty list formats
     * only the first item's date. A missing date becomes "null", and a null or empty list leaves
     * "".
     */
    val dateRange: String
        get() {
            var span = ""
            if (isSingleHighlight()) {
                highlight?.let {
                    span = it.joinedDate?.let { date ->
                        ScheduleDateTimeUtils.instance.formatHighlightJoiningDate(date)
                    }.toString()
                }
            } else {
                highlights?.takeIf { it.isNotEmpty() }?.let { echo ->
                    span = if (highlights?.size == 2) {
                        echo[0]?.joinedDate?.let { start ->
                            echo[1]?.joinedDate?.let { end ->
                                ScheduleDateTimeUtils.instance.formatDateRange(
                                    start,
                                    end
                                )
                            }
                        }.toString()
                    } else {
                        echo[0]?.joinedDate?.let {
                            ScheduleDateTimeUtils.instance.formatHighlightJoiningDate(
                                it
                            )
                        }.toString()
                    }
                }
            }
            return span
        }

    // Large values are abbreviated with the k / m suffixes
    private val tasksCompleted: Any
        get() = (highlight?.let { it.tasksCompleted!!.toInt() } ?: 0)
            .let { number ->
                when {
                    number in 100_000..999_999 -> "${number / 1_000}${application.getString(R.string.k)}"
                    number >= 1_000_000 -> "${number / 1_000_000}${application.getString(R.string.m)}"
                    else -> number
                }
            }

    /**
     * Same abbreviation rule as tasksCompleted, but list mode sums the steps of every item first.
     */
    val totalStepsCompact: Any
        get() = ((if (isSingleHighlight()) {
            highlight?.let { it.steps!!.toInt() }
        } else {
            highlights?.sumOf { it.steps!!.toInt() }
        })
                ?: 0)
            .let { number ->
                when {
                    number in 100_000..999_999 -> "${number / 1_000}${application.getString(R.string.k)}"
                    number >= 1_000_000 -> "${number / 1_000_000}${application.getString(R.string.m)}"
                    else -> number
                }
            }

    /**
     * Integer division by 110 truncates, so 1_000 steps give "9" followed by the football fields
     * text.
     */
    val footballFields: Any
        get() = (((if (isSingleHighlight()) {
            highlight?.let { it.steps!!.toInt() }
        } else {
            highlights?.sumOf {
                it.steps!!.toInt()
            }
        })
                ?: 0) / 110)
            .toString() + " " + application.getString(R.string.text_total_football_fields)

    val highlightSteps: Any
        get() = ((if (isSingleHighlight()) {
            highlight?.let { it.steps!!.toInt() }
        } else {
            highlights?.sumOf { it.steps!!.toInt() }
        })
                ?: 0)
            .toString() + " " + application.getString(R.string.highlight_steps)

    /**
     * Used by nameMap when an entry has no avatar.
     */
    fun formatName(name: String) = KidsWatchHelper.getInitials(name)

    fun setHighlightKey(value: String) {
        highlightRepository.setStoredString(value)
    }

    fun getHighlightKey() = highlightRepository.getStoredString()

    /**
     * Single mode uses the highlight's name, and the !! throws if it is null. List mode gives the
     * name for one item, "A and B" for two, and the you text for three or more. An empty result is
     * stored but not kept, so it is rebuilt on the next call.
     */
    fun getSummaryText(): String {
        if (summary.value.isNullOrEmpty()) {
            var summaryText: String? = ""
            if (isSingleHighlight()) {
                highlight?.let { summaryText = it.name!! }
            } else {
                highlights?.takeIf { it.isNotEmpty() }?.let { list ->
                    summaryText = when (list.size) {
                        1 ->
                            "" + list[0]?.name

                        2 ->
                            list[0]?.name + " " +
                                    application.resources.getString(R.string.and) + " " +
                                    list[1]?.name

                        else ->
                            application.resources.getString(
                                R.string.you
                            )
                    }
                }
            }
            // setValue must be called on the main thread.
            summary.setValue(summaryText)
        }

        return summary.value.toString()
    }

    /**
     * getDaysText runs first, which also fills the daysText cache. The slide order here is the
     * order the caller receives.
     */
    fun buildStats(): ArrayList<OnboardingSlide> {
        val dataList = ArrayList<OnboardingSlide>()

        val kidsWatchSyncupDays: String = getDaysText()

        // Normalize the days text
        val kidsWatchSyncupDaysLabel = if (kidsWatchSyncupDays.contains("days")) {
            kidsWatchSyncupDays.replace("days", "", ignoreCase = true).trim()
        } else {
            kidsWatchSyncupDays
        }

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.party_face),
                application.getString(R.string.text_joined_syncup_kids),
                kidsWatchSyncupDaysLabel
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.heart),
                application.getString(R.string.text_total_calls_to_loved_ones),
                callsToLovedOnes.toString()
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.smiley),
                application.getString(R.string.text_total_calls_from_loved_ones),
                callsFromLovedOnes.toString()
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.letter_heart),
                application.getString(R.string.text_total_message_received),
                messagesReceived.toString()
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.star),
                application.getString(R.string.text_total_message_sent),
                messagesSent.toString()
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.medal),
                application.getString(R.string.text_total_steps_took),
                totalStepsCompact.toString()
            )
        )

        dataList.add(
            OnboardingSlide(
                application.getDrawable(R.drawable.task),
                application.getString(R.string.text_tasks_completed),
                tasksCompleted.toString()
            )
        )

        return dataList
    }

    /**
     * The stored text always has a space and a unit, so it is never empty. It is computed once per
     * instance, and a later change of mode is not reflected.
     */
    fun getDaysText(): String {
        if (daysText.value.isNullOrEmpty()) {
            var days: Int? = 0

            // In single mode a missing joinedDate sets days to null, which produces "null"
            // followed by the days text.
            if (isSingleHighlight()) {
                highlight?.let {
                    days = it.joinedDate?.let { date ->
                        ScheduleDateTimeUtils.instance.getDaysBetween(date)
                    }?.toInt()
                }
            } else {
                // List mode starts at 0 and keeps the largest count, skipping items without a
                // date: 3, 10 and 7 give 10. An empty list gives 0.
                highlights?.forEach { result ->
                    val resultDays = result.joinedDate?.let { date ->
                        ScheduleDateTimeUtils.instance.getDaysBetween(date)
                    }?.toInt()

                    // Keeps the largest day count
                    days?.let { current ->
                        if (resultDays != null && current < resultDays) {
                            days = resultDays
                        }
                    }
                }
            }

            daysText.value =
                days.toString() + " " + application.resources.getString(R.string.days).lowercase(
                    Locale.getDefault()
                )
        }

        return daysText.value.toString()
    }

    /**
     * Maps each position to an avatar string or, when the avatar is blank, to the initials from
     * formatName; a missing name stores null. Single mode uses key 0, and list mode uses each
     * item's index in highlights.
     */
    val nameMap: HashMap<Int, String?>
        get() {
            // An empty map is never kept, so with no highlights it is rebuilt on every access.
            if (namesByIndex.value.isNullOrEmpty()) {
                val finalMap = HashMap<Int, String?>()

                if (isSingleHighlight()) {
                    highlight?.let { result ->
                        if (!result.avatar.isNullOrBlank()) {
                            finalMap[0] = highlight?.avatar.toString()
                        } else {
                            finalMap[0] = highlight?.name?.let { formatName(it) }
                        }
                    }
                } else {
                    highlights?.let {
                        for ((resultIndex, result) in it.withIndex()) {
                            if (!result.avatar.isNullOrBlank()) {
                                finalMap[resultIndex] = result.avatar!!
                            } else {
                                finalMap[resultIndex] =
                                    result.name?.let { formatName(it) }
                            }
                        }

                    }
                }
                namesByIndex.value = finalMap
            }

            // The value was either just assigned or was already non-empty, so the !! does not run
            // on null here.
            return namesByIndex.value!!
        }

    /**
     * A missing highlight or value makes the comparison null != 0, which returns true;
     * hasTertiaryValue below follows the same rule.
     */
    fun hasSecondaryValue(): Boolean = highlight?.secondaryValue?.toInt() != 0

    fun hasTertiaryValue(): Boolean = highlight?.tertiaryValue?.toInt() != 0

    /**
     * Read on every call, so different getters can use different modes if the preference changes,
     * while the cached texts keep the mode in effect when they were first built.
     */
    private fun isSingleHighlight(): Boolean =
        highlightRepository.isPreferenceEnabled()
}
