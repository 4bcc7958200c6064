/*
 * Sets a ScanKeepAliveAlarmReceiver's beaconPreferences and beaconComponent fields through two
 * independent static methods. Each method is a single field assignment, so a caller holding both
 * objects can set them in either order.
 */
package com.pelvimex.sync_up_bluetooth_sdk.beacon;

import bluetooth2.BeaconComponent;

import dagger.MembersInjector;

public final class ScanKeepAliveAlarmReceiver_MembersInjector implements MembersInjector<ScanKeepAliveAlarmReceiver> {

  public ScanKeepAliveAlarmReceiver_MembersInjector() {}

  public static void injectBeaconPreferences(ScanKeepAliveAlarmReceiver instance,
      BeaconPreferences beaconPreferences) {
    instance.beaconPreferences = beaconPreferences;
  }

  /**
   * Replaces any component the receiver already holds.
   */
  public static void injectBeaconComponent(ScanKeepAliveAlarmReceiver instance,
      BeaconComponent beaconComponent) {
    instance.beaconComponent = beaconComponent;
  }

  @Override
  public void injectMembers(ScanKeepAliveAlarmReceiver instance) {
    // No providers are held here; fields are set through the static inject methods.
    throw new UnsupportedOperationException();
  }
}
