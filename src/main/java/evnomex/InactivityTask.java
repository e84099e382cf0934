/*
 * Scheduled work for a ServiceClient whose mode chooses between dropping an idle connection and
 * warning that queued tasks have waited a long time.
 */
package evnomex;

public final class InactivityTask extends ScheduledTask {
    public final int mode;
    public final ServiceClient owner;

    public InactivityTask(ServiceClient client, AppHost host, int mode) {
        super(host);
        this.mode = mode;
        this.owner = client;
    }

    @Override
    public final void execute() {
        switch (mode) {
            // Disconnects only while still connected, logging first; a client that is already
            // disconnected is left alone.
            case 0:
                this.owner.checkOnWorkerThread();
                if (this.owner.isConnected()) {
                    EventLogger logger = ((AppHost) this.owner.host).logger;
                    AppHost.checkInitialized(logger);
                    logger.verbose.log("Inactivity, disconnecting from the service");
                    this.owner.disconnect();
                    break;
                }
                break;
            // Every mode other than 0 only logs the warning and changes no client state.
            default:
                EventLogger logger = ((AppHost) this.owner.host).logger;
                AppHost.checkInitialized(logger);
                logger.warning.log("Tasks have been queued for a long time");
                break;
        }
    }
}
