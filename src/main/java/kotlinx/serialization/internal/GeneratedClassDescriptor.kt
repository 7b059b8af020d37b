package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.ValueDescriptor

/** The descriptor a generated serializer gives for its class; its elements are read by index. */
interface GeneratedClassDescriptor : ValueDescriptor
