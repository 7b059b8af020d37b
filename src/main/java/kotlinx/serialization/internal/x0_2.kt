package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.g_2

/** The descriptor a generated serializer gives for its class; its elements are read by index. */
interface x0_2 : g_2
