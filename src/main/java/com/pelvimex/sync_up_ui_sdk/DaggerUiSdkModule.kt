/*
 * Declares an empty Dagger module that contributes no bindings to any component.
 */
package com.pelvimex.sync_up_ui_sdk

import dagger.Module

@Module
class DaggerUiSdkModule {
}
