/*
 * Deferred action on a SwitchHandler: mode 0 unchecks it, and any other mode calls apply.
 */
package evnomex;

public final class SwitchRunnable implements Runnable
{
    public final int mode;
    public final SwitchHandler target;

    public SwitchRunnable(final SwitchHandler target, final int mode)
    {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run()
    {
        // Every nonzero mode, negative ones included, falls through to default.
        switch (mode)
        {
            case 0:
                target.setChecked(false);
                break;
            default:
                target.apply();
                break;
        }
    }
}
