// Stand-in for the commons-io that the server ships under this package: hands on to commons-io.
package org.bukkit.craftbukkit.libs.org.apache.commons.io;

import java.io.Closeable;

public class IOUtils {

    public static void closeQuietly(Closeable closeable) {
        org.apache.commons.io.IOUtils.closeQuietly(closeable);
    }
}
