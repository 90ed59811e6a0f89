package com.adventnet.snmp.mibs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the standard MIB files that Debian's erlang-snmp ships into a directory, named without
 * their .mib ending, as mibs/ holds them (the same as the setup step in the README).
 */
public final class MibFiles {

    /**
     * A fixed Debian path; without erlang-snmp installed, copyTo fails with the IOException below.
     */
    static final File ERLANG_LIB = new File("/usr/lib/erlang/lib");

    public static File copyTo(File dir) throws IOException {
        dir.mkdirs();
        // Only libs[0] is used, so with several snmp-* versions the one taken depends on listFiles
        // order.
        File[] libs = ERLANG_LIB.listFiles((d, n) -> n.startsWith("snmp-"));
        if (libs == null || libs.length == 0) {
            throw new IOException("erlang-snmp is not installed: no " + ERLANG_LIB + "/snmp-*");
        }
        // mibs/v1 is copied after mibs/, so a v1 file replaces a same-named one
        // (REPLACE_EXISTING).
        for (File mibDir : new File[] {new File(libs[0], "mibs"), new File(libs[0], "mibs/v1")}) {
            for (File f : mibDir.listFiles((d, n) -> n.endsWith(".mib"))) {
                // Drops the 4-character ".mib", e.g. RFC1213-MIB.mib becomes RFC1213-MIB.
                String name = f.getName().substring(0, f.getName().length() - 4);
                Files.copy(f.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    private MibFiles() {
    }
}
