// Stand-in for the ads SDK's labelled adapter interface, as the merged library pieces call it; compile-only.
package evnomex;

public interface LabelSource {
    String getLabel();
}
