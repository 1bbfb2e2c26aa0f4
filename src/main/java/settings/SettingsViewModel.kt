package settings

import app.ui.fragment.BaseViewModel

/** The settings screen's view model; the screen publishes no state of its own. */
class SettingsViewModel : BaseViewModel()
