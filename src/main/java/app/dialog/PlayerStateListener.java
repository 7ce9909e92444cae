package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

import i3.f3_2;
import i3.j3_2;
import i3.l2_2;
import i3.o2_2;
import i3.q2_2;
import i3.v1_2;
import i3.z1_2;

import java.util.List;

import app.util.Logger;

/**
 * Player listener for the merge screen; only b0 reacts, and every other callback is left empty.
 */
public final class PlayerStateListener implements q2_2.c_2 {
    public final MergeAudioVideoActivity activity;

    @Override
    public final void b0(int state) {
        String str;
        // States 1 to 4 are logged as idle, buffering, ready and ended; any other value returns
        // without logging.
        if (state == 1) {
            str = "onPlayerStateChanged: STATE_IDLE.";
        } else if (state == 2) {
            str = "onPlayerStateChanged: STATE_BUFFERING.";
        } else if (state == 3) {
            // On ready the flag is cleared and preparationTask runs again, so every ready
            // transition repeats that task.
            this.activity.isPlaybackReady = false;
            this.activity.preparationTask.run();
            str = "onPlayerStateChanged: Ready to play.";
        } else if (state != 4) {
            return;
        } else {
            // Ended logs its own message and returns early, so the shared log line below is
            // skipped.
            Logger.log("onPlayerStateChanged: Video ended.");
            // isPlaybackReady true marks the end of playback; MergeVideoClickListener uses it to
            // restart from position 0.
            this.activity.isPlaybackReady = true;
            return;
        }
        Logger.log(str);
    }

    @Override
    public final void O(boolean flag, int value) {
    }

    @Override
    public final void c(b5.w_2 data) {
    }

    @Override
    public final void i0(boolean flag) {
    }

    @Override
    public final void p0(int value, boolean flag) {
    }

    @Override
    public final void r0(boolean flag) {
    }

    public PlayerStateListener(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }

    @Override
    public final void D(l2_2 data) {
    }

    @Override
    public final void N(int value) {
    }

    @Override
    public final void P(boolean flag) {
    }

    @Override
    public final void R(l2_2 data) {
    }

    @Override
    public final void S(int value) {
    }

    @Override
    public final void T(boolean flag) {
    }

    @Override
    public final void V(o2_2 data) {
    }

    @Override
    public final void W(q2_2.a_2 data) {
    }

    @Override
    public final void X(x4.t_2 data) {
    }

    @Override
    public final void Y(float value) {
    }

    @Override
    public final void a0(j3_2 data) {
    }

    @Override
    public final void c0(boolean flag, int value) {
    }

    @Override
    public final void f(int value) {
    }

    @Override
    public final void f0(z1_2 data) {
    }

    @Override
    public final void j0(int first, int second) {
    }

    @Override
    public final void k0(f3_2 data, int value) {
    }

    @Override
    public final void l0(q2_2.b_2 data) {
    }

    @Override
    public final void m0(v1_2 data, int value) {
    }

    @Override
    public final void n0(k3.d_2 data) {
    }

    @Override
    public final void o0(i3.n data) {
    }

    @Override
    public final void p(n4.c_2 data) {
    }

    @Override
    public final void q0(q2_2.d_2 first, q2_2.d_2 second, int value) {
    }

    @Override
    public final void t() {
    }

    @Override
    public final void u(a4.a_2 data) {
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
