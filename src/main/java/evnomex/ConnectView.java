package evnomex;

/**
 * The connections screen as ConnectionTask's loading mode holds it (ConnectActivity implements
 * it).
 */
public interface ConnectView {
}
