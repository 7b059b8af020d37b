package fmservice

/** The FM tuner service as registered in the service locator; its presence means the device has FM. */
interface FmService
