/*
 * Provides a permission check that combines the runtime permission result with the matching
 * app-op, and trace-section helpers that act only on API 18 and up. It also holds small adapters:
 * a parser wrapping JSON in JsonItem, a pass-through Glide transcoder, an ArrayList factory, and a
 * Releaser for ReleasableEntry. checkPermissionOp returns PermissionChecker codes: denied when the
 * permission itself is denied, granted when no app-op maps to it, and otherwise granted only if
 * the op mode is allowed. beginTrace and endTrace must be called in matched pairs on the same
 * thread, as android.os.Trace requires.
 */
package app.media;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Trace;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.PermissionChecker;

import permission.AppOps;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

import factory.ObjectFactory;

import java.util.ArrayList;
import java.util.Objects;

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
    public static final int[] RECYCLER_VIEW_ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollEnabled, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollHorizontalThumbDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollHorizontalTrackDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollVerticalThumbDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.fastScrollVerticalTrackDrawable, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.layoutManager, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.reverseLayout, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.spanCount, com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R.attr.stackFromEnd};

    public static final ModeRule MODE_RULE = new ModeRule(1);

    /**
     * The class has no instance fields, so the four instances declared here behave the same.
     */
    public static final RuntimeHelper INSTANCE = new RuntimeHelper();

    public static final ModeTask MODE_TASK = new ModeTask(1);

    public static final RuntimeHelper SHARED_INSTANCE = new RuntimeHelper();

    public static final ModeFilter MODE_FILTER = new ModeFilter(3);

    public static final RuntimeHelper COMMON_INSTANCE = new RuntimeHelper();
    public static final RuntimeHelper DEFAULT_INSTANCE = new RuntimeHelper();

    public static int checkPermissionOp(Context context, String permission) {
        String targetPackage;
        int opMode;
        // The check always uses this process's own pid and uid.
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int permissionResult = context.checkPermission(permission, pid, uid);
        // A denied runtime permission returns at once, before any app-op lookup.
        if (permissionResult == PackageManager.PERMISSION_DENIED) {
            return PermissionChecker.PERMISSION_DENIED;
        }
        String op = AppOpsManagerCompat.permissionToOp(permission);
        // For a permission with no app-op, the runtime check alone decides the result.
        if (op == null) {
            return PermissionChecker.PERMISSION_GRANTED;
        }
        // With no package name, the first package for the uid is used; a uid with no packages
        // counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return PermissionChecker.PERMISSION_DENIED;
            }
            targetPackage = packagesForUid[0];
        } else {
            targetPackage = packageName;
        }
        // On API 29 and up, for its own package, the op is checked for the calling uid and, if
        // that is allowed, again for this uid under the context's op package name; both checks
        // must allow it.
        if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), targetPackage) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = AppOps.Api29.getManager(context);
            // Outside an incoming binder call, Binder.getCallingUid returns this process's uid.
            opMode = AppOps.Api29.checkOp(appOpsManager, op, Binder.getCallingUid(), targetPackage);
            if (opMode == AppOpsManager.MODE_ALLOWED) {
                opMode = AppOps.Api29.checkOp(appOpsManager, op, uid, AppOps.Api29.getOpPackageName(context));
            }
        } else {
            // Otherwise noteProxyOpNoThrow records the op for targetPackage and returns its mode
            // instead of throwing.
            opMode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, targetPackage);
        }
        // Any op mode other than MODE_ALLOWED counts as denied.
        return opMode != AppOpsManager.MODE_ALLOWED ? PermissionChecker.PERMISSION_DENIED_APP_OP : PermissionChecker.PERMISSION_GRANTED;
    }

    public static void beginTrace(String section) {
        // Below API 18 both trace calls do nothing, so an unmatched pair there has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection(section);
        }
    }

    public static void endTrace() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    @Override
    public Object parseJson(JSONObject json) {
        // Each JSON object is wrapped in a new JsonItem.
        return new JsonItem(json);
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Identity transcode: the same resource comes back unchanged and the options are ignored.
        return resource;
    }

    @Override
    public void release(Object entry) {
        ((ReleasableEntry) entry).release();
    }

    @Override
    public Object create() {
        // Each call returns a new empty ArrayList.
        return new ArrayList<>();
    }
}
