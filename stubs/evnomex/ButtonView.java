// Stand-in for the button view type that MaterialButtonStyler casts to MaterialButton; compile-only.
package evnomex;

public interface ButtonView {
}
