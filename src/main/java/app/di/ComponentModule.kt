package app.di

/**
 * The module of one [AppComponent]. The view models it builds take nothing from it: all their
 * inputs come from the application's [ComponentContainer].
 */
class ComponentModule
