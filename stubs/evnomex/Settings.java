// Stand-in for the merged library's settings object that ConfigHolder holds; compile-only.
package evnomex;

public class Settings {
}
