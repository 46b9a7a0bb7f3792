/*
 * Stand-in for the exchange's back end: the remote app config that the upgrade check reads
 * (VersionUtil.pareUrlTxtInfo, and pareUrlTxtInfo3 in the beta build), one {key=value} a line.
 */
package backend;

final class ConfigRoutes {

    private final BackendDispatcher d;
    /** Whether the config asks for an upgrade (BackendServer.upgrade). */
    boolean upgrade;
    /** How often a config file was read. */
    int reads;

    ConfigRoutes(BackendDispatcher d) {
        this.d = d;
    }

    void register() {
        d.route("/file/app_config.txt", BackendDispatcher.Envelope.TEXT, c -> config());
        d.route("/file/appconfig.txt", BackendDispatcher.Envelope.TEXT, c -> config());
    }

    private String config() {
        reads++;
        return "{isupgrade=" + upgrade + "}\n";
    }
}
