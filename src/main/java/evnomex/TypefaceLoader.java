/*
 * Callback that forwards a request outcome to a ResultHandler, along with the name and fontStyle
 * captured when it was created. The kind decides what type a successful result is cast to: 0 gives
 * SummaryResponse, 1 ListResponse and any other kind ItemResponse.
 */
package evnomex;

public final class TypefaceLoader extends ResultCallback {
    public final int kind;
    public final String name;
    public final String fontStyle;
    public final ResultHandler owner;

    public TypefaceLoader(ResultHandler owner, String name, String fontStyle, int kind) {
        super(0);
        this.kind = kind;
        this.name = name;
        this.fontStyle = fontStyle;
        this.owner = owner;
    }

    @Override
    public final void onFailure(RequestError error) {
        switch (this.kind) {
            case 0:
                // Every kind reports failure the same way: describeError turns the error into a
                // message, which is passed with fontStyle but without the name.
                this.owner.reportFailure(ResultHandler.describeError(error), this.fontStyle);
                return;
            case 1:
                this.owner.reportFailure(ResultHandler.describeError(error), this.fontStyle);
                return;
            default:
                this.owner.reportFailure(ResultHandler.describeError(error), this.fontStyle);
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                // If the result does not match the type the kind expects, the cast throws
                // ClassCastException and handleResult is not called.
                this.owner.handleResult(this.name, (SummaryResponse) result, this.fontStyle);
                return;
            case 1:
                this.owner.handleResult(this.name, (ListResponse) result, this.fontStyle);
                return;
            default:
                this.owner.handleResult(this.name, (ItemResponse) result, this.fontStyle);
                return;
        }
    }
}
