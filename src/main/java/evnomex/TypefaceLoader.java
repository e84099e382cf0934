package evnomex;

public final class TypefaceLoader extends ResultCallback {
    public final int kind;
    public final String name;
    public final String fontStyle;
    public final ResultHandler owner;

    public TypefaceLoader(ResultHandler owner, String str, String str2, int i) {
        super(0);
        this.kind = i;
        this.name = str;
        this.fontStyle = str2;
        this.owner = owner;
    }

    @Override
    public final void onFailure(RequestError error) {
        switch (this.kind) {
            case 0:
                String typefaceOrDefault = ResultHandler.describeError(error);
                String str = this.fontStyle;
                this.owner.reportFailure(typefaceOrDefault, str);
                return;
            case 1:
                String typefaceOrDefault2 = ResultHandler.describeError(error);
                String str2 = this.fontStyle;
                this.owner.reportFailure(typefaceOrDefault2, str2);
                return;
            default:
                String typefaceOrDefault3 = ResultHandler.describeError(error);
                String str3 = this.fontStyle;
                this.owner.reportFailure(typefaceOrDefault3, str3);
                return;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 0:
                this.owner.handleResult(this.name, (SummaryResponse) obj, this.fontStyle);
                return;
            case 1:
                this.owner.handleResult(this.name, (ListResponse) obj, this.fontStyle);
                return;
            default:
                this.owner.handleResult(this.name, (ItemResponse) obj, this.fontStyle);
                return;
        }
    }
}
