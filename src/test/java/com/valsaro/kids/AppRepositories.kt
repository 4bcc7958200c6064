package com.valsaro.kids

import android.app.Application
import app.di4.FamilyGroupRepository
import app.di4.KidsContactRepository
import app.di4.UserRepositoryFactory
import com.pelvimex.sync_up_mobile_sdk.ServiceDataProvider
import com.valsaro.kids.repository.HighlightRepository
import com.valsaro.kids.repository.LocationHistoryRepository
import com.valsaro.kids.repository.ThingRepository
import prefs.AppPreferences
import prefs.SharedPrefsStore

/** The repositories the app's component builds on these providers (the stub server's, or none) and the app's preferences. */
internal class AppRepositories(app: Application, val services: ServiceDataProvider = ServiceDataProvider()) {
    val store = SharedPrefsStore(app)
    val preferences = AppPreferences(store)
    val groups = FamilyGroupRepository(services, preferences)
    val users = UserRepositoryFactory.newInstance(app, services, KidsContactRepository(services), groups, preferences, store)
    val history = LocationHistoryRepository(services)
    val highlights = HighlightRepository(services, app, preferences)
    val things = ThingRepository(services, history, highlights, preferences, store)
}
