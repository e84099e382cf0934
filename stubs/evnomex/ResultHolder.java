// Stand-in for the ads SDK's result holder, as FunctionAdapter casts to it and reads its result; compile-only.
package evnomex;

public class ResultHolder {
    public Object result;
}
