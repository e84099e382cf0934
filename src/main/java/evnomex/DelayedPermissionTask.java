/*
 * Checks a permission for a request's context and either asks for it or, if it is already held,
 * hands a ProgressBarTask built from the request to the executor. Mode 0 builds that task with 4
 * and every other mode with 3; the check and the request are otherwise the same. When the
 * permission is missing, only the request call is made and no task runs.
 */
package evnomex;

import android.content.Context;

public final class DelayedPermissionTask implements Runnable
{
    public final int mode;
	public final PermissionRequest request;
	public final evnomex.TaskExecutor executor;

	public final void run() {
	    switch (mode) {
            case 0: {
                AppContext app = AppContext.INSTANCE;
                PermissionHelper helper = app.permissionHelper;
                PermissionRequest request = this.request;
                Context context = request.context;
                // The request's message goes to both the check and the request call, so the helper
                // can show it when asking.
                if (!helper.hasPermission(context, request.permission, request.message)) {
                    app.permissionHelper.requestPermission(context, request.permission, request.message);
                } else {
                    ProgressBarTask task = new ProgressBarTask(request, 4);
                    this.executor.execute(task);
                }
                return;
            }
            default: {
                AppContext app = AppContext.INSTANCE;
                PermissionHelper helper = app.permissionHelper;
                PermissionRequest request = this.request;
                Context context = request.context;
                if (!helper.hasPermission(context, request.permission, request.message)) {
                    app.permissionHelper.requestPermission(context, request.permission, request.message);
                } else {
                    ProgressBarTask task = new ProgressBarTask(request, 3);
                    this.executor.execute(task);
                }
                return;
            }
        }
    }

	public DelayedPermissionTask(PermissionRequest request, TaskExecutor executor, int mode)
	{
		super();
		this.mode = mode;
		this.request = request;
		this.executor = executor;
	}
}
