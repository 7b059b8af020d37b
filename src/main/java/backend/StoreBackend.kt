package backend

/**
 * The key source a store manager is built with (the keystore key provider that encrypts its
 * stores). The manager only holds it; the stores it is handed do the encrypting.
 */
interface StoreBackend
