package actions

/** Where the actions repository gets its data; the process-wide one is [ActionsSingleton]. */
interface ActionsDataSource
