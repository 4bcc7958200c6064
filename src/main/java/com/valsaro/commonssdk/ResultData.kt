/*
 * Returns the payload only for Success; every other case gives null.
 */
package com.valsaro.commonssdk

fun <T> Result<T>.dataOrNull(): T? {
    return (this as? Result.Success<T>)?.data
}
