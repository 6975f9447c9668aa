// Stand-in for Realm's RealmConfiguration: names the store's file. The stand-in store is a plain
// JSON array, so the encryption key is only kept.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;
    private final byte[] encryptionKey;

    private RealmConfiguration(Builder builder) {
        file = new File(builder.directory, builder.name);
        encryptionKey = builder.encryptionKey;
    }

    public static class Builder {
        private final File directory;
        private String name = "default.realm";
        private byte[] encryptionKey;

        public Builder(File directory) {
            this.directory = directory;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder encryptionKey(byte[] key) {
            // No length check here, unlike Realm, which rejects a key that is not 64 bytes long.
            this.encryptionKey = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
