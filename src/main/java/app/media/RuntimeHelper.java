package app.media;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Trace;

import permission.AppOps;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import factory.ObjectFactory;

import java.util.ArrayList;
import java.util.Objects;

import app.signature.Platform;
import app.signature.ModeFilter;
import app.signature.JsonParser;
import app.signature.ModeTask;
import app.signature.ModeRule;
import app.signature.JsonItem;
import app.signature.ReleasableEntry;
import app.signature.Releaser;
import app.signature.Component;

import org.json.JSONObject;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class RuntimeHelper implements ObjectFactory, Releaser, JsonParser, Component, ResourceTranscoder {
    /**
     * Indices into a TypedArray obtained with this array follow this order, so entries must not be
     * reordered.
     */
    public static final int[] RECYCLER_VIEW_ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollHorizontalThumbDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollHorizontalTrackDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollVerticalThumbDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollVerticalTrackDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.layoutManager, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.reverseLayout, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.spanCount, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.stackFromEnd};

    public static final ModeRule MODE_RULE = new ModeRule(1);

    public static final RuntimeHelper INSTANCE = new RuntimeHelper();

    public static final ModeTask MODE_TASK = new ModeTask(1);

    public static final RuntimeHelper SHARED_INSTANCE = new RuntimeHelper();

    public static final ModeFilter MODE_FILTER = new ModeFilter(3);

    public static final RuntimeHelper COMMON_INSTANCE = new RuntimeHelper();
    public static final RuntimeHelper DEFAULT_INSTANCE = new RuntimeHelper();

    /**
     * Returns 0 when granted, -1 when the permission itself is denied or no package is found for
     * the uid, and -2 when the permission is held but its app op is not allowed.
     */
    public static int checkPermissionOp(Context context, String permission) {
        String opstrNoException;
        int callerPackage;
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permScoped = context.checkPermission(permission, pid, uid);
        // -1 is PackageManager.PERMISSION_DENIED.
        if (permScoped == -1) {
            return -1;
        }
        String op = AppOps.permissionToOp(permission);
        // A permission with no app op is decided by the grant alone.
        if (op == null) {
            return 0;
        }
        // Without a package name, the first package registered for this uid stands in for it.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            opstrNoException = packagesForUid[0];
        } else {
            opstrNoException = packageName;
        }
        // On API 29 and up, the op is checked for the calling uid and then, only if that passes,
        // for this app's own op package name. Both must allow it.
        if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), opstrNoException) && Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOpsManager = AppOps.Api29.getManager(context);
            callerPackage = AppOps.Api29.checkOp(appOpsManager, op, Binder.getCallingUid(), opstrNoException);
            if (callerPackage == 0) {
                callerPackage = AppOps.Api29.checkOp(appOpsManager, op, uid, AppOps.Api29.getOpPackageName(context));
            }
        } else {
            callerPackage = AppOps.noteProxyOp(context, op, opstrNoException);
        }
        // Any op mode other than 0 (AppOpsManager.MODE_ALLOWED) counts as denied.
        return !(callerPackage == 0) ? -2 : 0;
    }

    /**
     * Trace exists from API 18. Each beginTrace must be paired with an endTrace on the same
     * thread.
     */
    public static void beginTrace(String section) {
        if (Platform.SDK_INT >= 18) {
            Trace.beginSection(section);
        }
    }

    public static void endTrace() {
        if (Platform.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    @Override
    public Object parseJson(JSONObject pdev) {
        return new JsonItem(pdev);
    }

    @Override
    public Resource transcode(Resource record, Options task) {
        // Identity transcode: the same resource is returned unchanged.
        return record;
    }

    @Override
    public void release(Object obj) {
        ((ReleasableEntry) obj).release();
    }

    @Override
    public Object create() {
        // Each call returns a new, empty list.
        return new ArrayList<>();
    }
}
