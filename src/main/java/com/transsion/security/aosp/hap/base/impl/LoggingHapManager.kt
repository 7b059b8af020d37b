/*
 * Wraps one delegate object as both a store manager and a crypto manager, forwarding each call
 * after casting the delegate to the interface that call belongs to. Every method runs the same
 * guard: any Exception, including a ClassCastException when the delegate lacks that interface, is
 * turned into a mapped error by ErrorMapper.mapException. With rethrowExceptions set, the mapped
 * error is thrown. Otherwise it is logged under the tag HapInstr and a fallback is returned: null
 * for value results, Unit for actions and false for verify. The constructor values are the only
 * state, and calls need no particular order.
 */
package com.transsion.security.aosp.hap.base.impl

import android.content.Context
import android.util.Log
import app.security.errors.ErrorMapper
import hyperion.hap.ICryptoManager
import hyperion.hap.IStoreManager

/** Forwards every call to the delegate; failures are mapped and either rethrown or logged, returning a default value */
class LoggingHapManager(
    val context: Context,
    val delegate: Any,
    val rethrowExceptions: Boolean
) : IStoreManager, ICryptoManager {

    /**
     * The expression body's type joins the delegate's result with the null from the catch branch,
     * so the fallback must fit the interface's declared return type. Only Exception is caught, so
     * an Error from the delegate passes through unmapped.
     */
    override fun getKeys(storeInt: Int) = try {
        (delegate as IStoreManager).getKeys(storeInt)
    } catch (e: Exception) {
        // Mapping happens before the flag check, so both the rethrow path and the log line see the
        // mapped error rather than the raw exception.
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            // In rethrow mode nothing is logged, and the caller receives the mapped error instead
            // of the original exception.
            throw error
        }
        // Only the error's toString is logged, not the throwable itself, so no stack trace reaches
        // the log.
        Log.e("HapInstr", error.toString())
        // A caller cannot tell this fallback null from a null that the delegate itself returned.
        null
    }

    override fun loadByteArray(name: String) = try {
        (delegate as IStoreManager).loadByteArray(name)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    override fun loadFile(name: String, toPath: String) = try {
        (delegate as IStoreManager).loadFile(name, toPath)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        // For actions that return nothing, Unit keeps the catch branch's type equal to the try
        // branch's, so outside rethrow mode a failed load is silent apart from the log.
        Unit
    }

    override fun loadString(name: String) = try {
        (delegate as IStoreManager).loadString(name)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    override fun loadStringPersist(name: String) = try {
        (delegate as IStoreManager).loadStringPersist(name)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    /**
     * storeInt is forwarded as given; any selection of a store by this number happens in the
     * delegate.
     */
    override fun remove(name: String, storeInt: Int) = try {
        (delegate as IStoreManager).remove(name, storeInt)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun saveByteArray(name: String, value: ByteArray) = try {
        (delegate as IStoreManager).saveByteArray(name, value)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun saveFile(name: String, fromPath: String) = try {
        (delegate as IStoreManager).saveFile(name, fromPath)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun saveString(name: String, value: String) = try {
        (delegate as IStoreManager).saveString(name, value)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun saveStringPersist(name: String, value: String) = try {
        (delegate as IStoreManager).saveStringPersist(name, value)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    /**
     * Crypto methods cast the delegate to ICryptoManager instead. A delegate that implements only
     * the store interface fails here with a caught and mapped ClassCastException, and the store
     * methods fail the same way for a crypto-only delegate.
     */
    override fun aliases() = try {
        (delegate as ICryptoManager).aliases()
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    /**
     * Nullable alias and data go to the delegate unchecked; rejecting null is left to it, and any
     * exception it throws takes the fallback path.
     */
    override fun decrypt(alias: String?, data: ByteArray?) = try {
        (delegate as ICryptoManager).decrypt(alias, data)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    override fun encrypt(alias: String?, data: ByteArray?) = try {
        (delegate as ICryptoManager).encrypt(alias, data)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    override fun exportKey(alias: String?) = try {
        (delegate as ICryptoManager).exportKey(alias)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    /**
     * Because failure returns Unit, outside rethrow mode a caller learns of a failed key
     * generation only from the log.
     */
    override fun generateKey(alias: String, lockType: Int) = try {
        (delegate as ICryptoManager).generateKey(alias, lockType)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun getImportKeyAAD(type: Int) = try {
        (delegate as ICryptoManager).getImportKeyAAD(type)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    /**
     * All eight arguments are forwarded positionally in declaration order, so this parameter order
     * must line up with the delegate's importKey.
     */
    override fun importKey(
        alias: String, lockType: Int, decryptKeyAlias: String,
        encryptedTmpKey: ByteArray, encryptedKey: ByteArray, iv: ByteArray,
        aad: ByteArray, tag: ByteArray
    ) = try {
        (delegate as ICryptoManager).importKey(
            alias,
            lockType,
            decryptKeyAlias,
            encryptedTmpKey,
            encryptedKey,
            iv,
            aad,
            tag
        )
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun removeKey(alias: String) = try {
        (delegate as ICryptoManager).removeKey(alias)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun sign(alias: String?, data: ByteArray?) = try {
        (delegate as ICryptoManager).sign(alias, data)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        null
    }

    override fun updateKey(alias: String, lockType: Int) = try {
        (delegate as ICryptoManager).updateKey(alias, lockType)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        Unit
    }

    override fun verify(alias: String?, data: ByteArray?, signature: ByteArray?) = try {
        (delegate as ICryptoManager).verify(alias, data, signature)
    } catch (e: Exception) {
        val error = ErrorMapper.mapException(e)
        if (rethrowExceptions) {
            throw error
        }
        Log.e("HapInstr", error.toString())
        // Unless rethrowExceptions is set, the false fallback makes any exception during
        // verification indistinguishable from a signature that did not verify.
        false
    }

}
