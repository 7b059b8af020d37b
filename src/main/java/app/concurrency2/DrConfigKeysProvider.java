/*
 * Gives the config system a new set holding the single key dr_config on every call.
 */
package app.concurrency2;

import java.util.HashSet;

import config.ConfigKeysProvider;

public final class DrConfigKeysProvider implements ConfigKeysProvider {

  @Override
  public HashSet<String> getConfigKeys() {
    HashSet<String> keys = new HashSet<>();
    keys.add("dr_config");
    return keys;
  }
}
