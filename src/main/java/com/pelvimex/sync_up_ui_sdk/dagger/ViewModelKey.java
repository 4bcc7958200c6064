/*
 * Dagger map-key annotation for methods: the ViewModel subclass given as value becomes the key
 * under which that method's binding is collected into a map.
 */
package com.pelvimex.sync_up_ui_sdk.dagger;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MapKey
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewModelKey {
  Class<? extends ViewModel> value();
}
