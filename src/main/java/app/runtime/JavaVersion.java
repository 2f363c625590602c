/*
 * Parses the java.version property once, at class load, into majorVersion by splitting on dots and
 * underscores: 1.8.0_292 gives 8 and 9.0.4 gives 9.
 */
package app.runtime;

public class JavaVersion {
    public static final int majorVersion;

    static {
        String version = System.getProperty("java.version");
        String[] split = version.split("[._]");
        int major = Integer.parseInt(split[0]);

        if (major == 1 && split.length > 1) {
            //Handle Java 8 or less.
            majorVersion = Integer.parseInt(split[1]);
        } else {
            //Handle Java 9 or greater.
            majorVersion = major;
        }
    }

}
