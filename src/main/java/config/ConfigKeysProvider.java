package config;

import java.util.HashSet;

/** Names the remote config keys a part reads, so they are fetched for it. */
public interface ConfigKeysProvider {
    HashSet<String> getConfigKeys();
}
