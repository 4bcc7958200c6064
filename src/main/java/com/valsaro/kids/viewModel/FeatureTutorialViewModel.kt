/*
 * Supplies the feature tutorial screens with a title, a list of onboarding cards and a map of
 * tips, each chosen by the feature code restored from the saved Bundle. Codes 2, 1 and 4 pick
 * school mode, task and virtual boundary content from the tutorial repository. Any other code,
 * including the default 100, gives an empty title and a null list and map. restoreState therefore
 * has to run before the title or the getters are read. Both next and done clicks post code 1 on
 * tutorialEvents.
 */
package com.valsaro.kids.viewModel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.valsaro.core.util.SingleLiveEvent
import com.valsaro.kids.R
import com.valsaro.kids.repository.ThingRepository
import com.valsaro.kids.repository.TutorialRepository
import app.di4.UserRepository
import app.family.OnboardingCard
import javax.inject.Inject

/**
 * <p>The ViewModel for the feature tutorial screens</p>
 */
class FeatureTutorialViewModel @Inject constructor(
    private val application: Application,
    userRepository: UserRepository,
    thingRepository: ThingRepository,
    private val featuresTutorialRepository: TutorialRepository
) : AndroidViewModel(application) {

    /**
     * 100 matches no branch below, so until restoreState sets a known code every lookup falls to
     * its else case.
     */
    private var selectedFeature: Int = 100
    val tutorialEvents: SingleLiveEvent<Int> = SingleLiveEvent()
    val title: String
        get() {
            return when (selectedFeature) {
                2 -> {
                    application.getString(R.string.label_school_mode_feature_tutorial_screen)
                }
                1 -> {
                    application.getString(R.string.label_task_feature_tutorial_screen)
                }
                4 -> {
                    application.getString(R.string.label_vb_feature_tutorial_screen)
                }
                else -> {
                    ""
                }
            }
        }

    fun getFeatureList(): ArrayList<OnboardingCard>? {
        return when (selectedFeature) {
            2 -> {
                featuresTutorialRepository.getSchoolModeTutorials()
            }
            1 -> {
                featuresTutorialRepository.getTaskTutorials()
            }
            4 -> {
                featuresTutorialRepository.getVirtualBoundaryTutorials()
            }
            else -> {
                // Returning null here leaves callers to handle a feature code that has no
                // tutorial.
                return null
            }
        }
    }

    fun getFeatureMap(): HashMap<String, String>? {
        return when (selectedFeature) {
            2 -> {
                featuresTutorialRepository.getSchoolModeTips()
            }
            1 -> {
                featuresTutorialRepository.getTaskTips()
            }
            4 -> {
                featuresTutorialRepository.getVirtualBoundaryTips()
            }
            else -> {
                return null
            }
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // A bundle without the key sets the code back to 100 rather than keeping the prior
            // value.
            selectedFeature = it.getInt("CURRENT_SELECTED_FEATURE", 100)
        }
    }

    fun onNextClick() {
        tutorialEvents.value = 1
    }

    fun onDoneClick() {
        tutorialEvents.value = 1
    }
}
