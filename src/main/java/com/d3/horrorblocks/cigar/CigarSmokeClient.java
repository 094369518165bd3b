package com.d3.horrorblocks.cigar;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderHandEvent;

/**
 * The smoker's own smoke. The server sends smoke to every other player only, so the hand pass
 * spawns it here, from the drawn tip, at the server's cadences: every 6 ticks while lighting, every
 * 8 while smoking (and every 4 while exhaling), every 12 when idle.
 */
public final class CigarSmokeClient {
    /**
     * Static, so this is the last player and tick that emitted, kept across frames.
     */
    private static LocalPlayer smoker;
    private static int smokeTick;

    public static void emit(final RenderHandEvent event, final boolean using, final boolean lighting,
        final boolean flip, final double age, final double[] socket) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final LocalPlayer player = minecraft.f_91074_;
        // Many frames share a tick; each tick emits once.
        if (player == null || minecraft.f_91073_ == null || smoker == player && smokeTick == player.f_19797_) return;
        // Whole use ticks, so every frame in one tick takes the same cadence test.
        final int elapsed = (int) age;
        // Exhaling belongs only to smoking; lighting never exhales.
        final boolean exhale = using && !lighting && CigarSmoking.exhaling(elapsed) && elapsed % 4 == 0;
        // Idle smoke keys off the player's age, since no use ticks are counting.
        final boolean puff = lighting ? elapsed % 6 == 0 : using ? elapsed % 8 == 0 : player.f_19797_ % 12 == 0;
        if (!puff && !exhale) return;
        smoker = player;
        smokeTick = player.f_19797_;
        // The socket is in the hand pass's view space (x right, y up, -z ahead); flip has already
        // mirrored it to the drawn hand.
        final Vec3 look = player.m_20154_();
        final double yaw = Math.toRadians(player.m_146908_());
        // Horizontal right from yaw; at yaw 0 it is (-1, 0, 0).
        final Vec3 right = new Vec3(-Math.cos(yaw), 0.0, -Math.sin(yaw));
        // Up is normalised and square to look and right, so it tilts with pitch.
        final Vec3 up = right.cross(look).m_82541_();
        // The socket's z is negated because -z is ahead in view space.
        final Vec3 tip = player.m_146892_().m_82549_(right.m_82490_(socket[0])).m_82549_(up.m_82490_(socket[1]))
            .m_82549_(look.m_82490_(-socket[2]));
        if (exhale) {
            final Vec3 mouth = CigarItem.smokeOrigin(player, event.getHand(), true, true);
            // Exhaled smoke drifts along the look at 0.03 per tick, with a slight rise.
            minecraft.f_91073_.m_7106_(CigarFeature.SMOKE.get(), mouth.f_82479_, mouth.f_82480_, mouth.f_82481_,
                look.f_82479_ * .03D, look.f_82480_ * .03D + .003D, look.f_82481_ * .03D);
        }
        if (puff) minecraft.f_91073_.m_7106_(CigarFeature.SMOKE.get(), tip.f_82479_, tip.f_82480_, tip.f_82481_, 0.0, 0.003, 0.0);
    }
}
