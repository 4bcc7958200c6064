/*
 * Declares an empty interface, so implementing it adds only a type.
 */
package com.valsaro.kids.fragments

interface Marker
