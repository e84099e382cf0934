package evnomex;

public abstract class StyleableIds {
    // Attribute ids of the container view.
    public static final int[] Container = new int[]{2130969288, 2130969755};
    // Attribute ids of the container's child layout params, led by android:layout_gravity.
    public static final int[] Container_Layout = new int[]{16842931, 2130969303, 2130969304, 2130969305, 2130969354, 2130969364, 2130969365};
}
