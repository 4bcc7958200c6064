package com.valsaro.core.fragments

// Names the screens implement for listener interfaces that the bindings and adapters declare under others.
typealias AssignKidActionListener = SheetActions
typealias WatchDisplayNameListener = PhoneSelectListener
typealias TripEventClickListener = TripSelectListener
