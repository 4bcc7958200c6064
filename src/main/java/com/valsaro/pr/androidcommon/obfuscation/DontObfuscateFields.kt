package com.valsaro.pr.androidcommon.obfuscation

/** Marks a model whose field names are its serialized names, so a shrinker must keep them. */
interface DontObfuscateFields
