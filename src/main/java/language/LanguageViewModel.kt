package language

import app.ui.fragment.BaseViewModel

/**
 * The language screen's view model: the screen keeps its choice itself, so it holds only the
 * base state.
 */
class LanguageViewModel : BaseViewModel()
