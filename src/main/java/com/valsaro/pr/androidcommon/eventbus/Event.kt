package com.valsaro.pr.androidcommon.eventbus

/** What an [EventBus] carries. */
interface Event
