// Stand-in for Material's button corner-radius accessor base, as MaterialButtonStyler extends it; compile-only.
package evnomex;

public abstract class ViewStyler {
    public abstract void setCornerRadius(ButtonView view, float value);

    public abstract float getCornerRadius(ButtonView view);
}
