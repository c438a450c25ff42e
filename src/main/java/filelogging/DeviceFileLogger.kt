package filelogging

/** The device file logger that BaseApplication can hold; the app creates none (its file log is FileLoggingTree). */
class DeviceFileLogger
