/*
 * Groups a nullable icon with a title and description; as a plain class, equality is by reference.
 */
package app.family

import android.graphics.drawable.Drawable

class OnboardingCard(
    val icon: Drawable?,
    val title: String,
    val description: String
)
