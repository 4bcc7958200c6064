/*
 * Gives a single shared EventBus instance, separate from EventBus.getDefault().
 */
package com.pelvimex.sync_up_mobile_sdk.events.network

import org.greenrobot.eventbus.EventBus

object NetworkEventBus : EventBus()
