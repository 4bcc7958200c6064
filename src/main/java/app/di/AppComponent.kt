/*
 * Dagger singleton component whose builder binds the Application instance and whose one injection
 * target is MainApplication.
 */
package app.di

import android.app.Application
import com.valsaro.MainApplication
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component
interface AppComponent{

    @Component.Builder
     interface AppComponentBuilder{
        @BindsInstance
        fun application(application: Application): AppComponentBuilder

        fun build():AppComponent
    }

    fun inject(mainApplication: MainApplication)
}
