package unnamed

/** The DER (ASN.1) coding the hap crypto manager hands its keys and signatures over in. */
interface Asn1Helper
