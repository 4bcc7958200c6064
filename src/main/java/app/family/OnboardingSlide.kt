/*
 * Pairs a nullable icon with title and description text; equality is by reference, not by content.
 */
package app.family

import android.graphics.drawable.Drawable

class OnboardingSlide(
    val icon: Drawable?,
    val title: String,
    val description: String)
