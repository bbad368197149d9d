package app.api

/** Marks the app's API-facing types (the HTTP client, the app environment). */
interface ApiBase
