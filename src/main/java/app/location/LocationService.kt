package app.location

/** The location service, registered as "location"; no caller asks it for anything yet. */
class LocationService
