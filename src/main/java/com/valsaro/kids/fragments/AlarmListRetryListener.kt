/*
 * Callback interface with one no-argument method, onRetry, for implementers to supply.
 */
package com.valsaro.kids.fragments

interface AlarmListRetryListener {
     fun onRetry() }
