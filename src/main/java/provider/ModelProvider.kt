package provider

/** The view model provider (a store, a factory and the creation extras), under the name the view model helpers use. */
typealias ModelProvider = app.analytics.AppStateHolder
