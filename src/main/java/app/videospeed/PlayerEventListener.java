package app.videospeed;

import b5.w_2;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import logging.Logger;

import i3.f3_2;
import i3.j3_2;
import i3.l2_2;
import i3.n;
import i3.o2_2;
import i3.q2_2;
import i3.v1_2;
import i3.z1_2;

import java.util.List;

import x4.t_2;

/**
 * Only playback state changes are acted on; every other player event is ignored.
 */
public final class PlayerEventListener
implements q2_2.c_2 {
    public final VideoSpeedActivity activity;

    public PlayerEventListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void D(l2_2 error) {
    }

    @Override
    public final void N(int value) {
    }

    @Override
    public final void O(boolean flag, int value) {
    }

    @Override
    public final void P(boolean flag) {
    }

    @Override
    public final void R(l2_2 error) {
    }

    @Override
    public final void S(int value) {
    }

    @Override
    public final void T(boolean flag) {
    }

    @Override
    public final void V(o2_2 parameters) {
    }

    @Override
    public final void W(q2_2.a_2 commands) {
    }

    @Override
    public final void X(t_2 parameters) {
    }

    @Override
    public final void Y(float value) {
    }

    @Override
    public final void a0(j3_2 tracks) {
    }

    /**
     * States as logged: 1 idle, 2 buffering, 3 ready, 4 ended; other values do nothing.
     */
    @Override
    public final void b0(int state) {
        VideoSpeedActivity videoSpeedActivity;
        String message = "onPlayerStateChanged: STATE_IDLE.";
        switch (state) {
            default: {
                break;
            }
            // Ended only sets videoEnded; the updaters are left alone.
            case 4: {
                message = "onPlayerStateChanged: Video ended.";
                Logger.log(message);
                this.activity.videoEnded = true;
                break;
            }
            // Ready clears videoEnded and runs progressUpdater and markerUpdater once, directly on
            // the calling thread.
            case 3: {
                videoSpeedActivity = this.activity;
                videoSpeedActivity.videoEnded = false;
                videoSpeedActivity.progressUpdater.run();
                this.activity.markerUpdater.run();
                Logger.log("onPlayerStateChanged: Ready to play.");
                break;
            }
            // Buffering falls through into case 1 to log its own message; idle logs the default
            // set above.
            case 2: {
                message = "onPlayerStateChanged: STATE_BUFFERING.";
            }
            case 1: {
                Logger.log(message);
            }
        }
    }

    @Override
    public final void c(w_2 size) {
    }

    @Override
    public final void c0(boolean flag, int value) {
    }

    @Override
    public final void f(int value) {
    }

    @Override
    public final void f0(z1_2 metadata) {
    }

    @Override
    public final void i0(boolean flag) {
    }

    @Override
    public final void j0(int width, int height) {
    }

    @Override
    public final void k0(f3_2 timeline, int reason) {
    }

    @Override
    public final void l0(q2_2.b_2 events) {
    }

    @Override
    public final void m0(v1_2 mediaItem, int reason) {
    }

    @Override
    public final void n0(k3.d_2 attributes) {
    }

    @Override
    public final void o0(n info) {
    }

    @Override
    public final void p(n4.c_2 cues) {
    }

    @Override
    public final void p0(int value, boolean flag) {
    }

    @Override
    public final void q0(q2_2.d_2 oldPosition, q2_2.d_2 newPosition, int reason) {
    }

    @Override
    public final void r0(boolean flag) {
    }

    @Override
    public final void t() {
    }

    @Override
    public final void u(a4.a_2 metadata) {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void w(boolean flag) {
    }

    @Override
    public final void y(List list) {
    }
}
