package hash

import java.security.MessageDigest

/** A pooled SHA-256 digest, reused for hashing cache keys. */
class Sha256Digester(@JvmField val messageDigest: MessageDigest)
