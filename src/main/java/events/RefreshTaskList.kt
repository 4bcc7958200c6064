package events

/** Asks the task list to load the tasks again. */
class RefreshTaskList
