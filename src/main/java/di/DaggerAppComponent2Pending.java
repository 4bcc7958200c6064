package di;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * The bindings of the application component (DaggerAppComponent2) whose classes are not in the build yet, kept in
 * the component's own form: provider fields, initialize lines in dependency order, view-model map entries,
 * dispatching-injector entries and members-injection methods. build-excludes.txt lists this file. When a class comes
 * into the build, its lines move into DaggerAppComponent2 (di/README note in the project README); the file goes once
 * it is empty.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
final class DaggerAppComponent2Pending {
  private java.util.Map<Class<?>, Provider<dagger.android.AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapProviderFactory.<Class<?>, dagger.android.AndroidInjector.Factory<?>>builder(1)
        .put(com.valsaro.kids.fragments.ChildListTutorialFragment.class, () -> DaggerAppComponent2.<com.valsaro.kids.fragments.ChildListTutorialFragment>factory(this::injectBaseFragment))
        .build().get();
  }

}
