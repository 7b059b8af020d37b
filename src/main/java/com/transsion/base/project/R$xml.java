package com.transsion.base.project;

/**
 * Ids are not consecutive here: 2132213761 is followed by 2132213766.
 */
public final class R$xml {
    public static int backup_rules = 2132213760;
    public static int data_extraction_rules = 2132213761;
    public static int network_security_config = 2132213766;

    private R$xml() {
    }
}
