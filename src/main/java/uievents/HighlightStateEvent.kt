package uievents

/** Posted after the highlights are fetched; [enabled] tells whether any kid has highlights. */
class HighlightStateEvent(val enabled: Boolean)
