// Stand-in for TimingConfig's generated builder; compile-only.
package evnomex;

public final class TimingConfigBuilder extends GeneratedBuilder {
    public TimingConfigBuilder(TimingConfig message) {
        super(message);
    }
}
