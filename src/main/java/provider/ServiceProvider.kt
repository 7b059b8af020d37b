package provider

import com.transsion.base.ServiceLocator
import config.ConfigService

/** Looks up a registered service on first use; [kind] 10 is the signed-in user service (null when none is registered). */
class ServiceProvider(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10 -> ServiceLocator.getService(ConfigService::class.java)
        else -> throw IllegalArgumentException("unknown service $kind")
    }
}
